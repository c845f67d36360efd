package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage's renderer (shrunk name a_2). There is no GL here, so it hands on to
 * nothing: it keeps the image and the filter, and b() returns a copy of the image unfiltered.
 */
public class a_2 {
    private Bitmap image;
    private GPUImageFilter filter;

    public a_2(Context context) {
    }

    // sets the image
    public void a(Bitmap bitmap) {
        image = bitmap;
    }

    // sets the filter
    public void a(GPUImageFilter filter) {
        this.filter = filter;
    }

    // the image "with the filter applied": a plain copy, as nothing renders the filter
    public Bitmap b() {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
