package com.onesignal;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push-notification SDK's initialisation (a builder S_MyApplication sets up at start): there is no
 * push service here, so init() only logs that the app asked for it.
 */
public class OneSignal {
    /** How notifications show while the app is in front. */
    public enum OSInFocusDisplayOption { Notification }

    /** Handler of opened notifications. */
    public interface NotificationOpenedHandler {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** The init builder. */
    public static class Builder {
        public Context context;
        public OSInFocusDisplayOption displayOption;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            Log.i("push", "push init for " + context.getPackageName() + ", display " + displayOption);
        }
    }
}
