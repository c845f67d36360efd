package android.support.v4.a;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the shrunk support-library name of OneShotPreDrawListener.add. The real class
 * (android.support.v4.app.OneShotPreDrawListener) is package-private, so this does the same
 * thing itself: runs the action once, before the view's next draw.
 */
public class ah {

    public static void a(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                runnable.run();
                return true;
            }
        });
    }
}
