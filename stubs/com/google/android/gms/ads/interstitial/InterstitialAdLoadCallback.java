package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/* Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback. */
public abstract class InterstitialAdLoadCallback {
    /** The load failed. */
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The load filled. */
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
