/*
 * Implements qx around a NativeAdView, storing the view but declaring no methods of its own.
 */
package nativead;

import com.google.android.gms.ads.nativead.NativeAdView;

import z6.qx;

public final class NativeAdViewDelegate implements qx {
    public final NativeAdView nativeAdView;


    public NativeAdViewDelegate(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

}
