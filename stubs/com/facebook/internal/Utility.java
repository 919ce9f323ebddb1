package com.facebook.internal;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's utility class: tells whether a Uri is a web (http / https) Uri.
 */
public final class Utility {
    public static boolean isWebUri(Uri uri) {
        return uri != null
                && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
    }
}
