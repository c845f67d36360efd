/*
 * Crop screen: it loads the image at the application's selectedUri into a crop view, lets the user
 * rotate it and pick an aspect, and on confirm crops it, stores a scaled copy in the application's
 * currentBitmap and replaces itself with the in-painting screen. onClick turns each button into an
 * action number and counts the click. When the install comes from the Play Store, every third
 * counted click passes the action number to the ad manager instead of running it.
 * onActionSelected, the AdListener callback, performs the action. selectedButton tracks the
 * highlighted aspect button, starting with the fit button.
 */
package melronia.touchretouch.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.LogicAppsAdservices.AdFormat.LASInterstitialAdActivity;
import melronia.touchretouch.LogicAppsAdservices.AdManager;
import melronia.touchretouch.LogicAppsAdservices.InstallSourceChecker;
import melronia.touchretouch.utils.ImageUtils;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

public class Logic_CropActivity extends Activity implements View.OnClickListener, AdManager.AdListener, LoadCallback {
    /**
     * The action codes are shared by onClick, adLoader.show and onActionSelected. The switch there
     * matches them as numeric literals, so a changed value must be changed in both places.
     */
    public final int actionCropDone = 1;
    public final int actionRotateLeft = 2;
    public final int actionRotateRight = 3;
    public final int actionRatio34 = 4;
    public final int actionRatio43 = 5;
    public final int actionCropSquare = 6;
    public final int actionCropFree = 7;
    public final int actionCropFit = 8;
    public final int actionRatio916 = 9;
    public final int actionRatio169 = 10;
    AdManager adLoader;
    /**
     * One counter for every button except back. An ad appears on the third click overall, not the
     * third click of one button: rotate, rotate, square sends the square click through the ad.
     */
    public int clickCount = 0;
    CropImageView cropImageView;
    /**
     * The aspect button currently shown as selected; rotate and done never change it.
     */
    View selectedButton;

    // Receives the cropped bitmap and opens the in-painting screen.
    class CropDoneCallback implements CropCallback {
        CropDoneCallback() {
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
            ((MyApp) Logic_CropActivity.this.getApplication()).currentBitmap = ImageUtils.scaleBitmap(bitmap, Logic_CropActivity.this, Logic_CropActivity.this, true);
            Intent intent = new Intent(Logic_CropActivity.this, Logic_ImgInPaintActivity.class);
            Logic_CropActivity.this.startActivity(intent);
            Logic_CropActivity.this.finish();
        }

        @Override
        public void onError(Throwable error) {
        }
    }

    /**
     * Keeps at most one aspect button selected: clears the previous one, then marks view and
     * remembers it.
     */
    private void setSelectedButton(View view) {
        if (this.selectedButton != null) {
            this.selectedButton.setSelected(false);
        }
        view.setSelected(true);
        this.selectedButton = view;
    }

    /**
     * Passes this activity, which implements AdManager.AdListener, to the manager and starts
     * loading. onClick relies on adLoader being set, which onCreate does as its last step.
     */
    private void loadAd() {
        this.adLoader = new AdManager(this, this);
        this.adLoader.load();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        this.cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // The activity is registered here as the load callback, which is why it implements LoadCallback.
        this.cropImageView.load(((MyApp) getApplication()).selectedUri).execute(this);
        findViewById(R.id.btn_rotate_left).setOnClickListener(this);
        findViewById(R.id.btn_rotate_right).setOnClickListener(this);
        findViewById(R.id.btn_crop_done).setOnClickListener(this);
        findViewById(R.id.btn_3_4).setOnClickListener(this);
        findViewById(R.id.btn_4_3).setOnClickListener(this);
        findViewById(R.id.btn_crop_square).setOnClickListener(this);
        findViewById(R.id.btn_crop_fit).setOnClickListener(this);
        findViewById(R.id.btn_16_9).setOnClickListener(this);
        findViewById(R.id.btn_9_16).setOnClickListener(this);
        findViewById(R.id.btn_crop_free).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        // Only the highlight is set here; no crop mode is applied.
        this.selectedButton = findViewById(R.id.btn_crop_fit);
        this.selectedButton.setSelected(true);
        loadAd();
    }

    @Override
    public void onActionSelected(int action) {
        // Action 1 crops the image loaded from selectedUri and continues in CropDoneCallback.
        // Actions 2 and 3 rotate by +90 and -90 degrees. Actions 4 to 10 highlight the matching
        // button and set the crop aspect. Any other number is ignored.
        switch (action) {
            case 1:
                this.cropImageView.crop(((MyApp) getApplication()).selectedUri).execute(new CropDoneCallback());
                break;
            case 2:
                this.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case 3:
                this.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case 4:
                setSelectedButton(findViewById(R.id.btn_3_4));
                this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case 5:
                setSelectedButton(findViewById(R.id.btn_4_3));
                this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case 6:
                setSelectedButton(findViewById(R.id.btn_crop_square));
                this.cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case 7:
                setSelectedButton(findViewById(R.id.btn_crop_free));
                this.cropImageView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case 8:
                setSelectedButton(findViewById(R.id.btn_crop_fit));
                this.cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case 9:
                setSelectedButton(findViewById(R.id.btn_9_16));
                this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case 10:
                setSelectedButton(findViewById(R.id.btn_16_9));
                this.cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onBackPressed() {
        // The system back key opens the interstitial ad screen before finishing; the on-screen
        // back button calls finish() directly, without counting the click or opening that screen.
        startActivity(new Intent(this, LASInterstitialAdActivity.class));
        super.onBackPressed();
    }

    // Every third click goes through the ad first; the action follows via the listener.
    @Override
    public void onClick(View v) {
        // Each counted case increments clickCount before the check, so clicks that showed an ad
        // still count: clicks 1 and 2 run at once, 3 goes to the ad, 4 and 5 run, 6 goes to the
        // ad. On other installs every click runs at once while the counter keeps growing.
        switch (v.getId()) {
            case R.id.btn_16_9:
                this.clickCount++;
                if (InstallSourceChecker.isFromPlayStore(this) && this.clickCount % 3 == 0) {
                    this.adLoader.show(10);
                    return;
                } else {
                    onActionSelected(10);
                    return;
                }
            case R.id.btn_3_4:
                this.clickCount++;
                if (InstallSourceChecker.isFromPlayStore(this) && this.clickCount % 3 == 0) {
                    this.adLoader.show(4);
                    return;
                } else {
                    onActionSelected(4);
                    return;
                }
            case R.id.btn_4_3:
                this.clickCount++;
                if (InstallSourceChecker.isFromPlayStore(this) && this.clickCount % 3 == 0) {
                    this.adLoader.show(5);
                    return;
                } else {
                    onActionSelected(5);
                    return;
                }
            case R.id.btn_9_16:
                this.clickCount++;
                if (InstallSourceChecker.isFromPlayStore(this) && this.clickCount % 3 == 0) {
                    this.adLoader.show(9);
                    return;
                } else {
                    onActionSelected(9);
                    return;
                }
            case R.id.btn_back:
                finish();
                return;
            case R.id.btn_crop_done:
                this.clickCount++;
                if (InstallSourceChecker.isFromPlayStore(this) && this.clickCount % 3 == 0) {
                    this.adLoader.show(1);
                    return;
                } else {
                    onActionSelected(1);
                    return;
                }
            case R.id.btn_crop_fit:
                this.clickCount++;
                if (InstallSourceChecker.isFromPlayStore(this) && this.clickCount % 3 == 0) {
                    this.adLoader.show(8);
                    return;
                } else {
                    onActionSelected(8);
                    return;
                }
            case R.id.btn_crop_free:
                this.clickCount++;
                if (InstallSourceChecker.isFromPlayStore(this) && this.clickCount % 3 == 0) {
                    this.adLoader.show(7);
                    return;
                } else {
                    onActionSelected(7);
                    return;
                }
            case R.id.btn_crop_square:
                this.clickCount++;
                if (InstallSourceChecker.isFromPlayStore(this) && this.clickCount % 3 == 0) {
                    this.adLoader.show(6);
                    return;
                } else {
                    onActionSelected(6);
                    return;
                }
            case R.id.btn_rotate_left:
                this.clickCount++;
                if (InstallSourceChecker.isFromPlayStore(this) && this.clickCount % 3 == 0) {
                    this.adLoader.show(2);
                    return;
                } else {
                    onActionSelected(2);
                    return;
                }
            case R.id.btn_rotate_right:
                this.clickCount++;
                if (InstallSourceChecker.isFromPlayStore(this) && this.clickCount % 3 == 0) {
                    this.adLoader.show(3);
                    return;
                } else {
                    onActionSelected(3);
                    return;
                }
            default:
                // Ids without a case do nothing.
                return;
        }
    }
}
