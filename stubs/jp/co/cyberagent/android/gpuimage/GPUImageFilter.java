package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's base filter (no GL here). Nothing renders it: a_2.b() returns the image
 * unchanged. The short-named subclasses only keep their settings.
 */
public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
