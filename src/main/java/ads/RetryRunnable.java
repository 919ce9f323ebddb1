package ads;

import android.app.Dialog;
import android.widget.TextView;

import com.personal.adsdk.ADS_SplashActivity;
import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_SplashScreen;

/**
 * Posted by the splash a second after it starts: while the device is offline and the app needs the internet, the
 * retry dialog shows.
 */
public class RetryRunnable implements Runnable {
    public SU_SplashScreen activity;
    public Dialog tryagain;

    public RetryRunnable(SU_SplashScreen context, TextView retry, SU_SplashScreen activity, Dialog tryagain) {
        this.activity = activity;
        this.tryagain = tryagain;
    }

    @Override
    public void run() {
        if (ADS_SplashActivity.needInternet && !activity.isNetworkConnected()) {
            ConfigErrorListener.showRetryDialog(activity, tryagain);
        }
    }
}
