/*
 * Robolectric tests that drive the editing, save-and-share and My Work screens through their real
 * views. setUp empties the save folder and puts a 50 by 30 grey photo in the app's shared
 * currentBitmap while clearing previewBitmap; the editing screen shows that photo, and saving
 * fills previewBitmap for the next screen. The helpers build the editing activity, turn its
 * ViewPager to a page and find that page's fragment, click grid cells through views made by the
 * adapter, and flush the main looper after each action so posted work runs before any assertion.
 * The result of a background filter is awaited by polling for a different bitmap object on show.
 * Tests that save or share first record the app as installed by the store's installer.
 */
package melronia.touchretouch;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.Activity.Logic_EditingActivity;
import melronia.touchretouch.Activity.Logic_MyWorkActivity;
import melronia.touchretouch.Activity.Logic_SaveShareAct;
import melronia.touchretouch.Activity.MyApp;
import melronia.touchretouch.LogicAppsAdservices.EffectData;
import melronia.touchretouch.effects.EffectFragment;
import melronia.touchretouch.effects.FilterFragment;
import melronia.touchretouch.effects.OverlayFragment;
import melronia.touchretouch.effects.TextFragment;
import melronia.touchretouch.sticker.StickerView;
import melronia.touchretouch.utils.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the editing screen's panels and stickers, saving and sharing, and My Work. */
@RunWith(RobolectricTestRunner.class)
public class EditSaveMyWorkTest {
    /**
     * Opaque grey whose red, green and blue channels are each 0x80, the base value the
     * screen-blend check assumes for every pixel of the photo.
     */
    private static final int GREY = 0xFF808080;
    private Application app;
    /**
     * The save folder from ImageUtils.getSaveDirectory, which also creates it when it is missing.
     */
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dir = ImageUtils.getSaveDirectory(app);
        // Deletes files left by earlier tests so the file counts in the save and My Work tests
        // start from zero; listFiles returns null when the folder cannot be listed, hence the
        // guard.
        File[] old = dir.listFiles();
        if (old != null) for (File f : old) f.delete();
        // The source is 50 by 30 and not square, so the first test can check that the editor still
        // shows a w by w square with grey at its centre.
        Bitmap photo = Bitmap.createBitmap(50, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(GREY);
        ((MyApp) app).currentBitmap = photo;
        ((MyApp) app).previewBitmap = null;
    }

    /** Robolectric's package manager records the installer that this call names. */
    private void fromPlayStore() {
        // Sets the installer in Robolectric's package manager; the assertion confirms that the
        // app's own check sees it before the test goes on to depend on it.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertTrue(melronia.touchretouch.LogicAppsAdservices.InstallSourceChecker.isFromPlayStore(app));
    }

    private static void idle() {
        // Runs every task waiting on the main looper, so work posted by clicks, pager changes and
        // background results has finished before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Logic_EditingActivity edit() {
        // setup() carries the activity through create, start, resume and visible; the idle
        // afterwards flushes work posted during start-up.
        Logic_EditingActivity act = Robolectric.buildActivity(Logic_EditingActivity.class).setup().get();
        idle();
        return act;
    }

    /** Turns the pager to the page and returns its fragment. */
    private static <T extends Fragment> T page(Logic_EditingActivity act, int n, Class<T> type) {
        ((ViewPager) act.findViewById(R.id.viewpager)).setCurrentItem(n);
        // The pager creates its page fragments through work that only finishes once the looper is
        // flushed, so the fragment manager is searched afterwards.
        idle();
        // The match is by class, not by position, so fragments the pager keeps for neighbouring
        // pages are skipped; the first fragment of the requested type is returned.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void tapCell(Fragment f, int position) {
        // Builds a fresh cell from the adapter instead of finding one on screen, so a position is
        // reachable even when the grid has not laid it out.
        GridView grid = f.getView().findViewById(R.id.grid_filter);
        // performClick returns true only when a click listener ran, so the assertion fails if the
        // adapter wired no listener to the thumbnail.
        assertTrue(grid.getAdapter().getView(position, null, grid).findViewById(R.id.img_effect_thumbs).performClick());
        idle();
    }

    private static Bitmap shown(Logic_EditingActivity act) {
        // Throws ClassCastException unless the photo view holds a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) act.findViewById(R.id.img_photo)).getDrawable()).getBitmap();
    }

    /** Polls until the filter task has put a new bitmap on show. */
    private static Bitmap awaitNewPhoto(Logic_EditingActivity act, Bitmap before) throws InterruptedException {
        // Compares references, not pixels: the loop ends once another Bitmap object is on show or
        // after 1000 rounds of 10 ms, about ten seconds; the sleep gives the background task time
        // and idle delivers its result on the main thread.
        for (int i = 0; i < 1000 && shown(act) == before; i++) {
            Thread.sleep(10);
            idle();
        }
        // On a timeout this is still the old bitmap, so the caller's assertNotSame fails.
        return shown(act);
    }

    private static int width(Logic_EditingActivity act) {
        // Asks the display for its size the same way ImageUtils.screenSize does, giving the width
        // the editor's screen-sized images are compared with.
        Point p = new Point();
        act.getWindowManager().getDefaultDisplay().getSize(p);
        return p.x;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // One pointer at (x, y) in the view's own coordinates, with down time and event time both
        // now and no meta keys.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void tap(View v, float x, float y) {
        // A tap is a down and an up at the same point with no move between them.
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    @Test
    public void editingScreenShowsPhotoAsScreenWideSquareUnderFourTabs() {
        Logic_EditingActivity act = edit();
        int w = width(act);
        Bitmap photo = shown(act);
        // The 50 by 30 photo is shown w wide and w high, with the grey still at the centre pixel.
        assertEquals(w, photo.getWidth());
        assertEquals(w, photo.getHeight());
        assertEquals(GREY, photo.getPixel(w / 2, w / 2));
        View view = act.findViewById(R.id.img_photo);
        // The view itself is also a w by w square, not just the bitmap inside it.
        assertEquals(w, view.getWidth());
        assertEquals(w, view.getHeight());
        TabLayout tabs = act.findViewById(R.id.tabs);
        // Both the number of tabs and each title, in order, must match.
        String[] titles = {"EFFECT", "FILTER", "STICKER", "TEXT"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
    }

    @Test
    public void effectTabTapFiltersThePhotoInTheBackground() throws InterruptedException {
        Logic_EditingActivity act = edit();
        // Page 0, titled EFFECT, holds a FilterFragment.
        FilterFragment effects = page(act, 0, FilterFragment.class);
        assertEquals(25, ((GridView) effects.getView().findViewById(R.id.grid_filter)).getAdapter().getCount());
        Bitmap before = shown(act);
        tapCell(effects, 7);
        // Waits for the background filter task to replace the shown bitmap.
        Bitmap after = awaitNewPhoto(act, before);
        assertNotSame(before, after);
        // The result is a new object yet pixel-for-pixel equal to the uniform grey input, so the
        // test checks that a fresh result arrived rather than how the filter looks.
        assertTrue(after.sameAs(before));
        // Each of the 25 grid positions, 0 to 24, must give a filter; position 25, one past the
        // last, must throw IllegalStateException, and any other exception or none fails the test.
        for (int p = 0; p < 25; p++) assertNotNull(act.createFilter(p));
        try {
            act.createFilter(25);
            fail("position 25 has no filter");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void filterTabStickersSelectMoveScaleAndDelete() throws Exception {
        Logic_EditingActivity act = edit();
        // Page 1, titled FILTER, holds the EffectFragment whose cells add stickers.
        EffectFragment stickers = page(act, 1, EffectFragment.class);
        ViewGroup layer = act.findViewById(R.id.rl_sticker);
        tapCell(stickers, 0);
        tapCell(stickers, 1);
        // Each cell tap adds one StickerView to the sticker layer.
        assertEquals(2, layer.getChildCount());
        StickerView lower = (StickerView) layer.getChildAt(0), upper = (StickerView) layer.getChildAt(1);
        // Only the newest sticker is in edit mode; adding one takes the earlier one out of it.
        assertFalse(lower.isInEdit());
        assertTrue(upper.isInEdit());

        RectF r = lower.getStickerRect();
        // Tapping the lower sticker's centre moves it to the top of the layer and shifts edit mode
        // to it.
        tap(lower, r.centerX(), r.centerY());
        assertSame(lower, layer.getChildAt(1));
        assertTrue(lower.isInEdit());
        assertFalse(upper.isInEdit());

        // A drag from the centre by (12, 7) must move the rectangle by the same amounts and keep
        // its width, within 0.01.
        touch(lower, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(lower, MotionEvent.ACTION_MOVE, r.centerX() + 12, r.centerY() + 7);
        touch(lower, MotionEvent.ACTION_UP, r.centerX() + 12, r.centerY() + 7);
        RectF moved = lower.getStickerRect();
        assertEquals(r.left + 12, moved.left, 0.01f);
        assertEquals(r.top + 7, moved.top, 0.01f);
        assertEquals(r.width(), moved.width(), 0.01f);

        // A drag that starts on the bottom-right corner and moves outward by 20 in each direction
        // must grow both width and height.
        touch(lower, MotionEvent.ACTION_DOWN, moved.right, moved.bottom);
        touch(lower, MotionEvent.ACTION_MOVE, moved.right + 20, moved.bottom + 20);
        touch(lower, MotionEvent.ACTION_UP, moved.right + 20, moved.bottom + 20);
        RectF scaled = lower.getStickerRect();
        assertTrue(scaled.width() > moved.width() && scaled.height() > moved.height());

        // A tap on the top-left corner deletes the sticker from the layer.
        tap(lower, scaled.left, scaled.top);
        assertEquals(1, layer.getChildCount());
        assertSame(upper, layer.getChildAt(0));
        // Reads the activity's private stickerViews list by reflection to check the deleted
        // sticker left that list too and only the upper one remains.
        java.lang.reflect.Field list = Logic_EditingActivity.class.getDeclaredField("stickerViews");
        list.setAccessible(true);
        assertEquals(java.util.Collections.singletonList(upper), list.get(act));

        RectF u = upper.getStickerRect();
        tap(upper, u.centerX(), u.centerY());
        assertTrue(upper.isInEdit());
        // A click on the layer's background takes the remaining sticker out of edit mode.
        layer.performClick();
        assertFalse(upper.isInEdit());
    }

    private static int screen(int base, int over) {
        // Screen blend of one channel, base + over − base·over/255 with integer division; for base
        // 128 and over 100: 128 + 100 − 12800/255 = 228 − 50 = 178.
        return base + over - base * over / 255;
    }

    private void assertScreenBlend(Logic_EditingActivity act, int overlay, int x, int y) {
        int w = width(act);
        // Scales the overlay resource to w by w, the size of the shown photo, so pixels can be
        // compared at the same coordinates.
        Bitmap o = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(act.getResources(),
                EffectData.overlayResources[overlay]), w, w, true);
        int over = o.getPixel(x, y), got = shown(act).getPixel(x, y);
        // Each channel of the shown pixel must equal the screen of 0x80 and the overlay's channel
        // within 2, allowing for rounding in scaling and blending; alpha is not checked.
        assertEquals(screen(0x80, Color.red(over)), Color.red(got), 2);
        assertEquals(screen(0x80, Color.green(over)), Color.green(got), 2);
        assertEquals(screen(0x80, Color.blue(over)), Color.blue(got), 2);
    }

    @Test
    public void stickerTabScreensOneOverlayOverThePhoto() {
        Logic_EditingActivity act = edit();
        // Page 2, titled STICKER, holds the OverlayFragment.
        OverlayFragment overlays = page(act, 2, OverlayFragment.class);
        int w = width(act);
        tapCell(overlays, 0);
        // Samples one point in the upper middle and one near the bottom-left corner, at x = 3 and
        // y = w − 4.
        assertScreenBlend(act, 0, w / 2, w / 3);
        assertScreenBlend(act, 0, 3, w - 4);
        tapCell(overlays, 1);
        // After overlay 0 then overlay 1, the result must match overlay 1 over plain grey, so the
        // earlier overlay is replaced and not stacked.
        assertScreenBlend(act, 1, w / 2, w / 3);
        assertScreenBlend(act, 1, 3, w - 4);
    }

    @Test
    public void textTabAddsStyledTextAsSticker() {
        Logic_EditingActivity act = edit();
        View root = page(act, 3, TextFragment.class).getView();
        ViewGroup layer = act.findViewById(R.id.rl_sticker);
        View addText = root.findViewById(R.id.img_addtext), panel = root.findViewById(R.id.rl_mian_text);
        TextView preview = root.findViewById(R.id.txt_preview);

        addText.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Done with the text field empty must leave the dialog open and the styling panel hidden.
        dialog.findViewById(R.id.img_addtext_done).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, addText.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());

        ((EditText) dialog.findViewById(R.id.edt_text)).setText("Hello");
        // With text entered, Done closes the dialog, puts the text in the preview and swaps the
        // add button for the panel.
        dialog.findViewById(R.id.img_addtext_done).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Hello", preview.getText().toString());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, addText.getVisibility());

        ((ViewGroup) root.findViewById(R.id.ll_color)).getChildAt(2).performClick();
        // The colour row's third child sets the preview to EffectData.colors[2].
        assertEquals(EffectData.colors[2], preview.getCurrentTextColor());
        View style = ((ViewGroup) root.findViewById(R.id.ll_style)).getChildAt(1);
        android.graphics.Typeface first = preview.getTypeface();
        // The second style box gives the preview a different typeface, the very object its own
        // label uses.
        style.performClick();
        assertNotSame(first, preview.getTypeface());
        assertSame(((TextView) style.findViewById(R.id.txt_style_box)).getTypeface(), preview.getTypeface());
        ((SeekBar) root.findViewById(R.id.seekbar_size)).setProgress(40);
        // Seekbar progress counts in sp: 40 becomes 40 × scaledDensity pixels, for example 80 px
        // when scaledDensity is 2.
        assertEquals(40 * act.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01f);
        idle();

        // Done on the panel adds the text as one sticker, in edit mode, and returns to the
        // add-text button.
        root.findViewById(R.id.img_text_done).performClick();
        idle();
        assertEquals(1, layer.getChildCount());
        assertTrue(((StickerView) layer.getChildAt(0)).isInEdit());
        assertEquals(View.VISIBLE, addText.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());

        addText.performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_text)).setText("Bye");
        dialog.findViewById(R.id.img_addtext_done).performClick();
        idle();
        // The second text, Bye, is closed instead of finished, so no sticker is added and the
        // count stays at 1.
        root.findViewById(R.id.img_text_close).performClick();
        idle();
        assertEquals(1, layer.getChildCount());
        assertEquals(View.VISIBLE, addText.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void tapsOnAllPanelsShareOneCounter() throws InterruptedException {
        Logic_EditingActivity act = edit();
        Bitmap before = shown(act);
        tapCell(page(act, 0, FilterFragment.class), 0);
        // Waits for the filter task so its result lands before the next panel is used.
        assertNotSame(before, awaitNewPhoto(act, before));
        tapCell(page(act, 1, EffectFragment.class), 2);
        tapCell(page(act, 2, OverlayFragment.class), 1);
        // Taps on the filter, sticker and overlay grids all raise the same counter, giving 3.
        assertEquals(3, act.clickCount);
        page(act, 3, TextFragment.class).getView().findViewById(R.id.img_addtext).performClick();
        // The add-text button counts as a tap too, although no text is added.
        assertEquals(4, act.clickCount);
        tapCell(page(act, 1, EffectFragment.class), 3);
        // Going back to an earlier page and tapping again keeps counting from the same total.
        assertEquals(5, act.clickCount);
    }

    @Test
    public void saveCapturesPhotoWithStickersEveryTimeFromPlayStore() {
        fromPlayStore();
        Logic_EditingActivity act = edit();
        // Adds sticker 0; its rectangle is recorded before the saves.
        tapCell(page(act, 1, EffectFragment.class), 0);
        StickerView sticker = (StickerView) ((ViewGroup) act.findViewById(R.id.rl_sticker)).getChildAt(0);
        RectF r = sticker.getStickerRect();
        Bitmap art = BitmapFactory.decodeResource(act.getResources(), EffectData.stickerResources[0]);
        // The pixel at the centre of the sticker art, expected again at the sticker's centre in
        // each capture.
        int artPixel = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
        View frame = act.findViewById(R.id.rl_photo);
        for (int save = 1; save <= 4; save++) {
            ((MyApp) app).previewBitmap = null;
            act.findViewById(R.id.img_save).performClick();
            idle();
            // The first tap added the sticker, so after save n the counter is 1 + n.
            assertEquals(1 + save, act.clickCount);
            Intent next = shadowOf(act).getNextStartedActivity();
            assertEquals(Logic_SaveShareAct.class.getName(), next.getComponent().getClassName());
            Bitmap captured = ((MyApp) app).previewBitmap;
            // The capture is the size of the photo frame and holds both the grey photo, at (2, 2),
            // and the sticker art at the sticker's centre.
            assertEquals(frame.getWidth(), captured.getWidth());
            assertEquals(frame.getHeight(), captured.getHeight());
            assertEquals(GREY, captured.getPixel(2, 2));
            assertEquals(artPixel, captured.getPixel((int) r.centerX(), (int) r.centerY()));
        }
        // Saving leaves the sticker out of edit mode.
        assertFalse(sticker.isInEdit());
    }

    @Test
    public void saveShareScreenSavesNewFilesAndSharesFromPlayStore() {
        fromPlayStore();
        Bitmap made = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        made.eraseColor(Color.BLUE);
        ((MyApp) app).previewBitmap = made;
        Logic_SaveShareAct act = Robolectric.buildActivity(Logic_SaveShareAct.class).setup().get();
        // The save-and-share screen shows the very bitmap placed in previewBitmap.
        assertSame(made, ((BitmapDrawable) ((ImageView) act.findViewById(R.id.img_created)).getDrawable()).getBitmap());

        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            act.findViewById(R.id.btn_save).performClick();
            idle();
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(toast, toast.startsWith("Saved to : "));
            // The toast text after "Saved to : " is taken as the saved file's path.
            paths[i] = toast.substring("Saved to : ".length());
            File f = new File(paths[i]);
            assertTrue(f.isFile());
            // Each file must exist and sit directly in the save folder.
            assertEquals(dir.getAbsolutePath(), f.getParentFile().getAbsolutePath());
        }
        assertNotEquals(paths[0], paths[1]);
        // Two saves must give two different files; the count of 2 relies on setUp having emptied
        // the folder.
        assertEquals(2, dir.list().length);

        for (int i = 0; i < 2; i++) {
            act.findViewById(R.id.btn_share).performClick();
            idle();
            assertSharedFile(shadowOf(act).getNextStartedActivity());
        }
    }

    private static void assertSharedFile(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        assertTrue(new File(stream.getPath()).isFile());
    }

    private void writeJpeg(String name) throws Exception {
        // Writes a 20 by 20 red JPEG at quality 90 straight into the save folder, without going
        // through the app.
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void myWorkWithNothingSavedShowsEmptyText() {
        Logic_MyWorkActivity act = Robolectric.buildActivity(Logic_MyWorkActivity.class).setup().get();
        // setUp emptied the save folder, so the empty-list text must be visible.
        assertEquals(View.VISIBLE, act.findViewById(R.id.txt_no_video).getVisibility());
    }

    @Test
    public void myWorkListsOpensSharesAndDeletesSavedImages() throws Exception {
        String[] names = {"a.jpg", "b.jpg", "c.jpg"};
        for (String n : names) writeJpeg(n);
        Logic_MyWorkActivity act = Robolectric.buildActivity(Logic_MyWorkActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, act.findViewById(R.id.txt_no_video).getVisibility());
        GridView grid = act.findViewById(R.id.list_all_videos);
        // All three files written before the activity started are listed.
        assertEquals(3, grid.getAdapter().getCount());
        // Each cell must show its file's name in order a, b, c, so the grid follows sorted names.
        for (int i = 0; i < names.length; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.txt_video_name)).getText().toString());
        }
        // The cell for position 1, b.jpg, is used for opening, sharing and deleting.
        View cell = grid.getAdapter().getView(1, null, grid);
        cell.findViewById(R.id.ll_video_item).performClick();
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals("file", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith("b.jpg"));

        cell.findViewById(R.id.btn_share).performClick();
        assertSharedFile(shadowOf(act).getNextStartedActivity());

        cell.findViewById(R.id.btn_delete).performClick();
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Answering no keeps the file and leaves the list at three.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(new File(dir, "b.jpg").exists());
        assertEquals(3, grid.getAdapter().getCount());

        cell.findViewById(R.id.btn_delete).performClick();
        idle();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Answering yes deletes b.jpg and refreshes the adapter, so c.jpg moves up to position 1.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(dir, "b.jpg").exists());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("c.jpg", grid.getAdapter().getItem(1));
    }
}
