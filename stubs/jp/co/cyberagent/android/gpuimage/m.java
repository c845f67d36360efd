package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name m, createFilter case 2). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class m extends GPUImageFilter {
    final float value;

    public m(float value) {
        this.value = value;
    }
}
