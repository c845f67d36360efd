package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name w, createFilter case 13). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class w extends GPUImageFilter {
    final float first;
    final float second;
    final float third;

    public w(float first, float second, float third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
