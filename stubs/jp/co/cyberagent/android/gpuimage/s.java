package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for one GPUImage filter (shrunk name s, createFilter case 17). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class s extends GPUImageFilter {
    Bitmap bitmap;

    public void a(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
