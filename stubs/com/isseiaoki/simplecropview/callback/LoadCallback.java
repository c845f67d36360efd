package com.isseiaoki.simplecropview.callback;

/**
 * Load result callback of the CropImageView replacement.
 */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable error);
}
