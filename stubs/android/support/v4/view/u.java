package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the shrunk support-library name of the ViewCompat transition-name helpers; hands
 * on to the real android.support.v4.view.ViewCompat (support library 28).
 */
public class u {

    public static String l(View view) {
        return ViewCompat.getTransitionName(view);
    }

    public static void a(View view, String transitionName) {
        ViewCompat.setTransitionName(view, transitionName);
    }
}
