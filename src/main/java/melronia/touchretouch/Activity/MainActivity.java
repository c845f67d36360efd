/*
 * Serves as the home screen, where each button either leads into editing a gallery image, opens
 * saved work, or shows rate, share and more-apps actions. The Start and My Work buttons do not act
 * directly: onClick records pendingAction and hands the action id to AdManager.showAdForAction,
 * and the AdManager.AdListener callback onActionSelected handles the same ids by checking both
 * storage permissions. If either permission is missing it requests them, and
 * onRequestPermissionsResult later resumes whatever pendingAction holds. A picked image comes back
 * through onActivityResult, where it is decoded, fitted to the screen and parked in MyApp fields
 * before the crop screen is started.
 */
package melronia.touchretouch.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.LogicAppsAdservices.AdFormat.LASBannerAdView;
import melronia.touchretouch.LogicAppsAdservices.AdManager;
import melronia.touchretouch.LogicAppsAdservices.Constants;
import melronia.touchretouch.LogicAppsAdservices.Logic_ExitActivity;
import melronia.touchretouch.LogicAppsAdservices.Logic_TrendingAppsAct;
import melronia.touchretouch.LogicAppsAdservices.SplashActivity;
import melronia.touchretouch.utils.ImageUtils;

import com.a.a.f;
import com.skyfishjy.library.RippleBackground;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends FragmentActivity implements View.OnClickListener, AdManager.AdListener {
    AdManager adManager;
    final int actionStart = 1;
    final int actionMyWork = 2;
    final int actionPick = 3;
    /**
     * Request code for the gallery pick, compared only against onActivityResult's requestCode. It
     * shares the value 2 with actionMyWork, but the two are never compared with each other.
     */
    public final int requestPickImage = 2;
    /**
     * Set in onClick before the ad step so the permission result knows which screen to open. It
     * starts at 0, which matches neither action, so a grant with no click behind it opens nothing.
     */
    private int pendingAction;
    ImageView rateIcon;
    public static ArrayList<f> items = null;
    RelativeLayout blurLayout;
    /**
     * Passed to every permission request here and matched in onRequestPermissionsResult. Results
     * with any other code go to super.
     */
    public final int permissionRequestCode = 102;
    Uri selectedImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content; calling it
        // afterwards makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logic_common_activity_main);
        blurLayout = (RelativeLayout) findViewById(R.id.rl_blur_photo);
        rateIcon = (ImageView) findViewById(R.id.ivrate);
        RippleBackground rippleBackground = (RippleBackground) findViewById(R.id.content);
        rippleBackground.startRippleAnimation();
        RippleBackground rippleBackground1 = (RippleBackground) findViewById(R.id.content1);
        RippleBackground rippleBackground2 = (RippleBackground) findViewById(R.id.content2);
        // Alpha goes from 1 to 0 over 1000 ms, and REVERSE with INFINITE repeats brings it back.
        // The rate icon therefore pulses out and in on a 2-second cycle for as long as the view
        // lives.
        Animation mAnimation = new AlphaAnimation(1, 0);
        mAnimation.setDuration(1000);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
        rateIcon.startAnimation(mAnimation);
        findViewById(R.id.btn_mywork).setOnClickListener(this);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.ivrate).setOnClickListener(this);
        findViewById(R.id.ivshare).setOnClickListener(this);
        // adManager is assigned here, and onClick and onBackPressed call it without a null check.
        // This must therefore run in onCreate, before any button can be pressed.
        initAds();
        LASBannerAdView bannerAdView = (LASBannerAdView) findViewById(R.id.lasadbannerview);
        bannerAdView.loadAd(1, 30000);
    }

    /**
     * Builds the ad manager with this activity as both context and listener, gives it the
     * container view with a null first argument, then starts loading the interstitial and the
     * banner.
     */
    private void initAds() {
        adManager = new AdManager(this, this);
        RelativeLayout mAdContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        adManager.setup(null, mAdContainer);
        adManager.loadInterstitial();
        adManager.loadBanner();
    }

    /**
     * If the user has already denied either permission, an indefinite Snackbar is shown and the
     * request is made only when OK is tapped. Otherwise the request goes out at once. Both paths
     * use Constants.PERMISSIONS and permissionRequestCode, so the outcome arrives in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {

            Snackbar.make(blurLayout, R.string.permission_contacts_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(MainActivity.this, Constants.PERMISSIONS,
                                    permissionRequestCode);
                        }
                    })
                    .show();
        } else {
            // Storage permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(this, Constants.PERMISSIONS, permissionRequestCode);
        }
    }

    /**
     * Reads the DATA column of the first row only, and returns null when the provider gives no
     * cursor, no such column or no row. managedQuery ties the cursor to this activity's
     * lifecycle, so it is not closed here.
     */
    public String getRealPathFromUri(Uri contentUri, Activity activity) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor
                .getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst()) return null;
        return cursor.getString(column_index);
    }

    @Override
    public void onActionSelected(int actionId) {
        switch (actionId) {
            case actionStart:
                int permissionCheck1 = ContextCompat.checkSelfPermission(this,
                        READ_EXTERNAL_STORAGE);
                int permissionCheck2 = ContextCompat.checkSelfPermission(this,
                        WRITE_EXTERNAL_STORAGE);
                if (permissionCheck1 == PackageManager.PERMISSION_GRANTED
                        && permissionCheck2 == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    requestStoragePermission();
                }
                break;
            case actionMyWork:
                int permissionCheck3 = ContextCompat.checkSelfPermission(this,
                        READ_EXTERNAL_STORAGE);
                int permissionCheck4 = ContextCompat.checkSelfPermission(this,
                        WRITE_EXTERNAL_STORAGE);
                if (permissionCheck3 == PackageManager.PERMISSION_GRANTED
                        && permissionCheck4 == PackageManager.PERMISSION_GRANTED) {
                    openMyWork();
                } else {
                    requestStoragePermission();
                }
                break;
        }
    }

    /**
     * Opens the system picker on external images. The chosen item returns to onActivityResult
     * under requestPickImage.
     */
    public void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                requestPickImage);
    }

    public void openMyWork() {
        Intent intent = new Intent(this, Logic_MyWorkActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or any result other than RESULT_OK, is dropped without feedback.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestPickImage:
                    selectedImageUri = data.getData();
                    // The bitmap is decoded from the file path that getRealPathFromUri gives, and
                    // from the URI's stream when the provider has no path. After fitting it to the
                    // screen, both bitmap and URI are passed on through MyApp rather than in the
                    // intent.
                    Bitmap mBitmap = BitmapFactory
                            .decodeFile(
                                    getRealPathFromUri(selectedImageUri, this),
                                    new BitmapFactory.Options());
                    if (mBitmap == null) {
                        // try-with-resources closes the stream. An IOException leaves mBitmap
                        // null, and the check below then treats the pick as failed.
                        try (InputStream in = getContentResolver().openInputStream(selectedImageUri)) {
                            mBitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                        }
                    }
                    // An image that still cannot be read is ignored like a failed pick.
                    if (mBitmap == null) break;
                    // Both MyApp fields are written before startActivity, so they are in place by
                    // the time the crop screen is launched.
                    mBitmap = ImageUtils.fitToScreen(mBitmap, this);
                    ((MyApp) getApplication()).currentBitmap = mBitmap;
                    ((MyApp) getApplication()).selectedUri = selectedImageUri;
                    startActivity(new Intent(this, Logic_CropActivity.class));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for the interstitial, queues the exit screen, and only then lets super finish this
        // activity, so the exit screen follows the home screen.
        adManager.showInterstitial(0);
        startActivity(new Intent(this, Logic_ExitActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Start and My Work only record the action and defer to the ad manager. More opens the
     * trending-apps screen only when SplashActivity reports it available. Rate and share build
     * their targets from this package's name.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mywork:
                pendingAction = actionMyWork;
                adManager.showAdForAction(actionMyWork);
                break;
            case R.id.btn_start:
                pendingAction = actionStart;
                adManager.showAdForAction(actionStart);
                break;

            case R.id.btn_more:
                if (SplashActivity.isMoreAppsAvailable()) {
                    Intent ii = new Intent(this, Logic_TrendingAppsAct.class);
                    startActivity(ii);
                }

                break;
            case R.id.ivrate:
                String url = "http://play.google.com/store/apps/details?id=";
                // The listing address ends with getPackageName(), so it follows whatever package
                // id this build is installed under. NEW_TASK lets a store or browser app open it
                // in its own task.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url + getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            case R.id.ivshare:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The share text is assembled from the app_name string resource and the package
                // name, then offered through a chooser.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! Check it out " + getResources().getString(R.string.app_name) + " Application: https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
                break;


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Whether the request came straight from requestStoragePermission or from the Snackbar's
        // OK action, it arrives here with the same code.
        if (requestCode == permissionRequestCode) {

            // Check if all requested permissions have been granted
            if (ImageUtils.verifyPermissions(grantResults)) {
                // Storage permissions granted: continue with the pending action.
                Snackbar.make(blurLayout, R.string.permision_available_contacts,
                        Snackbar.LENGTH_SHORT).show();
                // For example, tapping My Work sets pendingAction to 2. After the grant this
                // branch opens the saved-work screen without a second tap.
                if (pendingAction == actionMyWork) {
                    openMyWork();
                } else if (pendingAction == actionStart) {
                    openGallery();
                }
            } else {
                Snackbar.make(blurLayout, R.string.permissions_not_granted,
                        Snackbar.LENGTH_SHORT).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
