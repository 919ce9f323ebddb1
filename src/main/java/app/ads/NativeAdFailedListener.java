package app.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * A native slot's AdMob listener: when the load fails, the slot goes on with the next network of
 * the queue.
 */
public abstract class NativeAdFailedListener extends AdListener {
    private final AdManager2 adManager;
    private final ViewGroup container;
    private final String layout;
    private final String backgroundColor;

    NativeAdFailedListener(AdManager2 adManager, ViewGroup container, String layout, String backgroundColor) {
        this.adManager = adManager;
        this.container = container;
        this.layout = layout;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        adManager.showNextNativeAd(container, layout, backgroundColor);
    }
}
