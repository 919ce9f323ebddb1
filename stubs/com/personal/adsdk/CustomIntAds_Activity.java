package com.personal.adsdk;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdCallback;
import app.ads.AdItem;
import app.ads.AdManager2;

/* Stand-in for the ad library's custom interstitial screen (see CustomAdActivity). */
public class CustomIntAds_Activity extends CustomAdActivity {
    public static AdItem adItem;
    public static AdCallback callback;

    public static void showAd(Activity activity, AdCallback adCallback, AdItem item) {
        adItem = item;
        callback = adCallback;
        activity.startActivity(new Intent(activity, CustomIntAds_Activity.class));
        // the next custom interstitial shows the next matching item
        AdManager2.interstitialIndex++;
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
