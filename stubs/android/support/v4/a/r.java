package android.support.v4.a;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Stand-in for the shrunk support-library name of FragmentPagerAdapter; hands on to the real
 * android.support.v4.app.FragmentPagerAdapter (support library 28).
 */
public abstract class r extends FragmentPagerAdapter {

    public r(FragmentManager fm) {
        super(fm);
    }
}
