package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for one GPUImage filter (shrunk name r, createFilter case 24). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class r extends GPUImageFilter {
    float first, second, third;

    public void a(float first, float second, float third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
