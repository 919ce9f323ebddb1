package callbacks;

import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_SplashScreen;

import app.ads.AdCallback;

/** After the splash interstitial closes, the splash opens the first or second splash screen. */
public class InterstitialCallback implements AdCallback {
    public SU_SplashScreen activity;

    public InterstitialCallback(SU_SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed() {
        SU_SplashScreen.openNextActivity(activity);
    }
}
