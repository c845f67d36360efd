package com.b.a.b;

import com.b.a.b.f.c;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in for the shrunk name of Universal Image Loader's ImageLoader; hands on to the real
 * com.nostra13.universalimageloader.core.ImageLoader (1.9.5).
 */
public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    // init
    public void a(e_2 config) {
        ImageLoader.getInstance().init(config.configuration);
    }

    // loadImage
    public void a(String uri, c_2 options, c listener) {
        ImageLoader.getInstance().loadImage(uri, options == null ? null : options.options, listener);
    }
}
