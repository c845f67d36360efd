package melronia.touchretouch.LogicAppsAdservices;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the ad service's settings: the notification flag, stored in SharedPreferences
 * "ad_config" under "notifications" (default true). Hands on to SharedPreferences.
 */
public class AdConfig {
    private final SharedPreferences prefs;

    private AdConfig(Context context) {
        prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public static AdConfig getInstance(Context context) {
        return new AdConfig(context);
    }

    public boolean isNotificationEnabled() {
        return prefs.getBoolean("notifications", true);
    }
}
