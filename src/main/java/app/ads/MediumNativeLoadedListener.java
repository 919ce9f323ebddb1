package app.ads;

import com.google.android.gms.ads.nativead.NativeAdView;

/** Receives the AdMob native ad of a layout "1" slot. */
public class MediumNativeLoadedListener extends NativeLoadedListener {
    public MediumNativeLoadedListener(AdManager2 adManager, NativeAdView nativeAdView) {
        super(adManager, nativeAdView);
    }
}
