package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * Stand-in for one GPUImage filter (createFilter case 15). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    final PointF center;
    final float[] color;
    final float start;
    final float end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }
}
