/*
 * Robolectric tests that drive the home, crop and retouch screens and check the shared app state
 * they leave behind. The nested content provider and an input-stream supplier both serve one PNG
 * written to a temporary folder. Each test resets the app's currentBitmap and selectedUri in
 * setUp, then clicks buttons or feeds permission and pick results by hand. It then checks
 * app.currentBitmap and the next started activity, using helpers that skip permission-dialog
 * intents. The provider's static path and withPath are shared with the supplier and are rewritten
 * by setUp and usePhoto, so they must be set before the screen under test reads the photo.
 */
package melronia.touchretouch;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.Activity.Logic_CropActivity;
import melronia.touchretouch.Activity.Logic_EditingActivity;
import melronia.touchretouch.Activity.Logic_ImgInPaintActivity;
import melronia.touchretouch.Activity.Logic_MyWorkActivity;
import melronia.touchretouch.Activity.MainActivity;
import melronia.touchretouch.Activity.MyApp;
import melronia.touchretouch.LogicAppsAdservices.AdFormat.LASInterstitialAdActivity;
import melronia.touchretouch.LogicAppsAdservices.InstallSourceChecker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Picking a photo from the home screen, cropping it and painting out part of it. */
@RunWith(RobolectricTestRunner.class)
public class PickCropRetouchTest {
    /**
     * Used three ways: as the provider's authority (test.photos), as the data of every faked pick
     * result, and as the preset app.selectedUri.
     */
    static final Uri PHOTO = Uri.parse("content://test.photos/images/1");
    /**
     * The order matters because the tests compare this array element by element with the
     * permissions the home screen requested.
     */
    static final String[] PERMS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /** The gallery: answers the DATA column with the path of the photo file, or only its name. */
    public static class Photos extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the stream supplier in
         * setUp read the same file, whichever usePhoto wrote last.
         */
        static String path;
        /**
         * When false, the cursor's only column is "_display_name", so a lookup of the DATA column
         * finds nothing, and the no-path test expects the bitmap to come from the input stream
         * instead.
         */
        static boolean withPath;

        @Override public boolean onCreate() { return true; }
        /**
         * The projection, selection and sort arguments are ignored; every query gives one row
         * holding path under the column chosen by withPath.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(
                    new String[]{withPath ? MediaStore.Images.Media.DATA : "_display_name"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri u) { return "image/png"; }
        /**
         * The provider is read-only: insert, delete and update change nothing and report no rows.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Files made by usePhoto are deleted after each test, so no photo carries over between tests.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    MyApp app;
    Point screen = new Point();

    @Before
    public void setUp() throws IOException {
        // Clearing currentBitmap means any bitmap seen later was produced during this test.
        app = (MyApp) RuntimeEnvironment.getApplication();
        app.currentBitmap = null;
        // The crop tests build Logic_CropActivity directly, without a pick, and expect to find the
        // 640x480 photo set up here.
        app.selectedUri = PHOTO;
        Photos.withPath = true;
        usePhoto(640, 480);
        Robolectric.setupContentProvider(Photos.class, PHOTO.getAuthority());
        // The lambda reads Photos.path at each open, so a later usePhoto or reassignment changes
        // what the next stream returns. UncheckedIOException wraps the checked exception because
        // the supplier cannot throw it.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(PHOTO, () -> {
            try {
                return new FileInputStream(Photos.path);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes a w x h PNG (left half blue, right half green) as the gallery's photo. */
    void usePhoto(int w, int h) throws IOException {
        // PNG is lossless, so the pure blue and green survive the round trip exactly; the quality
        // argument of 100 has no effect for PNG.
        Bitmap bitmap = halves(w, h);
        File file = temp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each call makes a new temp file, so files written earlier stay in place.
        Photos.path = file.getPath();
    }

    static Bitmap halves(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Green starts at w / 2, so w = 640 gives green for x 320..639, and an odd w = 101 gives
        // green from x 50.
        for (int y = 0; y < h; y++) for (int x = w / 2; x < w; x++) bitmap.setPixel(x, y, Color.GREEN);
        return bitmap;
    }

    /**
     * Runs tasks already posted to the main looper, such as UI updates the activity queues instead
     * of doing at once.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    MainActivity home() {
        // setup() takes the activity through create, start, resume and visible. The display size
        // is stored in screen because the scaling checks compare against it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.getWindowManager().getDefaultDisplay().getSize(screen);
        return home;
    }

    /** The next screen started by a, leaving out the system's permission dialog. */
    static Intent next(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Each call removes one intent from the shadow's queue. Permission-dialog intents are
        // dropped by recursing, so a second call returns the next real screen or null.
        return next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) ? next(a) : next;
    }

    static ShadowActivity.IntentForResult nextForResult(Activity a) {
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        return next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())
                ? nextForResult(a) : next;
    }

    static void assertPick(ShadowActivity.IntentForResult pick) {
        // The home screen's pick request code is expected to be 2.
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
    }

    @Test
    public void startAsksForStorageThenPicksPhotoIntoCrop() {
        MainActivity home = home();
        home.findViewById(R.id.btn_start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);
        // No picker may open before the permission result arrives.
        assertNull(nextForResult(home));

        shadowOf(app).grantPermissions(PERMS);
        // Robolectric delivers no permission result on its own, so the callback is called directly
        // after granting in the shadow.
        home.onRequestPermissionsResult(102, PERMS, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = nextForResult(home);
        assertPick(pick);

        // Cleared so that the equality check below proves the pick result handler stored the URI.
        app.selectedUri = null;
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
        // 640x480 is wider than the screen: scaled down to its width, aspect kept.
        assertEquals(screen.x, app.currentBitmap.getWidth());
        // The delta of 1 allows for rounding. For example, a screen 320 wide expects a height of
        // 240.
        assertEquals(screen.x * 3 / 4, app.currentBitmap.getHeight(), 1);
        assertEquals(PHOTO, app.selectedUri);
        assertEquals(Logic_CropActivity.class.getName(),
                next(home).getComponent().getClassName());
    }

    @Test
    public void refusedStorageShowsMessageAndOpensNothing() {
        MainActivity home = home();
        home.findViewById(R.id.btn_start).performClick();
        // One denial out of two is enough to count as a refusal.
        home.onRequestPermissionsResult(102, PERMS, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        // The message is looked for only after the queued work has run.
        idle();
        assertTrue(shows(home.getWindow().getDecorView(), home.getString(R.string.permissions_not_granted)));
        assertNull(nextForResult(home));
        assertNull(next(home));
    }

    @Test
    public void withStorageGrantedStartPicksAtOnceAndSmallPhotoStaysAsIs() throws IOException {
        shadowOf(app).grantPermissions(PERMS);
        // 100 px is narrower than the screen, so no scaling is expected.
        usePhoto(100, 80);
        MainActivity home = home();
        home.findViewById(R.id.btn_start).performClick();
        // With both permissions already granted, the start button must not ask again.
        assertNull(shadowOf(home).getLastRequestedPermission());
        ShadowActivity.IntentForResult pick = nextForResult(home);
        assertPick(pick);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
        assertEquals(100, app.currentBitmap.getWidth());
        assertEquals(80, app.currentBitmap.getHeight());
    }

    @Test
    public void pickWithoutFilePathReadsTheStreamAndANonImageOpensNothing() throws IOException {
        shadowOf(app).grantPermissions(PERMS);
        Photos.withPath = false;
        MainActivity home = home();
        home.findViewById(R.id.btn_start).performClick();
        shadowOf(home).receiveResult(nextForResult(home).intent, Activity.RESULT_OK, new Intent().setData(PHOTO));
        assertEquals(screen.x, app.currentBitmap.getWidth());
        assertEquals(Logic_CropActivity.class.getName(), next(home).getComponent().getClassName());

        app.currentBitmap = null;
        // A zero-byte file cannot be decoded, so this pick gives no image.
        Photos.path = temp.newFile().getPath();
        home.findViewById(R.id.btn_start).performClick();
        Intent pick = nextForResult(home).intent;
        // Clears the crop intent queued by the first pick, so the null check below sees only what
        // the second pick started.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PHOTO));
        assertNull(app.currentBitmap);
        assertNull(next(home));
    }

    @Test
    public void myWorkAsksForStorageThenOpens() {
        MainActivity home = home();
        home.findViewById(R.id.btn_mywork).performClick();
        assertEquals(102, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNull(next(home));
        shadowOf(app).grantPermissions(PERMS);
        home.onRequestPermissionsResult(102, PERMS, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(Logic_MyWorkActivity.class.getName(),
                next(home).getComponent().getClassName());
        assertNull(next(home));
    }

    /**
     * The click loop below ends on btn_16_9, which the test checks is still selected after the
     * rotations.
     */
    static final int[] MODES = {R.id.btn_3_4, R.id.btn_4_3, R.id.btn_crop_square, R.id.btn_crop_free,
            R.id.btn_crop_fit, R.id.btn_9_16, R.id.btn_16_9};

    @Test
    public void cropShowsPhotoSelectsModesRotatesAndGoesBack() {
        // From Play Store, every third tap goes through the ad first; the action must still happen.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // Setting the installer package to "com.android.vending" is what makes isFromPlayStore
        // true here.
        assertTrue(InstallSourceChecker.isFromPlayStore(app));
        Logic_CropActivity crop = Robolectric.buildActivity(Logic_CropActivity.class).setup().get();
        ImageView image = crop.findViewById(R.id.cropImageView);
        assertEquals(640, image.getDrawable().getIntrinsicWidth());
        assertEquals(480, image.getDrawable().getIntrinsicHeight());
        // Fit is the mode selected when the screen opens.
        assertTrue(crop.findViewById(R.id.btn_crop_fit).isSelected());
        for (int id : MODES) {
            crop.findViewById(id).performClick();
            // After each click, exactly the clicked mode is selected.
            for (int other : MODES) assertEquals(other == id, crop.findViewById(other).isSelected());
        }
        crop.findViewById(R.id.btn_rotate_left).performClick();
        // Rotating by 90° swaps the shown drawable's width and height.
        assertEquals(480, image.getDrawable().getIntrinsicWidth());
        assertEquals(640, image.getDrawable().getIntrinsicHeight());
        crop.findViewById(R.id.btn_rotate_right).performClick();
        assertEquals(640, image.getDrawable().getIntrinsicWidth());
        assertTrue(crop.findViewById(R.id.btn_16_9).isSelected());

        // After the taps above, back goes to the interstitial ad screen first instead of simply
        // finishing.
        crop.onBackPressed();
        assertEquals(LASInterstitialAdActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        Logic_CropActivity other = Robolectric.buildActivity(Logic_CropActivity.class).setup().get();
        other.findViewById(R.id.btn_back).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void cropDoneGivesFrameOfChosenRatioAtScreenWidth() {
        // No installer is set in this test, so no ad screen steps in before the next screen opens.
        assertFalse(InstallSourceChecker.isFromPlayStore(app));
        int[] modes = {R.id.btn_crop_fit, R.id.btn_crop_free, R.id.btn_crop_square, R.id.btn_3_4,
                R.id.btn_4_3, R.id.btn_9_16, R.id.btn_16_9};
        // These values line up with modes. Fit and free both give 640/480 = 4/3, the photo's own
        // aspect.
        float[] ratios = {4 / 3f, 4 / 3f, 1, 3 / 4f, 4 / 3f, 9 / 16f, 16 / 9f};
        for (int i = 0; i < modes.length; i++) {
            Logic_CropActivity crop = Robolectric.buildActivity(Logic_CropActivity.class).setup().get();
            crop.getWindowManager().getDefaultDisplay().getSize(screen);
            crop.findViewById(modes[i]).performClick();
            crop.findViewById(R.id.btn_crop_done).performClick();
            Bitmap result = app.currentBitmap;
            assertEquals(screen.x, result.getWidth());
            // For example, 16:9 on a screen 480 wide expects a height of 270.
            assertEquals("mode " + i, ratios[i], (float) result.getWidth() / result.getHeight(), 0.01f);
            assertTrue(crop.isFinishing());
            assertEquals(Logic_ImgInPaintActivity.class.getName(),
                    shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        }
        // A rotated photo is cropped as shown: fit gives the upright 3:4.
        Logic_CropActivity crop = Robolectric.buildActivity(Logic_CropActivity.class).setup().get();
        crop.findViewById(R.id.btn_rotate_right).performClick();
        crop.findViewById(R.id.btn_crop_done).performClick();
        // The upright 480x640 photo gives 480 / 640 = 0.75.
        assertEquals(3 / 4f, (float) app.currentBitmap.getWidth() / app.currentBitmap.getHeight(), 0.01f);
    }

    /** Sends one touch event at the bitmap point (x, y) of the shown image. */
    static void touch(ImageView view, int action, float x, float y) {
        float[] p = {x, y};
        // Maps bitmap coordinates into the view's content area. Padding is added next because the
        // image matrix does not include it. For example, a scale of 2 and a padding of 10 send
        // (18, 46) to (46, 102).
        view.getImageMatrix().mapPoints(p);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                p[0] + view.getPaddingLeft(), p[1] + view.getPaddingTop(), 0);
        // Sends the event straight to the view, skipping window dispatch.
        view.dispatchTouchEvent(event);
        // Hands the event back to MotionEvent's pool after use.
        event.recycle();
    }

    static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable makes the cast fail.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void retouchPaintsRemovesAndHandsOn() {
        Bitmap background = halves(100, 100);
        Bitmap photo = background.copy(Bitmap.Config.ARGB_8888, true);
        // The 10x10 black blob covers x 20..29 and y 45..54, well inside the blue half, which is x
        // < 50.
        for (int y = 45; y < 55; y++) for (int x = 20; x < 30; x++) photo.setPixel(x, y, Color.BLACK);
        app.currentBitmap = photo;
        Logic_ImgInPaintActivity paint = Robolectric.buildActivity(Logic_ImgInPaintActivity.class).setup().get();
        // Lets layout run, so the view has a size and an image matrix before the touches are
        // mapped.
        idle();
        ImageView view = paint.findViewById(R.id.img_inpaint);
        assertTrue(view.getWidth() > 0);
        assertTrue(shown(view).sameAs(photo));

        // A zigzag over the black blob, inside the blue half.
        touch(view, MotionEvent.ACTION_DOWN, 18, 46);
        // Zigzags from x 18 to 32 across rows 46, 50 and 54, covering the blob with some margin.
        float[][] path = {{32, 46}, {32, 50}, {18, 50}, {18, 54}, {32, 54}};
        for (float[] p : path) touch(view, MotionEvent.ACTION_MOVE, p[0], p[1]);
        touch(view, MotionEvent.ACTION_UP, 32, 54);
        Bitmap painted = shown(view);
        // (19, 48) is blue under the stroke, while (5, 5) and (75, 50) lie outside it and must
        // stay unchanged.
        assertNotEquals(Color.BLACK, painted.getPixel(25, 50));
        assertNotEquals(Color.BLUE, painted.getPixel(19, 48));
        assertEquals(Color.BLUE, painted.getPixel(5, 5));
        assertEquals(Color.GREEN, painted.getPixel(75, 50));

        // The blob fills in from the blue round it; nothing else changes and the paint is gone.
        paint.findViewById(R.id.btn_remove).performClick();
        assertTrue(shown(view).sameAs(background));

        paint.findViewById(R.id.btn_next).performClick();
        // Next must hand the retouched bitmap on through the app's currentBitmap.
        assertTrue(app.currentBitmap.sameAs(background));
        assertEquals(Logic_EditingActivity.class.getName(),
                shadowOf(paint).getNextStartedActivity().getComponent().getClassName());
        paint.findViewById(R.id.btn_back).performClick();
        assertTrue(paint.isFinishing());
    }
}
