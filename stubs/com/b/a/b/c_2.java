package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in for the shrunk name of Universal Image Loader's DisplayImageOptions and its builder;
 * hands on to the real com.nostra13.universalimageloader.core.DisplayImageOptions (1.9.5).
 */
public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        // showImageOnLoading
        public a a(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        // showImageForEmptyUri
        public a b(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        // showImageOnFail
        public a c(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        // cacheInMemory
        public a a(boolean cache) {
            builder.cacheInMemory(cache);
            return this;
        }

        // cacheOnDisk
        public a b(boolean cache) {
            builder.cacheOnDisk(cache);
            return this;
        }

        // considerExifParams
        public a c(boolean consider) {
            builder.considerExifParams(consider);
            return this;
        }

        // bitmapConfig
        public a a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        // build
        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
