package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name h, createFilter case 19). No GL here, so it
 * has no settings; hands on to nothing.
 */
public class h extends GPUImageFilter {
}
