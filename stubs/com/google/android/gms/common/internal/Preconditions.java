package com.google.android.gms.common.internal;

/* Stand-in for the Google Play services preconditions. */
public class Preconditions {
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
