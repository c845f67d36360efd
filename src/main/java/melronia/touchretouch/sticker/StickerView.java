/*
 * Only the matrix places the bitmap. placeIfNeeded sets it once, the first time the view has both
 * a width and a bitmap, and touch gestures then post translations and scales onto it. A down event
 * picks the gesture mode from where it lands, the following moves apply it, and up or cancel end
 * it. Deleting the view is left to the listener.
 */
package melronia.touchretouch.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker bitmap over the photo. The view fills its parent and draws the bitmap through a
 * matrix that a finger moves. In edit mode a frame is drawn round the bitmap, with a delete handle
 * at its top-left corner and a scale handle at its bottom-right corner. Touches outside the
 * bitmap and its handles fall through to whatever lies below.
 */
public class StickerView extends View {

    public interface OnStickerOperationListener {
        void onBringToFront(StickerView stickerView);

        void onStickerSelected(StickerView stickerView);

        void onStickerEdit(StickerView stickerView);

        void onStickerDelete(StickerView stickerView);
    }

    /**
     * Gesture state: chosen on down, reset to NONE on up or cancel.
     */
    private static final int NONE = 0, MOVE = 1, SCALE = 2;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 16 dp, e.g. 32 px at density 2; it sets both the drawn size and the touch area of each
     * handle.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean isText;
    private boolean inEdit;
    /**
     * False until placeIfNeeded has set the matrix; setBitmap clears it, so a new bitmap is
     * centred afresh and earlier moves and scales are discarded.
     */
    private boolean placed;
    private int mode = NONE;
    private float lastX, lastY;
    private OnStickerOperationListener listener;

    public StickerView(Context context) {
        super(context);
        handleRadius = 16 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
    }

    public void setIsText(boolean isText) {
        this.isText = isText;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public boolean isInEdit() {
        return inEdit;
    }

    public void setOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * The bitmap's bounds on the view.
     */
    public RectF getStickerRect() {
        // Needs a bitmap: with none, the width call throws.
        placeIfNeeded();
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    // Centres the bitmap once the view has a size, scaled down to at most half its width.
    private void placeIfNeeded() {
        if (placed || getWidth() == 0 || bitmap == null) {
            return;
        }
        // Never enlarges; e.g. a 1080 px wide view and an 800 px bitmap give 540 / 800 = 0.675,
        // while a 400 px bitmap stays at 1.
        float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
        matrix.setScale(scale, scale);
        // Centres the scaled size: in that example, (1080 - 540) / 2 = 270 px from the left.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        placeIfNeeded();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            RectF rect = getStickerRect();
            canvas.drawRect(rect, framePaint);
            canvas.drawCircle(rect.left, rect.top, handleRadius, deletePaint);
            canvas.drawCircle(rect.right, rect.bottom, handleRadius, scalePaint);
        }
    }

    /**
     * A handle counts as hit within a circle of handleRadius round its corner.
     */
    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= handleRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        // Taken before this event changes the matrix, so a scale step uses the centre from before
        // the step.
        RectF rect = getStickerRect();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested before the bitmap area because their circles reach outside
                // it. A delete touch returns without setting a mode, so the moves that follow are
                // ignored.
                if (inEdit && onHandle(x, y, rect.left, rect.top)) {
                    if (listener != null) listener.onStickerDelete(this);
                    return true;
                }
                if (inEdit && onHandle(x, y, rect.right, rect.bottom)) {
                    mode = SCALE;
                } else if (rect.contains(x, y)) {
                    mode = MOVE;
                    setInEdit(true);
                    if (listener != null) {
                        listener.onBringToFront(this);
                        listener.onStickerSelected(this);
                    }
                } else {
                    // Declining the down event lets the touch pass to views below, and this view
                    // then gets no more of the gesture.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Moves by the finger's change since the last event.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // Scales about the centre by the ratio of the finger's distances from it.
                    float from = (float) Math.hypot(lastX - rect.centerX(), lastY - rect.centerY());
                    float to = (float) Math.hypot(x - rect.centerX(), y - rect.centerY());
                    // E.g. distances of 100 then 150 scale by 1.5; the checks avoid dividing by
                    // zero when the finger is on the centre.
                    if (from > 0 && to > 0) {
                        matrix.postScale(to / from, to / from, rect.centerX(), rect.centerY());
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                // Moves in a gesture this view did not take over report false.
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return false;
    }
}
