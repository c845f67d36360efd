package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's base filter (no GL here). Nothing renders it: GPUImage.getBitmapWithFilterApplied() returns the image
 * unchanged. The subclasses only keep their settings.
 */
public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
