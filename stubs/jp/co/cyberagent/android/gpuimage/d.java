package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name d, createFilter case 3). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class d extends GPUImageFilter {
    final float value;

    public d(float value) {
        this.value = value;
    }
}
