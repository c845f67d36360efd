package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name ai, createFilter case 14). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class ai extends GPUImageFilter {
    final float first;
    final float second;

    public ai(float first, float second) {
        this.first = first;
        this.second = second;
    }
}
