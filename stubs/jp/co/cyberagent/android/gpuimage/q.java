package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name q, createFilter case 20). No GL here, so it
 * has no settings; hands on to nothing.
 */
public class q extends GPUImageFilter {
}
