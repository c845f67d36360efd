package melronia.touchretouch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import melronia.touchretouch.Activity.MainActivity;
import melronia.touchretouch.LogicAppsAdservices.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start example, with Robolectric as the host: starts the ad-server stand-in on
 * loopback, points the HTTP proxy at it, launches the launcher, lets it reach the home screen and
 * saves a picture of that screen as target/home.png. Run it with mvn -B test -Dtest=StartAppExample.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppExample {

    /** Runs the main looper until the activity has finished, as the host would. */
    public static void waitUntilFinished(android.app.Activity activity) throws InterruptedException {
        idleUntil(activity::isFinishing);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws Exception {
        AdServer server = AdServer.start(new String(Files.readAllBytes(Paths.get("src/test/resources/apps.json")), "UTF-8"));
        server.useAsProxy();
        try {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            waitUntilFinished(splash);
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View screen = home.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home screen saved as target/home.png; more apps: " + SplashActivity.isMoreAppsAvailable());
        } finally {
            server.close();
        }
    }
}
