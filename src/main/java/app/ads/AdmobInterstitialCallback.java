package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Watches a shown AdMob interstitial. When it is dismissed, the next one is loaded (restarting the
 * id rotation for ids type 2) and then the waiting callback is closed; when it cannot be shown,
 * the callback is closed at once.
 */
public class AdmobInterstitialCallback extends FullScreenContentCallback {
    private final AdManager2 adManager;
    private final Activity activity;

    public AdmobInterstitialCallback(AdManager2 adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adManager.admobInterstitialAd = null;
        if (AdManager2.adMobIdsType == 2) {
            adManager.lastAdmobInterstitialId = adManager.rotateAdId("Admob", "I", "First");
        }
        adManager.loadAdmobInterstitial(activity, adManager.lastAdmobInterstitialId);
        adManager.dismissAdCallback();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(LoadAdError error) {
        adManager.admobInterstitialAd = null;
        adManager.dismissAdCallback();
    }
}
