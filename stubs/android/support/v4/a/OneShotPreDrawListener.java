package android.support.v4.a;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the support library's OneShotPreDrawListener.add, which FragmentTransitionImpl
 * calls. The real class (android.support.v4.app.OneShotPreDrawListener) is package-private, so
 * this does the same thing itself: runs the action once, before the view's next draw.
 */
public class OneShotPreDrawListener {

    public static void add(final View view, final Runnable runnable) {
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
