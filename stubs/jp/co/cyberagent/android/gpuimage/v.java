package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name v, createFilter case 21). No GL here, so it
 * has no settings; hands on to nothing.
 */
public class v extends GPUImageFilter {
}
