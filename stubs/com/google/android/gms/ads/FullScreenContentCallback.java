package com.google.android.gms.ads;

import v5.m_2;

/* Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(m_2 error) {
    }
}
