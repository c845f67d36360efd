package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement for SimpleCropView's CropImageView (not served under these names); hands on to
 * nothing but the platform ImageView. It shows one bitmap (fit centre) with a crop frame drawn
 * over it. The frame is kept in bitmap pixels and set by the crop mode; there is no touch
 * handling. Loading and cropping run synchronously.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FIT_IMAGE, FREE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9
    }

    public enum RotateDegrees {
        ROTATE_90D, ROTATE_M90D
    }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FIT_IMAGE;
    // in bitmap pixels
    private final RectF frame = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Load request for the image at this Uri. */
    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    /** Crop request; the Uri only names the source, the crop uses the bitmap already shown. */
    public CropRequest crop(Uri uri) {
        return new CropRequest();
    }

    /** Rotates the shown bitmap by +90 or -90 degrees. */
    public void rotateImage(RotateDegrees rotation) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation == RotateDegrees.ROTATE_90D ? 90 : -90);
        show(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
        invalidate();
    }

    private void show(Bitmap newBitmap) {
        bitmap = newBitmap;
        setImageBitmap(newBitmap);
        resetFrame();
        invalidate();
    }

    // FIT_IMAGE and FREE: the whole image; ratio modes: the largest centred rect of that ratio
    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float ratioW;
        float ratioH;
        switch (cropMode) {
            case SQUARE:
                ratioW = 1;
                ratioH = 1;
                break;
            case RATIO_3_4:
                ratioW = 3;
                ratioH = 4;
                break;
            case RATIO_4_3:
                ratioW = 4;
                ratioH = 3;
                break;
            case RATIO_9_16:
                ratioW = 9;
                ratioH = 16;
                break;
            case RATIO_16_9:
                ratioW = 16;
                ratioH = 9;
                break;
            default:
                frame.set(0, 0, width, height);
                return;
        }
        float frameW = width;
        float frameH = width * ratioH / ratioW;
        if (frameH > height) {
            frameH = height;
            frameW = height * ratioW / ratioH;
        }
        float left = (width - frameW) / 2;
        float top = (height - frameH) / 2;
        frame.set(left, top, left + frameW, top + frameH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (bitmap == null || drawable == null) {
            return;
        }
        // The drawable's size may differ from the bitmap's by the density scale.
        float scaleX = (float) drawable.getIntrinsicWidth() / bitmap.getWidth();
        float scaleY = (float) drawable.getIntrinsicHeight() / bitmap.getHeight();
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF shown = new RectF(frame.left * scaleX, frame.top * scaleY, frame.right * scaleX, frame.bottom * scaleY);
        getImageMatrix().mapRect(image);
        getImageMatrix().mapRect(shown);
        image.offset(getPaddingLeft(), getPaddingTop());
        shown.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(image.left, image.top, image.right, shown.top, shadePaint);
        canvas.drawRect(image.left, shown.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, shown.top, shown.left, shown.bottom, shadePaint);
        canvas.drawRect(shown.right, shown.top, image.right, shown.bottom, shadePaint);
        canvas.drawRect(shown, framePaint);
    }

    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        /** Loads and shows the image, then calls callback.onSuccess(), or callback.onError(error) on failure. */
        public void execute(LoadCallback callback) {
            Bitmap decoded;
            try {
                InputStream input = getContext().getContentResolver().openInputStream(uri);
                if (input == null) {
                    throw new IOException("Cannot open " + uri);
                }
                try {
                    decoded = BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
                if (decoded == null) {
                    throw new IOException("Cannot decode " + uri);
                }
            } catch (Exception | OutOfMemoryError e) {
                callback.onError(e);
                return;
            }
            show(decoded);
            callback.onSuccess();
        }
    }

    public class CropRequest {

        CropRequest() {
        }

        /** Crops the shown bitmap to the frame, then calls callback.onSuccess(bitmap) or callback.onError(error). */
        public void execute(CropCallback callback) {
            Bitmap cropped;
            try {
                if (bitmap == null) {
                    throw new IllegalStateException("No image to crop");
                }
                int left = Math.max(0, Math.round(frame.left));
                int top = Math.max(0, Math.round(frame.top));
                int right = Math.min(bitmap.getWidth(), Math.round(frame.right));
                int bottom = Math.min(bitmap.getHeight(), Math.round(frame.bottom));
                cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
            } catch (Exception | OutOfMemoryError e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(cropped);
        }
    }
}
