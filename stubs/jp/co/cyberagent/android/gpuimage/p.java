package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name p, createFilter case 11). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class p extends GPUImageFilter {
    final float first;
    final float second;

    public p(float first, float second) {
        this.first = first;
        this.second = second;
    }
}
