package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (createFilter case 14). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    final float temperature;
    final float tint;

    public GPUImageWhiteBalanceFilter(float temperature, float tint) {
        this.temperature = temperature;
        this.tint = tint;
    }
}
