package melronia.touchretouch.LogicAppsAdservices.AdFormat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service's banner view. There is no ad network here: an empty FrameLayout
 * whose loadAd does nothing. Hands on to nothing.
 */
public class LASBannerAdView extends FrameLayout {

    public LASBannerAdView(Context context) {
        super(context);
    }

    public LASBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(int count, int refreshMillis) {
    }
}
