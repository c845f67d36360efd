package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name u, createFilter case 8). No GL here, so it
 * has no settings; hands on to nothing.
 */
public class u extends GPUImageFilter {
}
