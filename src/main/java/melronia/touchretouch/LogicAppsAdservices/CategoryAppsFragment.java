/*
 * A fragment with four category tiles that splits the shared SplashActivity.apps list into
 * photography, audio/video, gaming and tools lists. When the view is created with a network
 * connection, it loads each tile's asset image and fills the lists. Without a connection, it shows
 * a no-internet message and hides all four tiles. Tapping a tile puts the matching list into the
 * static Logic_ExploreAppsAct.selectedApps and opens that activity with a title.
 */
package melronia.touchretouch.LogicAppsAdservices;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.apps.model.AppItem;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;

import java.util.ArrayList;

public class CategoryAppsFragment extends Fragment implements View.OnClickListener {
    LinearLayout photographyLayout;
    LinearLayout gamingLayout;
    LinearLayout audioVideoLayout;
    LinearLayout toolsLayout;
    ImageView toolsImage;
    ImageView photoImage;
    ImageView gamingImage;
    ImageView audioVideoImage;
    public ArrayList<AppItem> photographyApps = new ArrayList<AppItem>();
    public ArrayList<AppItem> gamingApps = new ArrayList<AppItem>();
    public ArrayList<AppItem> toolsApps = new ArrayList<AppItem>();
    public ArrayList<AppItem> audioVideoApps = new ArrayList<AppItem>();

    /**
     * Scales against a 1080 px reference width, so the asset keeps its proportion of the screen on
     * other widths.
     */
    private void loadImage(ImageView imageView, String imageName){
        imageView.setImageBitmap(BitmapUtils.scaleToScreenWidth(BitmapUtils.loadAssetBitmap(getContext(), imageName),getContext(), 1080));
    }

    /**
     * onViewCreated reads this argument bundle, so the fragment must be given arguments, for
     * example these, before its view is created.
     */
    public static Bundle createArguments(String data) {
        return new Bundler().putString("key_param", data).get();
    }

    /**
     * Clearing first keeps repeated view creation from duplicating entries. Matching is exact and
     * case-sensitive: "Music & Audio" goes to audioVideoApps, and an unlisted category such as
     * "Education" falls through to toolsApps.
     */
    private void populateCategories(){
        toolsApps.clear();
        audioVideoApps.clear();
        gamingApps.clear();
        photographyApps.clear();
        for(int i = 0; i< SplashActivity.apps.size(); i++) {
            String category = SplashActivity.apps.get(i).getCategory();
            if(category.equals("Photography")) {
                photographyApps.add(SplashActivity.apps.get(i));
            }else  if(category.equals("Video Players & Editors") || category.equals("Music & Audio")) {
                audioVideoApps.add(SplashActivity.apps.get(i));
            }else if(category.equals("Entertainment")) {
                gamingApps.add(SplashActivity.apps.get(i));
            }else{
                toolsApps.add(SplashActivity.apps.get(i));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(melronia.imageinpainting.touch.retouch.R.layout.ad_frag_category_apps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString("key_param");


        photographyLayout = (LinearLayout) view.findViewById(melronia.imageinpainting.touch.retouch.R.id.ll_cate_photography);
        gamingLayout = (LinearLayout) view.findViewById(melronia.imageinpainting.touch.retouch.R.id.ll_cate_gaming);
        audioVideoLayout = (LinearLayout) view.findViewById(melronia.imageinpainting.touch.retouch.R.id.ll_cate_audio_video);
        toolsLayout = (LinearLayout) view.findViewById(melronia.imageinpainting.touch.retouch.R.id.ll_cate_tools);
        photographyLayout.setOnClickListener(this);
        gamingLayout.setOnClickListener(this);
        audioVideoLayout.setOnClickListener(this);
        toolsLayout.setOnClickListener(this);
        toolsImage = (ImageView) view.findViewById(melronia.imageinpainting.touch.retouch.R.id.img_tools);
        photoImage = (ImageView) view.findViewById(melronia.imageinpainting.touch.retouch.R.id.img_photo);
        gamingImage = (ImageView) view.findViewById(melronia.imageinpainting.touch.retouch.R.id.img_gaming);
        audioVideoImage = (ImageView) view.findViewById(melronia.imageinpainting.touch.retouch.R.id.img_audio_video);
        // The lists are filled only on this branch; offline, they stay as they were, but the tiles
        // that would open them are hidden.
        if(ConnectionUtils.isNetworkAvailable(getContext()))
        {
            loadImage(toolsImage, AppConfig.assetFolder + AppConfig.toolsCategoryImage);
            loadImage(photoImage, AppConfig.assetFolder + AppConfig.photographyCategoryImage);
            loadImage(gamingImage, AppConfig.assetFolder + AppConfig.gamingCategoryImage);
            loadImage(audioVideoImage, AppConfig.assetFolder + AppConfig.audioVideoCategoryImage);
            // A null or empty shared list skips the split and leaves the four lists unchanged,
            // which is empty on the first creation.
            if(SplashActivity.apps != null && SplashActivity.apps.size() > 0){
                populateCategories();
            }
        }
        else {
            // With every tile gone, none of the onClick cases can fire while offline.
            view.findViewById(melronia.imageinpainting.touch.retouch.R.id.txt_no_internet).setVisibility(View.VISIBLE);
            audioVideoLayout.setVisibility(View.GONE);
            gamingLayout.setVisibility(View.GONE);
            photographyLayout.setVisibility(View.GONE);
            toolsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view){
        Intent intent;
        // The list reference is assigned rather than copied, and it must be set before
        // startActivity because the new activity reads the static field.
        switch (view.getId()){
            case melronia.imageinpainting.touch.retouch.R.id.ll_cate_photography:
                Logic_ExploreAppsAct.selectedApps = photographyApps;
                intent = new Intent(getContext(), Logic_ExploreAppsAct.class);
                intent.putExtra(Logic_ExploreAppsAct.titleKey, "Photography Apps");
                startActivity(intent);
                break;
            case melronia.imageinpainting.touch.retouch.R.id.ll_cate_gaming:
                Logic_ExploreAppsAct.selectedApps = gamingApps;
                intent = new Intent(getContext(), Logic_ExploreAppsAct.class);
                intent.putExtra(Logic_ExploreAppsAct.titleKey, "Gaming Apps");
                startActivity(intent);
                break;
            case melronia.imageinpainting.touch.retouch.R.id.ll_cate_tools:
                Logic_ExploreAppsAct.selectedApps = toolsApps;
                intent = new Intent(getContext(), Logic_ExploreAppsAct.class);
                intent.putExtra(Logic_ExploreAppsAct.titleKey, "Tools Apps");
                startActivity(intent);
                break;
            case melronia.imageinpainting.touch.retouch.R.id.ll_cate_audio_video:
                Logic_ExploreAppsAct.selectedApps = audioVideoApps;
                intent = new Intent(getContext(), Logic_ExploreAppsAct.class);
                intent.putExtra(Logic_ExploreAppsAct.titleKey, "Audio & Video Apps");
                startActivity(intent);
                break;
        }
    }

}
