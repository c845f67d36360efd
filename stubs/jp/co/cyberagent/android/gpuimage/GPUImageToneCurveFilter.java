package jp.co.cyberagent.android.gpuimage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for one GPUImage filter (createFilter case 16). No GL here, so it
 * only stores its settings; hands on to nothing.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {
    byte[] curve;

    // reads the whole curve stream and closes it; a read error leaves curve null
    public void setFromCurveFileInputStream(InputStream input) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            curve = out.toByteArray();
        } catch (IOException e) {
            curve = null;
        } finally {
            try {
                input.close();
            } catch (IOException e) {
            }
        }
    }
}
