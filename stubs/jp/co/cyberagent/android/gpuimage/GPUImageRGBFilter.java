package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (createFilter case 13). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class GPUImageRGBFilter extends GPUImageFilter {
    final float red;
    final float green;
    final float blue;

    public GPUImageRGBFilter(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
