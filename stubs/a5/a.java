package a5;

import android.util.Log;

/**
 * Stand-in for the Facebook SDK's crash shield: logs what a shielded method threw. The shield is
 * never switched on here, so no object is reported as crashing.
 */
public final class a {
    public static boolean b(Object o) {
        return false;
    }

    public static void a(Throwable e, Object o) {
        Log.w("CrashShield", String.valueOf(o), e);
    }
}
