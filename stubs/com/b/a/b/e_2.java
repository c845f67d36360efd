package com.b.a.b;

import android.content.Context;

import com.b.a.a.a.b.c;
import com.b.a.b.a.g;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Stand-in for the shrunk name of Universal Image Loader's ImageLoaderConfiguration and its
 * builder; hands on to the real com.nostra13.universalimageloader.core.ImageLoaderConfiguration
 * (1.9.5).
 */
public class e_2 {
    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class a {
        private final ImageLoaderConfiguration.Builder builder;

        public a(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        // threadPriority
        public a a(int priority) {
            builder.threadPriority(priority);
            return this;
        }

        // denyCacheImageMultipleSizesInMemory
        public a a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        // diskCacheFileNameGenerator
        public a a(c generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        // diskCacheSize
        public a b(int maxSize) {
            builder.diskCacheSize(maxSize);
            return this;
        }

        // tasksProcessingOrder
        public a a(g order) {
            builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
            return this;
        }

        // writeDebugLogs
        public a b() {
            builder.writeDebugLogs();
            return this;
        }

        // build
        public e_2 c() {
            return new e_2(builder.build());
        }
    }
}
