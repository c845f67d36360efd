package melronia.touchretouch.LogicAppsAdservices;

import melronia.imageinpainting.touch.retouch.R;

/**
 * Where the more-apps screens find their placeholders and their list.
 */
public class AppConfig {
    // Folder under assets/ that holds the placeholder images.
    public static final String assetFolder = "ads/";
    public static final String defaultIcon = "app_icon.png";
    public static final String defaultAppIcon = "app_icon.png";
    public static final String appIconPlaceholder = "app_icon.png";
    public static final String defaultBanner = "banner.png";
    public static final String defaultHotBanner = "banner.png";
    public static final String toolsCategoryImage = "category_tools.png";
    public static final String photographyCategoryImage = "category_photography.png";
    public static final String gamingCategoryImage = "category_gaming.png";
    public static final String audioVideoCategoryImage = "category_audio_video.png";
    public static final int[] rateImages = {R.drawable.rate_1, R.drawable.rate_2, R.drawable.rate_3};
    // The app list, on the same ad server host as the images.
    public static final String appListUrl = "http://ads.sample.example/APICall/GetAppList.aspx";
}
