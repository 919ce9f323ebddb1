package com.facebook.ads;

/* Stand-in for Facebook Audience Network's AbstractAdListener. */
public abstract class AbstractAdListener {
    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
