package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name e, createFilter case 23). No GL here, so it
 * has no settings; hands on to nothing.
 */
public class e extends GPUImageFilter {
}
