/*
 * Holds process-wide state for the app: it configures the shared ImageLoader singleton once at
 * startup and builds one DisplayImageOptions for image views to reuse. Its public bitmap and Uri
 * fields carry the picked image from MainActivity to the next screen without putting it in an
 * intent. setupNotifications starts the push SDK only when AdConfig enables notifications.
 */
package melronia.touchretouch.Activity;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.LogicAppsAdservices.AdConfig;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.onesignal.OneSignal;

public class MyApp extends Application {
    public DisplayImageOptions displayOptions;
    /**
     * These fields live as long as the process. MainActivity overwrites currentBitmap and
     * selectedUri on each successful pick.
     */
    public Bitmap currentBitmap = null, previewBitmap = null;
    public Uri selectedUri;

    /**
     * Thread priority is NORM_PRIORITY minus 2, so 3. Each image is kept in memory at one size
     * only, and disk files are named by MD5. The disk cache is capped at 50 * 1024 * 1024 =
     * 52,428,800 bytes. LIFO order serves the newest request first. init must run before the
     * singleton is used, which is why onCreate calls this first.
     */
    public static void initImageLoader(Context context) {

        final ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);

        // Initialize ImageLoader with configuration.
        configBuilder.threadPriority(Thread.NORM_PRIORITY - 2);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        configBuilder.diskCacheSize(50 * 1024 * 1024);
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.writeDebugLogs();
        ImageLoader.getInstance().init(configBuilder.build());
    }

    /**
     * The notification SDK is initialized only while the AdConfig flag is on. Notifications shown
     * while the app is in focus are displayed as notifications, and the device unsubscribes when
     * notifications are disabled.
     */
    public void setupNotifications() {
        if (AdConfig.getInstance(getApplicationContext()).isNotificationEnabled()) {
            OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .unsubscribeWhenNotificationsAreDisabled(true).init();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
        // The launcher icon stands in while loading, for an empty URI and on failure. Results are
        // cached in memory and on disk, EXIF orientation is applied, and RGB_565 uses 2 bytes per
        // pixel instead of 4.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
