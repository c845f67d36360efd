package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name n, createFilter case 18). No GL here, so it
 * has no settings; hands on to nothing.
 */
public class n extends GPUImageFilter {
}
