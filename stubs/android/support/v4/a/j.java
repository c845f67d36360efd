package android.support.v4.a;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the shrunk support-library name of FragmentActivity; hands on to the real
 * android.support.v4.app.FragmentActivity (support library 28).
 */
public class j extends FragmentActivity {
}
