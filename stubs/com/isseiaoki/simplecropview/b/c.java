package com.isseiaoki.simplecropview.b;

/**
 * Load result callback of the CropImageView replacement (SimpleCropView's shrunk name b.c).
 */
public interface c {
    void a();

    void a(Throwable error);
}
