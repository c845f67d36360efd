package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Stand-in for the shrunk name of Universal Image Loader's loading listener; hands on to the real
 * com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener (1.9.5) and passes
 * onLoadingComplete to a(...).
 */
public abstract class c extends SimpleImageLoadingListener {

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        a(imageUri, view, loadedImage);
    }

    public abstract void a(String imageUri, View view, Bitmap loadedImage);
}
