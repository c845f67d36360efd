package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name t, createFilter case 12). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class t extends GPUImageFilter {
    final float value;
    final float[] values;

    public t(float value, float[] values) {
        this.value = value;
        this.values = values;
    }
}
