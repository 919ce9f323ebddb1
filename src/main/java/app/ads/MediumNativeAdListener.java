package app.ads;

import android.view.ViewGroup;

/** The AdMob listener of a layout "1" native slot. */
public class MediumNativeAdListener extends NativeAdFailedListener {
    public MediumNativeAdListener(AdManager2 adManager, ViewGroup container, String layout, String backgroundColor) {
        super(adManager, container, layout, backgroundColor);
    }
}
