package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the shrunk support-library name of the AlertDialog builder; hands on to the real
 * android.support.v7.app.AlertDialog.Builder (appcompat 28).
 */
public class b {

    public static class a extends AlertDialog.Builder {

        public a(Context context) {
            super(context);
        }

        public a a(CharSequence title) {
            setTitle(title);
            return this;
        }

        public a b(CharSequence message) {
            setMessage(message);
            return this;
        }

        // positive button
        public a a(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        // negative button
        public a b(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(textId, listener);
            return this;
        }

        public AlertDialog c() {
            return show();
        }
    }
}
