package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name y, createFilter case 9). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class y extends GPUImageFilter {
    final float value;

    public y(float value) {
        this.value = value;
    }
}
