package com.google.android.gms.ads;

/* Stand-in for the Google Mobile Ads SDK's VideoOptions. */
public class VideoOptions {
    public VideoOptions(Builder builder) {
    }

    public static class Builder {
    }
}
