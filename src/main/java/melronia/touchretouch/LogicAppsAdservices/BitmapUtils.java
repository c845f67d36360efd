/*
 * Static helpers that load bitmaps from the app's assets, mask them into rounded or circular
 * shapes, and rescale them to the device screen. The two mask methods draw an opaque shape first
 * and then draw the source with SRC_IN, so only the source pixels that fall inside the shape are
 * kept. cropCircle and addCircleBorder recycle the bitmap they are given, so a caller must use
 * only the returned bitmap afterwards. The two scale methods size the result from the current
 * display width relative to a reference width the caller passes in.
 */
package melronia.touchretouch.LogicAppsAdservices;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * The radius is given in dp and converted with the display density, so 8 dp on a density-2
     * screen becomes a 16 px radius; the four flags choose which corners stay square.
     */
    public static Bitmap cropRoundedCorners(Context ctx, Bitmap inBitmap, int cornerRadiusDP, int targetWidth, int targetHeight, boolean bottomLeft, boolean bottomRight, boolean topLeft, boolean topRight) {
        Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float density = ctx.getResources().getDisplayMetrics().density;

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, targetWidth, targetHeight);
        RectF rectF = new RectF(rect);
        float cornerRadiusPx = cornerRadiusDP * density;


        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, cornerRadiusPx, cornerRadiusPx, paint);
        // Each true flag fills that quadrant of the mask, covering the rounded corner there; for a
        // 200x100 target, bottomLeft paints (0,50) to (100,100).
        if (bottomLeft) canvas.drawRect(0,targetHeight/2,targetWidth/2,targetHeight,paint);
        if (bottomRight) canvas.drawRect(targetWidth/2,targetHeight/2,targetWidth,targetHeight,paint);
        if (topLeft) canvas.drawRect(0,0,targetWidth/2,targetHeight/2,paint);
        if (topRight) canvas.drawRect(targetWidth/2,0,targetWidth,targetHeight/2,paint);
        // SRC_IN keeps the source only where the mask is opaque; inBitmap is drawn unscaled at the
        // origin, so anything beyond the target size is cut off.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(inBitmap, 0,0, paint);
        return output;
    }

    public static Bitmap loadAssetBitmap(Context context, String name){
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        // try-with-resources closes the asset stream; a missing asset raises IOException and the
        // method returns null, as it does when decoding fails.
        try (InputStream istr = assetManager.open(name)) {
            bitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
        }
        return bitmap;
    }

    public static Bitmap cropCircle(Bitmap bitmap) {
        // The square's side is the shorter edge; a 300x200 bitmap gives 200, and the draw offset
        // (-50,0) centres the source horizontally under the oval.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, size, size);
        final RectF rectF = new RectF(rect);
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2, (size - bitmap.getHeight()) / 2, paint);
        bitmap.recycle();
        return output;
    }

    public static Bitmap addCircleBorder(Bitmap source, int borderWidth, int color){


        // Only the source width is used for both sides, so the result is square; a 200-wide source
        // with a 10 px border gives 220.
        int newSize = source.getWidth() + borderWidth + borderWidth;
        Bitmap bitmap = Bitmap.createBitmap(newSize, newSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(source, borderWidth, borderWidth, null);

        Paint myPaint = new Paint();
        myPaint.setColor(color);
        myPaint.setStyle(Paint.Style.STROKE);
        myPaint.setStrokeWidth(borderWidth);
        myPaint.setAntiAlias(true);
        // A stroke is centred on its radius, so a radius of 110 minus 5 puts the 10 px ring
        // between 100 and 110, fully inside the canvas.
        canvas.drawCircle(canvas.getWidth()/2,canvas.getWidth()/2,canvas.getWidth()/2-borderWidth/2,myPaint);
        source.recycle();
        return bitmap;

    }

    /**
     * ctx must be an Activity because it is cast to reach the window manager. The width scales by
     * screen/reference and the height keeps the aspect ratio: on a 720 px screen with reference
     * 1080, a 300x150 drawable becomes 200x100. originalScreenWidth and the drawable's width must
     * be non-zero.
     */
    public static Bitmap scaleToScreenWidth(Bitmap bmp, Context ctx, int originalScreenWidth){
        WindowManager wm =  ((Activity) ctx).getWindowManager();
        Display display =  wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidthPixels = size.x;
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ctx.getResources(), bmp);
        int intrinsicWidth = bitmapDrawable.getIntrinsicWidth() ;
        int intrinsicHeight = bitmapDrawable.getIntrinsicHeight();
        int newW = screenWidthPixels*intrinsicWidth/originalScreenWidth;
        int newH = newW*intrinsicHeight/intrinsicWidth;
        return Bitmap.createScaledBitmap( bmp, newW, newH, true );

    }

    /**
     * Same as scaleToScreenWidth, but the drawable size is halved first: 300x150 on a 720 px
     * screen with reference 1080 gives 150x75, then 100x50.
     */
    public static Bitmap scaleToHalfScreen(Bitmap bmp, Context ctx, int originalScreenWidth){
        WindowManager wm =  ((Activity) ctx).getWindowManager();
        Display display =  wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidthPixels = size.x;
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ctx.getResources(), bmp);
        int intrinsicWidth = bitmapDrawable.getIntrinsicWidth()/2 ;
        int intrinsicHeight = bitmapDrawable.getIntrinsicHeight()/2;
        int newW = screenWidthPixels*intrinsicWidth/originalScreenWidth;
        int newH = newW*intrinsicHeight/intrinsicWidth;
        return Bitmap.createScaledBitmap( bmp, newW, newH, true );

    }
}
