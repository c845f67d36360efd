package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (createFilter case 12). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class GPUImageMonochromeFilter extends GPUImageFilter {
    final float intensity;
    final float[] color;

    public GPUImageMonochromeFilter(float intensity, float[] color) {
        this.intensity = intensity;
        this.color = color;
    }
}
