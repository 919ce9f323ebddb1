package app.ads;

import com.google.android.gms.ads.nativead.NativeAdView;

/** Receives the AdMob native ad of a layout "2" slot. */
public class SmallNativeLoadedListener extends NativeLoadedListener {
    public SmallNativeLoadedListener(AdManager2 adManager, NativeAdView nativeAdView) {
        super(adManager, nativeAdView);
    }
}
