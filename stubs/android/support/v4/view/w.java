package android.support.v4.view;

import android.view.ViewGroup;

/**
 * Stand-in for the shrunk support-library name of ViewGroupCompat.isTransitionGroup; hands on to
 * the real android.support.v4.view.ViewGroupCompat (support library 28).
 */
public class w {

    public static boolean a(ViewGroup group) {
        return ViewGroupCompat.isTransitionGroup(group);
    }
}
