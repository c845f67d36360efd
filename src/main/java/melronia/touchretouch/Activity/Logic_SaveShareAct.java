/*
 * Shows the snapshot left in MyApp.previewBitmap by the editing screen and lets the user save or
 * share it. Save writes it through ImageUtils.saveImage and toasts the returned path. Share writes
 * a copy through ImageUtils.saveForShare and opens a chooser for an ACTION_SEND intent carrying
 * that file's Uri. Both buttons go through onClick, which either calls onAdResult at once or
 * passes the action code to the ad manager's action ad, and onAdResult is where the work happens.
 */
package melronia.touchretouch.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.LogicAppsAdservices.AdManager;
import melronia.touchretouch.LogicAppsAdservices.InstallSourceChecker;
import melronia.touchretouch.utils.ImageUtils;

import java.io.File;

public class Logic_SaveShareAct extends Activity implements View.OnClickListener, AdManager.AdListener {
    ImageView previewImage;
    String savedPath;
    AdManager adManager;

    /**
     * Distinct codes let onAdResult tell the two actions apart; a code matching neither does
     * nothing.
     */
    public final int SAVE_ACTION_CODE = 9;
    public final int SHARE_ACTION_CODE = 10;
    /**
     * Shared by save and share. For example, with a Play Store install, save (1) runs at once,
     * share (2) goes through showActionAd, and save (3) runs at once.
     */
    public int clickCount = 0;

    private void setupAds() {
        adManager = new AdManager(Logic_SaveShareAct.this,Logic_SaveShareAct.this);
        RelativeLayout adContainer =(RelativeLayout) findViewById(R.id.adViewContainer);
        adManager.showBanner(null,adContainer);
        // Both ads are requested up front: the action ad serves save and share, and the
        // interstitial serves the back key.
        adManager.loadActionAd();
        adManager.loadInterstitial();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        previewImage = (ImageView) findViewById(R.id.img_created);
        previewImage.setImageBitmap(((MyApp)getApplication()).previewBitmap);
        findViewById(R.id.btn_main_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        setupAds();
    }
    public void shareImage(){
        String finalSavePath = ImageUtils.saveForShare(((MyApp) Logic_SaveShareAct.this.getApplication()).previewBitmap, Logic_SaveShareAct.this);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, "Created by :"+ Logic_SaveShareAct.this.getResources().getString(R.string.app_name));
        // The stream is a file Uri built from the path saveForShare returns; the subject line
        // carries the app name.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(finalSavePath)));
        share.setType("image/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "send"));
    }
    @Override
    public void onBackPressed() {
        adManager.showInterstitial(0);
        super.onBackPressed();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_main_back:
                finish();
                break;
            case R.id.btn_save:
                clickCount++;
                // every second save or share is routed through the ad manager
                if(InstallSourceChecker.isFromPlayStore(this) && clickCount%2==0){
                    adManager.showActionAd(SAVE_ACTION_CODE);
                }
                else onAdResult(SAVE_ACTION_CODE);
                break;
            case R.id.btn_share:
                clickCount++;
                if(InstallSourceChecker.isFromPlayStore(this) && clickCount%2==0){
                    adManager.showActionAd(SHARE_ACTION_CODE);
                }
                else onAdResult(SHARE_ACTION_CODE);

                break;
        }
    }
    @Override
    public void onAdResult(int actionCode) {
        switch (actionCode) {
            case SAVE_ACTION_CODE:
                // savedPath keeps only the latest save, since each tap saves again.
                savedPath = ImageUtils.saveImage(((MyApp) Logic_SaveShareAct.this.getApplication()).previewBitmap, Logic_SaveShareAct.this);
                Toast.makeText(Logic_SaveShareAct.this, "Saved to : " + savedPath, Toast.LENGTH_SHORT).show();
                break;
            case SHARE_ACTION_CODE:
                shareImage();
                break;
        }

    }

}
