package com.facebook.ads;

import android.content.Context;

/* Stand-in for Facebook Audience Network's AudienceNetworkAds: nothing to start. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
