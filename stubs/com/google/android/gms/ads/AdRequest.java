package com.google.android.gms.ads;

/* Stand-in for the Google Mobile Ads SDK's AdRequest. */
public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
