package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name aa, createFilter case 6). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class aa extends GPUImageFilter {
    float value;

    public void a(float value) {
        this.value = value;
    }
}
