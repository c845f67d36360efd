package melronia.touchretouch.LogicAppsAdservices;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad service's manager. There is no ad network here, so it hands on to nothing:
 * loading and banners do nothing, and every "show" calls the listener back at once, as if the ad
 * had been shown and closed.
 */
public class AdManager {

    /** Callbacks of the ad manager; each defaults to doing nothing. */
    public interface AdListener {
        default void onActionSelected(int actionId) {
        }

        default void onAdResult(int actionCode) {
        }

        default void onAdClosed(int requestCode) {
        }
    }

    private final AdListener listener;

    public AdManager(Activity activity, AdListener listener) {
        this.listener = listener;
    }

    public void setup(String placement, ViewGroup container) {
    }

    public void load() {
    }

    public void loadInterstitial() {
    }

    public void loadBanner() {
    }

    public void loadActionAd() {
    }

    public void showBanner(String placement, ViewGroup container) {
    }

    public void showAdForAction(int id) {
        if (listener != null) {
            listener.onActionSelected(id);
        }
    }

    public void show(int id) {
        showAdForAction(id);
    }

    public void showInterstitial(int code) {
        if (listener != null) {
            listener.onAdResult(code);
        }
    }

    public void showActionAd(int code) {
        showInterstitial(code);
    }

    public void showAd() {
        if (listener != null) {
            listener.onAdClosed(0);
        }
    }
}
