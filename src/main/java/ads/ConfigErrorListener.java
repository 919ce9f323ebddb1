package ads;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.personal.adsdk.ADS_SplashActivity;
import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_SplashScreen;

import app.ads.AdManager2;
import app.ads.ConfigListener;

/**
 * The config could not be fetched: when the app needs the internet the retry dialog shows (its button restarts the
 * splash); otherwise the app goes on with the settings it stored last time.
 */
public class ConfigErrorListener implements Response.ErrorListener {
    public Dialog tryagain;
    public SU_SplashScreen activity;
    public ConfigListener configListener;

    public ConfigErrorListener(SU_SplashScreen context, Dialog tryagain, TextView retry, SU_SplashScreen activity,
                               ConfigListener configListener) {
        this.tryagain = tryagain;
        this.activity = activity;
        this.configListener = configListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (ADS_SplashActivity.needInternet) {
            showRetryDialog(activity, tryagain);
        } else {
            AdManager2.getInstance(activity);
            configListener.onProceed();
        }
    }

    /** Shows the retry dialog as the splash does: full width, transparent background. */
    public static void showRetryDialog(SU_SplashScreen activity, Dialog tryagain) {
        if (activity.isFinishing() || tryagain.isShowing()) {
            return;
        }
        tryagain.show();
        Window window = tryagain.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
