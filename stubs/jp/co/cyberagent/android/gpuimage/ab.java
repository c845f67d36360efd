package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name ab, createFilter case 22). No GL here, so it
 * has no settings; hands on to nothing.
 */
public class ab extends GPUImageFilter {
}
