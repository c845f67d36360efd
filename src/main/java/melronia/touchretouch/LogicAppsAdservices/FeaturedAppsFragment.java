/*
 * Builds a promotion screen of other apps from lists held in static fields of SplashActivity: one
 * highlighted app with banner and round icon, up to four hot-app banners, and a three-column grid
 * of recommended apps. onViewCreated binds the views and shows asset placeholders. It then either
 * hides every section behind a no-internet message when allApps is null or empty, or shuffles
 * allApps and fills the sections in turn. Each image is fetched by name through the shared
 * ImageLoader and reshaped with BitmapUtils when it arrives. Tapped items carry their package name
 * as the view tag, which onClick hands to openAppInMarket, while the two "more" labels hand a
 * whole list to Logic_ExploreAppsAct through its static selectedApps field.
 */
package melronia.touchretouch.LogicAppsAdservices;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.Activity.MyApp;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;

import java.util.Collections;
import java.util.Random;

public class FeaturedAppsFragment extends Fragment implements View.OnClickListener {
    ImageView mainAppBanner, mainAppIcon;
    ImageView hotAppBanner1, hotAppBanner2, hotAppBanner3, hotAppBanner4;
    TextView noInternetText, mainAppTitle, mainAppDesc;
    RecyclerView recommAppsRecycler;
    LinearLayout hotBanner4Layout, hotBanner1Layout, hotBanner2Layout, hotBanner3Layout;
    RelativeLayout mainSpecialApp;
    RainbowTextView hotAppMore, recommAppMore;
    RecommendedAppsAdapter recommAdapter;
    NestedScrollView scrollView;
    /**
     * Used by bindMainSpecialApp to pick the highlighted app; setupRecommendedApps draws from its
     * own local Random instead.
     */
    Random random = new Random();

    /**
     * Wraps the single string under "key_param", the key that onViewCreated reads back from
     * getArguments().
     */
    public static Bundle createArgs(String param1) {
        return new Bundler().putString("key_param", param1).get();
    }

    /**
     * Chooses and shows the highlighted app. An empty specialApps list is first seeded with one
     * random entry from allApps, so allApps must be non-empty here or Random.nextInt(0) throws.
     * The seeded entry stays in the static list, so later visits choose from it without seeding
     * again.
     */
    private void bindMainSpecialApp() {
        if (SplashActivity.specialApps.size() == 0) {
            SplashActivity.specialApps.add(SplashActivity.allApps.get(random.nextInt(SplashActivity.allApps.size())));
        }

        // One index per call, so the banner, icon, title, description and click target below all
        // describe the same app; with a single special app, i is always 0.
        final int i = random.nextInt(SplashActivity.specialApps.size());

        String link = "http://ads.sample.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.specialApps.get(i).getBannerName() + "&Type=Exit";
        // The package name rides on the view tag, so the shared onClick can open the store page
        // without knowing which app was picked.
        mainSpecialApp.setTag(SplashActivity.specialApps.get(i).getPackageName());
        mainSpecialApp.setOnClickListener(this);

        ImageLoader.getInstance().loadImage(link, ((MyApp) getActivity().getApplication()).displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    // The loaded bitmap is copied into a new mutable ARGB_8888 bitmap before
                    // BitmapUtils reshapes it, scaled against a 720 reference width rather than
                    // the 1080 used for placeholders.
                    Bitmap icon = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    icon = BitmapUtils.scaleToScreenWidth(icon, getContext(), 720);
                    mainAppBanner.setImageBitmap(BitmapUtils.cropRoundedCorners(getContext(), icon, 7, icon.getWidth(), icon.getHeight(), true, true, false, false));
                }
            }
        });

        String link2 = "http://ads.sample.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.specialApps.get(i).getIconName() + "&Type=Exit";

        // The icon gets the same copy and 720-based scaling as the banner, but then cropCircle and
        // a black border of width 3 from addCircleBorder instead of corner rounding.
        ImageLoader.getInstance().loadImage(link2, ((MyApp) getActivity().getApplication()).displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    Bitmap icon = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    icon = BitmapUtils.scaleToScreenWidth(icon, getContext(), 720);
                    icon = BitmapUtils.cropCircle(icon);
                    icon = BitmapUtils.addCircleBorder(icon, 3, Color.BLACK);
                    mainAppIcon.setImageBitmap(icon);
                }
            }
        });

        // The texts are set at once while both images arrive later, so the title and description
        // can appear while the asset placeholders are still showing.
        mainAppDesc.setText(SplashActivity.specialApps.get(i).getDescription());
        mainAppTitle.setText(SplashActivity.specialApps.get(i).getName());
    }

    /**
     * Fills the hot banners from the first four entries of hotApps, one guarded block per slot. A
     * block runs only when the list reaches its slot: with two hot apps, banners 3 and 4 keep the
     * shared placeholder, and their layouts get no tag or listener, so taps on them never reach
     * onClick.
     */
    private void loadHotApps() {
        if (SplashActivity.hotApps.size() > 0) {
            String link = "http://ads.sample.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.hotApps.get(0).getBannerName() + "&Type=Exit";
            hotBanner1Layout.setTag(SplashActivity.hotApps.get(0).getPackageName());
            hotBanner1Layout.setOnClickListener(this);

            ImageLoader.getInstance().loadImage(link, ((MyApp) getActivity().getApplication()).displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        Bitmap icon = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        icon = BitmapUtils.scaleToScreenWidth(icon, getContext(), 720);
                        // Each hot banner is halved after the 720-based scale, using integer
                        // division: if scaleToScreenWidth returns 720 by 300, the result is 360 by
                        // 150, and an odd width of 721 becomes 360.
                        icon = Bitmap.createScaledBitmap(icon, icon.getWidth() / 2, icon.getHeight() / 2, true);
                        // Corner radius 5 with all four flags false, where the main banner uses
                        // radius 7 with the first two flags true.
                        hotAppBanner1.setImageBitmap(BitmapUtils.cropRoundedCorners(getContext(), icon, 5, icon.getWidth(), icon.getHeight()
                                , false, false, false, false));
                    }
                }
            });
        }
        if (SplashActivity.hotApps.size() > 1) {
            String link = "http://ads.sample.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.hotApps.get(1).getBannerName() + "&Type=Exit";
            hotBanner2Layout.setTag(SplashActivity.hotApps.get(1).getPackageName());
            hotBanner2Layout.setOnClickListener(this);

            ImageLoader.getInstance().loadImage(link, ((MyApp) getActivity().getApplication()).displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        Bitmap icon = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        icon = BitmapUtils.scaleToScreenWidth(icon, getContext(), 720);
                        icon = Bitmap.createScaledBitmap(icon, icon.getWidth() / 2, icon.getHeight() / 2, true);
                        hotAppBanner2.setImageBitmap(BitmapUtils.cropRoundedCorners(getContext(), icon, 5, icon.getWidth(), icon.getHeight()
                                , false, false, false, false));
                    }
                }
            });
        }
        if (SplashActivity.hotApps.size() > 2) {
            String link = "http://ads.sample.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.hotApps.get(2).getBannerName() + "&Type=Exit";
            hotBanner3Layout.setTag(SplashActivity.hotApps.get(2).getPackageName());
            hotBanner3Layout.setOnClickListener(this);

            ImageLoader.getInstance().loadImage(link, ((MyApp) getActivity().getApplication()).displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        Bitmap icon = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        icon = BitmapUtils.scaleToScreenWidth(icon, getContext(), 720);
                        icon = Bitmap.createScaledBitmap(icon, icon.getWidth() / 2, icon.getHeight() / 2, true);
                        hotAppBanner3.setImageBitmap(BitmapUtils.cropRoundedCorners(getContext(), icon, 5, icon.getWidth(), icon.getHeight()
                                , false, false, false, false));
                    }
                }
            });
        }
        if (SplashActivity.hotApps.size() > 3) {
            String link = "http://ads.sample.example/APICall/GetImageData.aspx?ImageName=" + SplashActivity.hotApps.get(3).getBannerName() + "&Type=Exit";
            hotBanner4Layout.setTag(SplashActivity.hotApps.get(3).getPackageName());
            hotBanner4Layout.setOnClickListener(this);

            ImageLoader.getInstance().loadImage(link, ((MyApp) getActivity().getApplication()).displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        Bitmap icon = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        icon = BitmapUtils.scaleToScreenWidth(icon, getContext(), 720);
                        icon = Bitmap.createScaledBitmap(icon, icon.getWidth() / 2, icon.getHeight() / 2, true);
                        hotAppBanner4.setImageBitmap(BitmapUtils.cropRoundedCorners(getContext(), icon, 5, icon.getWidth(), icon.getHeight()
                                , false, false, false, false));
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ad_frag_featured_apps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // param1 comes from the Bundle built by createArgs; a fragment given no arguments gets a
        // null b here, and the getString call throws.
        Bundle b = getArguments();
        String param1 = b.getString("key_param");

        mainAppBanner = (ImageView) view.findViewById(R.id.img_main_app_banner);
        mainAppIcon = (ImageView) view.findViewById(R.id.img_main_app_icon);
        hotAppBanner1 = (ImageView) view.findViewById(R.id.img_hot_app_banner_1);
        hotAppBanner2 = (ImageView) view.findViewById(R.id.img_hot_app_banner_2);
        hotAppBanner3 = (ImageView) view.findViewById(R.id.img_hot_app_banner_3);
        hotAppBanner4 = (ImageView) view.findViewById(R.id.img_hot_app_banner_4);
        noInternetText = (TextView) view.findViewById(R.id.txt_no_internet);
        mainAppTitle = (TextView) view.findViewById(R.id.txt_main_app_title);
        mainAppDesc = (TextView) view.findViewById(R.id.txt_main_app_desc);
        recommAppsRecycler = (RecyclerView) view.findViewById(R.id.recycler_recomm_apps);
        hotBanner4Layout = (LinearLayout) view.findViewById(R.id.ll_hot_app_banner_4);
        hotBanner1Layout = (LinearLayout) view.findViewById(R.id.ll_hot_app_banner_1);
        hotBanner2Layout = (LinearLayout) view.findViewById(R.id.ll_hot_app_banner_2);
        hotBanner3Layout = (LinearLayout) view.findViewById(R.id.ll_hot_app_banner_3);
        mainSpecialApp = (RelativeLayout) view.findViewById(R.id.rl_main_special_app);
        hotAppMore = (RainbowTextView) view.findViewById(R.id.txt_hot_app_more);
        recommAppMore = (RainbowTextView) view.findViewById(R.id.txt_recomm_app_more);

        // Only the two "more" labels get listeners now; the special-app and hot-banner layouts get
        // theirs once they are bound to an app.
        hotAppMore.setOnClickListener(this);
        recommAppMore.setOnClickListener(this);

        scrollView = (NestedScrollView) view.findViewById(R.id.scroll_app_ad);
        scrollView.smoothScrollTo(0, 0);

        // Asset placeholders are scaled against a 1080 reference width and set first, so every
        // slot shows an image before a download finishes or when none arrives.
        mainAppIcon.setImageBitmap(BitmapUtils.scaleToScreenWidth(BitmapUtils.loadAssetBitmap(getContext(), AppConfig.assetFolder + AppConfig.defaultIcon), getContext(), 1080));
        mainAppBanner.setImageBitmap(BitmapUtils.scaleToScreenWidth(BitmapUtils.loadAssetBitmap(getContext(), AppConfig.assetFolder + AppConfig.defaultBanner), getContext(), 1080));

        // A single placeholder Bitmap is shared by all four hot banners; each completed load later
        // replaces only its own view's bitmap.
        Bitmap placeHolder = BitmapUtils.scaleToScreenWidth(BitmapUtils.loadAssetBitmap(getContext(), AppConfig.assetFolder + AppConfig.defaultHotBanner), getContext(), 1080);
        hotAppBanner1.setImageBitmap(placeHolder);
        hotAppBanner2.setImageBitmap(placeHolder);
        hotAppBanner3.setImageBitmap(placeHolder);
        hotAppBanner4.setImageBitmap(placeHolder);

        // A null or empty allApps is treated as no loaded data. The message shows, the three
        // sections are hidden, and none of the binding methods run, which also keeps their random
        // picks out of an empty list.
        if (SplashActivity.allApps == null || SplashActivity.allApps.size() == 0) {
            noInternetText.setVisibility(View.VISIBLE);
            mainSpecialApp.setVisibility(View.GONE);
            view.findViewById(R.id.ll_hot_apps).setVisibility(View.GONE);
            view.findViewById(R.id.ll_recomm_apps).setVisibility(View.GONE);
        } else {
            // Shuffles the shared static list in place. TopAppsFragment assigns this same list
            // object to its apps field and sorts it, so each screen's reordering is seen by the
            // other.
            Collections.shuffle(SplashActivity.allApps);
            // bindMainSpecialApp and setupRecommendedApps may draw from allApps, which this branch
            // guarantees is non-empty; loadHotApps reads only hotApps.
            loadHotApps();
            bindMainSpecialApp();
            setupRecommendedApps();
        }
    }

    /**
     * Seeds recommendedApps with 11 random picks from allApps, but only while it is empty. Picks
     * are made with replacement, so duplicates can occur, and an allApps holding one app yields 11
     * copies of it. The picks stay in the static field for later visits, and the three-column grid
     * lays 11 items out in rows of 3, 3, 3 and 2.
     */
    private void setupRecommendedApps() {
        Random random = new Random();
        if (SplashActivity.recommendedApps.size() == 0) {
            for (int i = 0; i < 11; i++) {
                SplashActivity.recommendedApps.add(SplashActivity.allApps.get(random.nextInt(SplashActivity.allApps.size())));
            }
        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recommAppsRecycler.setLayoutManager(manager);
        // The adapter reads SplashActivity.recommendedApps for its count and on every bind, so the
        // list has to be seeded before the adapter is attached.
        recommAdapter = new RecommendedAppsAdapter(getContext());
        recommAppsRecycler.setAdapter(recommAdapter);
    }

    @Override
    public void onClick(View v) {
        // The five app views share one path: each tag holds the package name stored when that view
        // was bound.
        switch (v.getId()) {
            case R.id.ll_hot_app_banner_1:
                openAppInMarket(v.getTag().toString());
                break;
            case R.id.ll_hot_app_banner_2:
                openAppInMarket(v.getTag().toString());
                break;
            case R.id.ll_hot_app_banner_3:
                openAppInMarket(v.getTag().toString());
                break;
            case R.id.ll_hot_app_banner_4:
                openAppInMarket(v.getTag().toString());
                break;
            case R.id.rl_main_special_app:
                openAppInMarket(v.getTag().toString());
                break;
            case R.id.txt_hot_app_more:
                // selectedApps is assigned before startActivity, so Logic_ExploreAppsAct finds the
                // list in its static field when it starts; the field receives a reference to the
                // same list object.
                Logic_ExploreAppsAct.selectedApps = SplashActivity.hotApps;
                Intent intent = new Intent(getContext(), Logic_ExploreAppsAct.class);
                intent.putExtra(Logic_ExploreAppsAct.titleKey,"Hot Apps");
                startActivity(intent);
                break;
            case R.id.txt_recomm_app_more:
                Logic_ExploreAppsAct.selectedApps = SplashActivity.recommendedApps;
                Intent intent1 = new Intent(getContext(), Logic_ExploreAppsAct.class);
                intent1.putExtra(Logic_ExploreAppsAct.titleKey,"Recommanded Apps");
                startActivity(intent1);
                break;
        }
    }

    /**
     * Tries the market: scheme first. If no installed app handles that scheme,
     * ActivityNotFoundException is thrown and the web store page for the same package id is opened
     * instead.
     */
    private void openAppInMarket(String appPackageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
