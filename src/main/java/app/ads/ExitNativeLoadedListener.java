package app.ads;

import com.google.android.gms.ads.nativead.NativeAdView;

/** Receives the AdMob native ad of a layout "3" slot. */
public class ExitNativeLoadedListener extends NativeLoadedListener {
    public ExitNativeLoadedListener(AdManager2 adManager, NativeAdView nativeAdView) {
        super(adManager, nativeAdView);
    }
}
