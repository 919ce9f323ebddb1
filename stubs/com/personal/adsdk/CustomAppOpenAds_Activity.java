package com.personal.adsdk;

import android.app.Activity;
import android.os.Bundle;

import app.ads.AdCallback;
import app.ads.AdItem;
import app.ads.AdManager2;

/* Stand-in for the ad library's custom app-open ad screen (see CustomAdActivity). */
public class CustomAppOpenAds_Activity extends CustomAdActivity {
    public static Activity sourceActivity;
    public static AdItem adItem;
    public static AdCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the next app-open ad shows the next matching item
        AdManager2.appOpenIndex++;
    }

    @Override
    protected AdItem shownItem() {
        return adItem;
    }

    @Override
    protected AdCallback takeCallback() {
        AdCallback adCallback = callback;
        callback = null;
        return adCallback;
    }
}
