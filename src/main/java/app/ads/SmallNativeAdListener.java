package app.ads;

import android.view.ViewGroup;

/** The AdMob listener of a layout "2" native slot. */
public class SmallNativeAdListener extends NativeAdFailedListener {
    public SmallNativeAdListener(AdManager2 adManager, ViewGroup container, String layout, String backgroundColor) {
        super(adManager, container, layout, backgroundColor);
    }
}
