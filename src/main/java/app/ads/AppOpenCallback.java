package app.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the Mobile Ads SDK has started. Nothing waits for it: app-open ads come from the
 * config's own ad items (CustomAppOpenAds_Activity).
 */
public class AppOpenCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete() {
    }
}
