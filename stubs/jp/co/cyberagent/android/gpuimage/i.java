package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name i, createFilter case 7). No GL here, so it
 * has no settings; hands on to nothing.
 */
public class i extends GPUImageFilter {
}
