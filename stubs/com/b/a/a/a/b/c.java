package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * Stand-in for the shrunk name of Universal Image Loader's disk-cache file-name generator; hands
 * on to the real com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator (1.9.5).
 */
public class c extends Md5FileNameGenerator {
}
