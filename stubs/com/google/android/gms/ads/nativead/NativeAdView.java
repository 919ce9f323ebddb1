package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import z6.fy;

/* Stand-in for the Google Mobile Ads SDK's NativeAdView: a plain FrameLayout, usable in layouts. */
public class NativeAdView extends FrameLayout {
    /** The delegate an ad is handed to; none until the SDK sets one. */
    public fy d;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
