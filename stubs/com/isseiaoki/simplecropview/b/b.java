package com.isseiaoki.simplecropview.b;

import android.graphics.Bitmap;

/**
 * Crop result callback of the CropImageView replacement (SimpleCropView's shrunk name b.b).
 */
public interface b {
    void a(Bitmap cropped);

    void a(Throwable error);
}
