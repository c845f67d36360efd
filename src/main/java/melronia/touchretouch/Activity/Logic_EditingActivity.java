/*
 * Edits a square copy of the image held in MyApp.currentBitmap and hands a flattened snapshot to
 * Logic_SaveShareAct. The public methods applyFilter, applyOverlay, addStickerFromResource and
 * addBitmapSticker change the picture, and the pager hosts the four effect panels. A filter is
 * rendered off the UI thread by FilterTask and becomes baseBitmap. An overlay is SCREEN-blended
 * onto baseBitmap for display only. Stickers are StickerView children of stickerLayout whose draw
 * order is mirrored in stickerViews, with at most one held in selectedSticker. Saving clears the
 * selection's edit mode, captures photoFrame into MyApp.previewBitmap and opens the save screen,
 * sometimes after an interstitial.
 */
package melronia.touchretouch.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.LogicAppsAdservices.AdManager;
import melronia.touchretouch.LogicAppsAdservices.EffectData;
import melronia.touchretouch.LogicAppsAdservices.InstallSourceChecker;
import melronia.touchretouch.sticker.StickerInfo;
import melronia.touchretouch.sticker.StickerView;
import melronia.touchretouch.display.ScreenSize;
import melronia.touchretouch.utils.ImageUtils;
import melronia.touchretouch.effects.EffectFragment;
import melronia.touchretouch.effects.FilterFragment;
import melronia.touchretouch.effects.OverlayFragment;
import melronia.touchretouch.effects.TextFragment;

import com.github.lzyzsd.circleprogress.CircleProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.aa;
import jp.co.cyberagent.android.gpuimage.ab;
import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.j;
import jp.co.cyberagent.android.gpuimage.m;
import jp.co.cyberagent.android.gpuimage.n;
import jp.co.cyberagent.android.gpuimage.o;
import jp.co.cyberagent.android.gpuimage.p;
import jp.co.cyberagent.android.gpuimage.q;
import jp.co.cyberagent.android.gpuimage.r;
import jp.co.cyberagent.android.gpuimage.u;
import jp.co.cyberagent.android.gpuimage.v;
import jp.co.cyberagent.android.gpuimage.y;
import jp.co.cyberagent.android.gpuimage.z;

public class Logic_EditingActivity extends AppCompatActivity implements View.OnClickListener,AdManager.AdListener {

    /**
     * Shows the current result: the filtered base, or the base blended with the overlay once one
     * is set.
     */
    ImageView imageView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Stickers in draw order, bottom first, kept in step with the children of stickerLayout by
     * addSticker, onBringToFront and onStickerDelete.
     */
    private ArrayList<StickerView> stickerViews;
    /**
     * Position for createFilter, set by applyFilter and read by computeFilter on the worker thread
     * when the task actually runs.
     */
    int filterType;

    /**
     * baseBitmap starts as the screen-width square scaled image and is replaced by each filter
     * result; overlayBitmap stays null until applyOverlay, and while it is null no blending
     * happens after a filter.
     */
    Bitmap filteredBitmap,baseBitmap,overlayBitmap;
    GPUImage gpuImage;
    /**
     * The sticker in edit mode, or null; selectSticker keeps at most one sticker in edit mode at a
     * time.
     */
    private StickerView selectedSticker;
    /**
     * One LayoutParams instance shared by every sticker; the layout listener in onCreate sets it
     * to photoFrame's measured size.
     */
    FrameLayout.LayoutParams layoutParams;
    int stickerCounter = 0;
    /**
     * Last position passed to applyOverlay, an index into EffectData.overlayResources.
     */
    int overlayIndex = 0;
    AdManager adManager;
    FrameLayout photoFrame;
    RelativeLayout mainLayout;
    FrameLayout stickerLayout;
    /**
     * Measured size of photoFrame, filled once by the global layout listener and zero before the
     * first layout.
     */
    int canvasHeight,canvasWidth;
    /**
     * Action code handed to the ad manager and matched in onAdResult.
     */
    public final int SAVE_ACTION_CODE=33;
    public int clickCount = 0;
    CircleProgress circleProgress;
    /**
     * Display size in pixels; only x is used, as the side of every square bitmap.
     */
    Point screenSize;
    ProgressDialog progressDialog;
    Random random = new Random();

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so one
     * position indexes both and pages appear in the order they were added.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    /**
     * position indexes EffectData.stickerResources, so an out-of-range position throws
     * ArrayIndexOutOfBoundsException before any view is made.
     */
    public void addStickerFromResource(int position) {

        // Tags run from "S0" to "S99999", so two stickers can draw the same tag, and addSticker
        // then takes the earlier one out of the layout and the list.
        String stickerTag = "S" + random.nextInt(100000);

        addSticker(BitmapFactory.decodeResource(getResources(),EffectData.stickerResources[position]),stickerTag);
    }
    /**
     * A null bitmap is ignored and nothing is added, but the random tag is drawn either way.
     */
    public void addBitmapSticker(Bitmap bitmap) {
        String stickerTag = "S" + random.nextInt(100000);
        if(bitmap!=null) addSticker(bitmap,stickerTag);
    }

    /**
     * Order matters: the listener is attached, any earlier view with the same tag leaves the
     * layout and the list, and then the new view is added, appended and selected. The last list
     * entry is the one drawn on top.
     */
    private void addSticker(final Bitmap stickerBitmap, String tag) {
        StickerView stickerView = new StickerView(Logic_EditingActivity.this);
        stickerView.setIsText(true);
        stickerView.setBitmap(stickerBitmap);
        stickerView.setTag(tag);
        stickerView.setOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onBringToFront(StickerView stickerView) {
                // If the sticker is already last it is already on top, so nothing changes, not
                // even the selection. Otherwise, for example with [A, B, C] and A brought forward,
                // A is removed from list and layout and appended to both, giving [B, C, A]. As the
                // layout's last child it is drawn over the others.
                int currentIndex = stickerViews.indexOf(stickerView);
                if (currentIndex != stickerViews.size() - 1) {
                    StickerView lastFront = stickerViews.remove(currentIndex);
                    stickerLayout.removeView(lastFront);
                    // addView without params reuses the view's own LayoutParams, which removeView
                    // leaves in place.
                    stickerLayout.addView(lastFront);
                    stickerViews.add(stickerViews.size(), lastFront);
                    selectSticker(stickerView);
                }
            }

            @Override
            public void onStickerSelected(StickerView stickerView) {
                stickerView.getTag().toString();
            }

            @Override
            public void onStickerEdit(StickerView stickerView) {
                String selectedTag = stickerView.getTag().toString();
                if (selectedTag.startsWith("T")) {
                    for (StickerInfo info : EffectData.textStickers) {
                        if (selectedTag.equals(info.tag)) {
                            for (StickerInfo other : EffectData.textStickers) {
                                if (selectedTag.equals(other.tag)) {}
                            }
                        }
                    }
                }
            }

            @Override
            public void onStickerDelete(StickerView stickerView) {
                // The index is read before the loop, and the loop only removes views from the
                // layout, so it still points at the deleted sticker. Every view with the same tag
                // leaves the layout, but only this one leaves the list.
                int currentIndex = stickerViews.indexOf(stickerView);
                String deleteTag = stickerView.getTag().toString();
                for (StickerView view : stickerViews) {
                    String tag = view.getTag().toString();
                    if (deleteTag.equals(tag)) stickerLayout.removeView(view);
                }
                // The deleted view leaves the list too, and the sticker now on top becomes the
                // selected one.
                stickerViews.remove(currentIndex);
                // Assigned directly, so setInEdit(true) is not called on the new top sticker.
                selectedSticker = stickerViews.isEmpty() ? null : stickerViews.get(stickerViews.size() - 1);
            }
        });

        // a sticker with the same tag is replaced
        String newTag = stickerView.getTag().toString();
        // break stops after the first match, so only one earlier holder of the tag is removed, from
        // the layout and from the list.
        for (StickerView earlierSticker : stickerViews) {
            String oldTag = earlierSticker.getTag().toString();
            if (newTag.equals(oldTag)) {
                stickerLayout.removeView(earlierSticker);
                stickerViews.remove(earlierSticker);
                break;
            }
        }

        // Through the shared layoutParams, each sticker fills photoFrame once the listener has
        // sized it.
        stickerLayout.addView(stickerView, layoutParams);
        stickerViews.add(stickerView);
        selectSticker(stickerView);
    }


    /**
     * Tab positions 0 to 3 follow the order of the addFragment calls, and each title shows on the
     * tab at that position.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FilterFragment(), "EFFECT");
        adapter.addFragment(new EffectFragment(), "FILTER");
        adapter.addFragment(new OverlayFragment(), "STICKER");
        adapter.addFragment(new TextFragment(), "TEXT");
        viewPager.setAdapter(adapter);
    }

    /**
     * Takes edit mode off the previous selection before giving it to the new one, so at most one
     * sticker is in edit mode; stickerView must be non-null.
     */
    private void selectSticker(StickerView stickerView) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        selectedSticker.setInEdit(true);
    }

    // draws the overlay over the base image with SCREEN blending
    private Bitmap blendBitmaps() {
        Bitmap bitmapResult;
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        // Needs both baseBitmap and overlayBitmap to be non-null. The result takes baseBitmap's
        // size and the overlay is drawn at the origin, so overlay pixels outside that area are
        // dropped; here both are screenSize.x squares. SCREEN never darkens: a black overlay pixel
        // leaves the base unchanged, and a white one gives white.
        bitmapResult = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResult);
        // The base is drawn with no paint so it is copied as-is; the SCREEN paint applies only to
        // the overlay.
        canvas.drawBitmap(baseBitmap, 0, 0, null);
        canvas.drawBitmap(overlayBitmap, 0, 0, paint);
        canvas.save();
        return bitmapResult;
    }

    /**
     * This activity is passed as the listener, and the interstitial is requested at start, ahead
     * of any save tap.
     */
    private void setupAds() {
        adManager = new AdManager(this, this);
        adManager.loadInterstitial();
    }

    @Override
    public void onAdResult(int actionCode) {
        // Only SAVE_ACTION_CODE is handled; any other code does nothing.
        switch (actionCode) {
            case SAVE_ACTION_CODE:
            {
                // Edit mode is cleared before the capture so the snapshot is taken with no sticker
                // in edit mode. The snapshot of photoFrame holds image and stickers together, and
                // Logic_SaveShareAct reads it back from MyApp.previewBitmap.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                Bitmap bitmap = ImageUtils.getBitmapFromView(photoFrame);
                ((MyApp) getApplication()).previewBitmap = bitmap;
                startActivity(new Intent(this, Logic_SaveShareAct.class));
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        circleProgress = (CircleProgress) findViewById(R.id.circle_progress);
        progressDialog =  new ProgressDialog(this);
        progressDialog.setTitle("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        stickerLayout = (FrameLayout) findViewById(R.id.rl_sticker);
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        // A square of the screen width, matching the bitmaps built below.
        ScreenSize.size =new Point(screenSize.x,screenSize.x);
        imageView = (ImageView) findViewById(R.id.img_photo);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main_layout);
        photoFrame = (FrameLayout) findViewById(R.id.rl_photo);
        // MyApp.currentBitmap must be set before this screen opens. It is stretched to a square of
        // screen width whatever its aspect ratio: on a 1080 x 1920 screen, a 3000 x 2000 photo
        // becomes 1080 x 1080.
        baseBitmap = Bitmap.createScaledBitmap(((MyApp)getApplication()).currentBitmap,screenSize.x,screenSize.x,true);
        imageView.setImageBitmap(baseBitmap);
        gpuImage = new GPUImage(this);
        // GPUImage is given the image only here, so computeFilter renders from this image rather
        // than from the current baseBitmap.
        gpuImage.setImage(baseBitmap);
        // MATCH_PARENT until the first layout replaces it with exact pixel sizes.
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        photoFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the sizes are read once; the
                // older removal method is used below API 16.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    photoFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    photoFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                canvasWidth = photoFrame.getMeasuredWidth();
                canvasHeight = photoFrame.getMeasuredHeight();
                // This mutates the shared params object, so stickers already added take the new
                // size on their next layout.
                layoutParams.width = canvasWidth;
                layoutParams.height = canvasHeight;
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
        stickerViews = new ArrayList<>();
        stickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the sticker layout itself takes edit mode off the selection, while
                // selectedSticker keeps its reference.
                if (selectedSticker != null)  selectedSticker.setInEdit(false);
            }
        });
        findViewById(R.id.img_save).setOnClickListener(this);
        findViewById(R.id.btn_main_back).setOnClickListener(this);
        setupAds();
    }


    /**
     * Maps positions 0 to 24 to a new filter object on each call, and any other position throws
     * IllegalStateException. Position 0 is the plain GPUImageFilter, which passes the image
     * through unchanged.
     */
    public GPUImageFilter createFilter(int position){
        GPUImageFilter filter = null;
        switch (position){
            case 0:
                filter = new GPUImageFilter();
                break;
            case 1:
                filter = new g(2.0f);
                break;
            case 2:
                filter = new m(2.0f);
                break;
            case 3:
                filter = new jp.co.cyberagent.android.gpuimage.d(0.2f);
                break;
            case 4:
                filter = new o();
                break;
            case 5:
                filter = new z();
                break;
            case 6:
                filter = new aa();
                ((aa)filter).a(2.0f);
                break;
            case 7:
                filter = new i();
                break;
            case 8:
                filter = new u();
                break;
            case 9:
                filter = new y(1.8f);
                break;
            case 10:
                filter = new j(0.3f);
                break;
            case 11:
                filter = new p(0.8f, 1.4f);
                break;
            case 12:
                filter = new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                break;
            case 13:
                // Scales red, green and blue by 1.1, 1.2 and 0.8.
                filter = new GPUImageRGBFilter(1.1f,1.2f,0.8f);
                break;
            case 14:
                filter = new GPUImageWhiteBalanceFilter(4066.0f,0.7f);
                break;
            case 15:
                PointF originPoint = new PointF();
                originPoint.x = 0.5f;
                originPoint.y = 0.5f;
                // Vignette centred at (0.5, 0.5) in normalised coordinates, black, starting at 0.3
                // and fully dark from 0.75.
                filter = new GPUImageVignetteFilter(originPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                break;
            case 16:
                // The curve is read from a raw resource stream each time this case is built.
                filter = new GPUImageToneCurveFilter();
                ((GPUImageToneCurveFilter)filter).setFromCurveFileInputStream(this.getResources().openRawResource(R.raw.tone_cuver_sample));
                break;
            case 17:
                // The lookup table is decoded from a drawable each time this case is built.
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter)filter).setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_amatorka));
                break;
            case 18:
                filter = new n();
                break;
            case 19:
                filter = new h();
                break;
            case 20:
                filter = new q();
                break;
            case 21:
                filter = new v();
                break;
            case 22:
                filter = new ab();
                break;
            case 23:
                filter = new jp.co.cyberagent.android.gpuimage.e();
                break;
            case 24:
                filter = new r();
                ((r)filter).a(0.0f,3.0f,1.0f);
                break;
            default:
                throw new IllegalStateException("No filter of that type!");
        }
        return filter;
    }

    /**
     * Only records the position and starts a task. The field is read when the task runs, so a
     * second call before then may change which filter the first task renders.
     */
    public void applyFilter(int type) {
        this.filterType = type;
        new FilterTask(this).execute();
    }

    /**
     * Requires overlayBitmap to be non-null, as FilterTask checks before calling. The blend is
     * shown without being stored, so baseBitmap stays unblended.
     */
    public void refreshPreview() {
        Bitmap result = blendBitmaps();
        imageView.setImageBitmap(result);
    }


    /**
     * Runs on FilterTask's worker thread. It builds a fresh filter for filterType and leaves the
     * result in filteredBitmap for onPostExecute.
     */
    public void computeFilter(){
        GPUImageFilter filter = createFilter(this.filterType);
        gpuImage.setFilter(filter);
        filteredBitmap = gpuImage.getBitmapWithFilterApplied();
    }

    /**
     * onPreExecute shows this task's own dialog on the UI thread, doInBackground calls
     * computeFilter, and onPostExecute, back on the UI thread, shows the result and dismisses the
     * dialog.
     */
    private class FilterTask extends AsyncTask<Void, Integer, Void> {

        private ProgressDialog progressDialog;

        public FilterTask(Logic_EditingActivity activity) {
            progressDialog = new ProgressDialog(activity);
        }

        protected Void doInBackground(Void... arg0) {
            computeFilter();
            return null;
        }

        protected void onPostExecute(Void result) {
            imageView.setImageBitmap(filteredBitmap);
            // The filtered image becomes the base, so later overlays and the overlay refresh below
            // blend onto it.
            baseBitmap = filteredBitmap;
            if(overlayBitmap!=null) refreshPreview();

            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

        }

        protected void onPreExecute() {
            progressDialog.setMessage("Please wait...");
            this.progressDialog.show();

        }
    }
    /**
     * position indexes EffectData.overlayResources. The overlay is decoded and scaled to the same
     * screen-width square as baseBitmap, so the blend covers the whole image. It runs on the UI
     * thread and is not stored into baseBitmap, so another overlay replaces this one rather than
     * stacking.
     */
    public void applyOverlay(int position) {
        overlayIndex = position;
        overlayBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), EffectData.overlayResources[overlayIndex]), screenSize.x, screenSize.x, true);
        Bitmap finalBitmap = blendBitmaps();
        imageView.setImageBitmap(finalBitmap);
    }

    @Override
    public void onClick(View v) {
        // With a Play Store install, save taps 1 to 3 save at once through onAdResult, and tap 4
        // passes SAVE_ACTION_CODE to showInterstitial instead. Other installs always save at once.
        switch (v.getId()) {
            case R.id.btn_main_back:
                finish();
                break;
            case R.id.img_save:
                clickCount++;
                // every fourth tap, the panels' taps included, is routed through the ad manager
                if(InstallSourceChecker.isFromPlayStore(this)&& clickCount%4==0){
                    adManager.showInterstitial(SAVE_ACTION_CODE);
                }
                else onAdResult(SAVE_ACTION_CODE);
                break;
        }
    }

    /**
     * This override and onPause only call through to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

}
