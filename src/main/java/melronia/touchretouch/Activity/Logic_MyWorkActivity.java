/*
 * Lists saved images in a grid, or shows a text view instead when ImageUtils.getSavedImages
 * returns none. An ad banner is placed in adViewContainer and an interstitial requested. The
 * hardware back key asks for the interstitial with code 0 before leaving, while the on-screen back
 * button finishes without it.
 */
package melronia.touchretouch.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.LogicAppsAdservices.AdManager;
import melronia.touchretouch.utils.ImageUtils;

import java.util.List;

public class Logic_MyWorkActivity extends Activity implements View.OnClickListener  {

    AdManager adManager;
    GridView gridView;
    TextView emptyView;
    MyWorkAdapter adapter;

    private void setupAds() {
        // No listener is passed, so this screen supplies no onAdResult handler for the
        // interstitial.
        adManager = new AdManager(Logic_MyWorkActivity.this,null);
        RelativeLayout adContainer =(RelativeLayout) findViewById(R.id.adViewContainer);
        adManager.showBanner(null,adContainer);
        adManager.loadInterstitial();
    }

    @Override
    public void onBackPressed() {
        adManager.showInterstitial(0);
        super.onBackPressed();
    }

    @Override

    public void onClick(View view) {

        switch (view.getId()) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        gridView = (GridView) findViewById(R.id.list_all_videos);
        emptyView =  (TextView) findViewById(R.id.txt_no_video);
        List<String> paths = ImageUtils.getSavedImages(Logic_MyWorkActivity.this);
        // The adapter is created only when there are paths; with none, the grid is left without
        // one.
        if(paths.size()==0) emptyView.setVisibility(View.VISIBLE);
        else {
            emptyView.setVisibility(View.GONE);
            adapter = new MyWorkAdapter(Logic_MyWorkActivity.this,Logic_MyWorkActivity.this,paths);
            gridView.setAdapter(adapter);
        }
        findViewById(R.id.btn_main_back).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
            finish();
            }
        });
        setupAds();
    }

}
