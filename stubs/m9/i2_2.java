package m9;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push-notification SDK's initialisation (a builder S_MyApplication sets up at start): there is no
 * push service here, so b() only logs that the app asked for it.
 */
public class i2_2 {
    /** How notifications show while the app is in front. */
    public enum n_2 { Notification }

    /** Handler of opened notifications. */
    public interface l_2 {
    }

    public static g_2 G(Context context) {
        return new g_2(context);
    }

    /** The init builder. */
    public static class g_2 {
        public Context context;
        public n_2 displayOption;

        public g_2(Context context) {
            this.context = context;
        }

        public g_2 c(l_2 handler) {
            return this;
        }

        public g_2 a(n_2 option) {
            displayOption = option;
            return this;
        }

        public g_2 d(boolean unsubscribe) {
            return this;
        }

        public void b() {
            Log.i("push", "push init for " + context.getPackageName() + ", display " + displayOption);
        }
    }
}
