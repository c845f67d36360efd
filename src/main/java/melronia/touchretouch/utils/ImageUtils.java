package melronia.touchretouch.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Environment;
import android.view.View;

import melronia.imageinpainting.touch.retouch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageUtils {

    private static Point screenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    private static Bitmap scaleTo(Bitmap bitmap, float scale) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * A bitmap larger than the screen is scaled down, aspect kept, to fit inside it; a smaller one
     * is returned as it is.
     */
    public static Bitmap fitToScreen(Bitmap bitmap, Activity activity) {
        Point size = screenSize(activity);
        float scale = Math.min((float) size.x / bitmap.getWidth(), (float) size.y / bitmap.getHeight());
        return scale < 1 ? scaleTo(bitmap, scale) : bitmap;
    }

    /**
     * True when there is at least one result and every result is a grant.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scales the bitmap, aspect kept, to the screen's width (fullWidth) or to half of it (a
     * thumbnail in a two-column grid).
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, Activity activity, Context context, boolean fullWidth) {
        int width = screenSize(activity).x / (fullWidth ? 1 : 2);
        return scaleTo(bitmap, (float) width / bitmap.getWidth());
    }

    /**
     * Draws the view, as it is laid out, into a new bitmap of its size.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The app's folder under the external Pictures folder, made when missing.
     */
    public static File getSaveDirectory(Context context) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        directory.mkdirs();
        return directory;
    }

    /**
     * The names of the files in the save folder, sorted.
     */
    public static List<String> getSavedImages(Context context) {
        String[] names = getSaveDirectory(context).list();
        List<String> list = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        java.util.Collections.sort(list);
        return list;
    }

    private static String writeJpeg(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap to a new file in the save folder and returns its path, or null when it
     * cannot be written.
     */
    public static String saveImage(Bitmap bitmap, Context context) {
        File directory = getSaveDirectory(context);
        String name = "IMG_" + System.currentTimeMillis();
        File file = new File(directory, name + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(directory, name + "_" + i + ".jpg");
        }
        return writeJpeg(bitmap, file);
    }

    /**
     * Writes the bitmap to the one file kept for sharing, outside the save folder, and returns its
     * path.
     */
    public static String saveForShare(Bitmap bitmap, Context context) {
        return writeJpeg(bitmap, new File(context.getExternalCacheDir(), "share.jpg"));
    }
}
