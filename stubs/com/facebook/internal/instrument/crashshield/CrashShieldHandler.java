package com.facebook.internal.instrument.crashshield;

import android.util.Log;

/**
 * Stand-in for the Facebook SDK's crash shield: logs what a shielded method threw. The shield is
 * never switched on here, so no object is reported as crashing.
 */
public final class CrashShieldHandler {
    public static boolean isObjectCrashing(Object o) {
        return false;
    }

    public static void handleThrowable(Throwable e, Object o) {
        Log.w("CrashShield", String.valueOf(o), e);
    }
}
