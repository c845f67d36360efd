package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name j, createFilter case 10). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class j extends GPUImageFilter {
    final float value;

    public j(float value) {
        this.value = value;
    }
}
