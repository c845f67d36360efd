package melronia.touchretouch.LogicAppsAdservices.AdFormat;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the ad service's full-screen ad. There is no ad network here: the activity closes
 * at once. Hands on to nothing.
 */
public class LASInterstitialAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
