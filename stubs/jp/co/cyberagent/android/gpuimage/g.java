package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name g, createFilter case 1). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class g extends GPUImageFilter {
    final float value;

    public g(float value) {
        this.value = value;
    }
}
