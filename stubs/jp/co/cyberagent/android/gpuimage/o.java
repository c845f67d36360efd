package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name o, createFilter case 4). No GL here, so it
 * has no settings; hands on to nothing.
 */
public class o extends GPUImageFilter {
}
