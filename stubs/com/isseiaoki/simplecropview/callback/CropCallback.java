package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

/**
 * Crop result callback of the CropImageView replacement.
 */
public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable error);
}
