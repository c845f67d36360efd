/*
 * Keeps a private, mutable copy of the shared photo and a transparent mask of the same size. Touch
 * strokes go only into the mask, mapped into photo pixels. Every change redraws the view from a
 * fresh composite, so the photo never holds paint marks. Remove writes the fill into the copy and
 * clears the mask, and next publishes the copy, so back leaves the shared bitmap as it was.
 */
package melronia.touchretouch.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import melronia.imageinpainting.touch.retouch.R;

/**
 * Retouch screen. The user paints over what to remove; remove fills the painted area from the
 * pixels round it, and next hands the result on to the editing screen through
 * MyApp.currentBitmap.
 */
public class Logic_ImgInPaintActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
    ImageView imageView;
    // The photo being retouched, and the painted area (opaque where painted), of the same size.
    Bitmap photo, mask;
    /**
     * Draws into mask, so strokes never touch the photo.
     */
    Canvas maskCanvas;
    Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint maskPaint = new Paint();
    /**
     * End of the last drawn segment, in photo pixels, where the next segment starts.
     */
    float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_inpaint);
        imageView = (ImageView) findViewById(R.id.img_inpaint);
        // Copied as mutable so removePainted can call setPixels on it.
        photo = ((MyApp) getApplication()).currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        mask = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
        brush.setColor(Color.RED);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        // A twentieth of the longer side, e.g. 100 px on a 2000x1500 photo, so strokes look
        // equally thick at any resolution.
        brush.setStrokeWidth(Math.max(photo.getWidth(), photo.getHeight()) / 20f);
        // The painted area shows half transparent over the photo.
        maskPaint.setAlpha(128);
        imageView.setOnTouchListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_remove).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        showPhoto();
    }

    private void showPhoto() {
        // Composited on a new copy each time, so the mask never lands in the photo.
        Bitmap shown = photo.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(shown).drawBitmap(mask, 0, 0, maskPaint);
        imageView.setImageBitmap(shown);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // From the view's coordinates to the photo's.
        Matrix inverse = new Matrix();
        // The image matrix maps photo pixels into the view's content area, so padding is removed
        // before the inverse is applied; e.g. with no padding or offset, a matrix scaling by 0.5
        // maps a touch at (100, 40) to photo pixel (200, 80).
        imageView.getImageMatrix().invert(inverse);
        float[] point = {event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop()};
        inverse.mapPoints(point);
        // A new gesture starts its segment at the touch point, not at the end of the previous
        // gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = point[0];
            lastY = point[1];
        }
        maskCanvas.drawLine(lastX, lastY, point[0], point[1], brush);
        lastX = point[0];
        lastY = point[1];
        showPhoto();
        // Consuming the down event keeps the move events coming.
        return true;
    }

    /**
     * Fills the painted pixels from the edge of the area inward: each pass gives every painted
     * pixel that touches an unpainted one the mean of its unpainted neighbours, until none is
     * left. Then the paint is cleared.
     */
    void removePainted() {
        int width = photo.getWidth(), height = photo.getHeight();
        int[] pixels = new int[width * height];
        int[] painted = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        mask.getPixels(painted, 0, width, 0, 0, width, height);
        boolean[] known = new boolean[pixels.length];
        int left = 0;
        for (int i = 0; i < pixels.length; i++) {
            // Any non-zero mask alpha, such as a soft stroke edge, counts as painted.
            known[i] = Color.alpha(painted[i]) == 0;
            if (!known[i]) left++;
        }
        // Stops when nothing is painted or everything is. While at least one pixel is unpainted,
        // each pass fills at least one more, since every painted region borders an unpainted
        // pixel.
        while (left > 0 && left < pixels.length) {
            // Flags set in this pass go into next, so pixels filled now serve as sources only from
            // the next pass, and the fill grows ring by ring whatever the scan order.
            boolean[] next = known.clone();
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int index = y * width + x;
                    if (known[index]) continue;
                    int count = 0, a = 0, r = 0, g = 0, b = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int nx = x + dx, ny = y + dy;
                            if (nx < 0 || ny < 0 || nx >= width || ny >= height || !known[ny * width + nx]) continue;
                            int color = pixels[ny * width + nx];
                            a += Color.alpha(color);
                            r += Color.red(color);
                            g += Color.green(color);
                            b += Color.blue(color);
                            count++;
                        }
                    }
                    if (count > 0) {
                        // Integer mean per channel; e.g. neighbours with red 200 and 101 give 150.
                        // Sums of at most eight values stay far within int.
                        pixels[index] = Color.argb(a / count, r / count, g / count, b / count);
                        next[index] = true;
                        left--;
                    }
                }
            }
            known = next;
        }
        photo.setPixels(pixels, 0, width, 0, 0, width, height);
        // Cleared so showPhoto no longer overlays the filled area.
        mask.eraseColor(Color.TRANSPARENT);
        showPhoto();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_remove:
                removePainted();
                break;
            case R.id.btn_next:
                ((MyApp) getApplication()).currentBitmap = photo;
                startActivity(new Intent(this, Logic_EditingActivity.class));
                break;
        }
    }
}
