package melronia.touchretouch.Activity;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import melronia.imageinpainting.touch.retouch.R;
import melronia.touchretouch.LogicAppsAdservices.AdConfig;

import com.b.a.a.a.b.c;
import com.b.a.b.a.g;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.onesignal.ah;

/**
 * Holds the bitmap, the preview bitmap and the picked URI that screens pass along through the
 * application object. Also sets up the image loader once per process.
 */
public class MyApp extends Application {
    public c_2 displayOptions;
    public Bitmap currentBitmap = null, previewBitmap = null;
    public Uri selectedUri;

    public static void initImageLoader(Context context) {

        final e_2.a configBuilder = new e_2.a(context);

        // Initialize ImageLoader with configuration.
        configBuilder.a(Thread.NORM_PRIORITY - 2);
        configBuilder.a();
        configBuilder.a(new c());
        // 50 * 1024 * 1024 = 52,428,800 bytes (50 MiB).
        configBuilder.b(50 * 1024 * 1024);
        configBuilder.a(g.LIFO);
        configBuilder.b();
        d_2.a().a(configBuilder.c());
    }

    public void setupNotifications() {
        // Push setup runs only when AdConfig has notifications enabled.
        if (AdConfig.getInstance(getApplicationContext()).isNotificationEnabled()) {
            ah.a(this).a(ah.k.Notification).a(true).a();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The loader is configured before the display options are built.
        initImageLoader(getApplicationContext());
        displayOptions = new c_2.a().a(R.mipmap.ic_launcher)
                .b(R.mipmap.ic_launcher).c(R.mipmap.ic_launcher)
                .a(true).b(true).c(true)
                .a(Bitmap.Config.RGB_565).a();
    }
}
