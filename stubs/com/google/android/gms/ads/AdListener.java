package com.google.android.gms.ads;

/* Stand-in for the Google Mobile Ads SDK's AdListener. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
