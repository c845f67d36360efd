package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the shrunk name of the OneSignal push-service entry point. There is no push
 * service here, so it hands on to nothing: init only records that it was called.
 */
public class ah {

    /** Notification display option. */
    public enum k {
        Notification
    }

    /** True once a builder's init (a()) has run in this process. */
    public static boolean initialized;

    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {

        // in-app notification display option
        public Builder a(k displayOption) {
            return this;
        }

        // unsubscribe-when-notifications-disabled flag
        public Builder a(boolean flag) {
            return this;
        }

        // init
        public void a() {
            initialized = true;
        }
    }
}
