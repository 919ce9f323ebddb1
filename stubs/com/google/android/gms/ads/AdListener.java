package com.google.android.gms.ads;

import v5.m_2;

/* Stand-in for the Google Mobile Ads SDK's AdListener. */
public abstract class AdListener {
    public void onAdFailedToLoad(m_2 error) {
    }
}
