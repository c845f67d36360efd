package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push-service entry point. There is no push service here, so it
 * hands on to nothing: init only records that it was called.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    /** True once a builder's init() has run in this process. */
    public static boolean initialized;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
            initialized = true;
        }
    }
}
