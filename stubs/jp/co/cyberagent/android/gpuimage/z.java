package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name z, createFilter case 5). No GL here, so it
 * has no settings; hands on to nothing.
 */
public class z extends GPUImageFilter {
}
