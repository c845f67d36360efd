package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for one GPUImage filter (createFilter case 17). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class GPUImageLookupFilter extends GPUImageFilter {
    Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
