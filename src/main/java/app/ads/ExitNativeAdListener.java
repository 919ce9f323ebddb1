package app.ads;

import android.view.ViewGroup;

/** The AdMob listener of a layout "3" native slot. */
public class ExitNativeAdListener extends NativeAdFailedListener {
    public ExitNativeAdListener(AdManager2 adManager, ViewGroup container, String layout, String backgroundColor) {
        super(adManager, container, layout, backgroundColor);
    }
}
