package ads;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.volley.Response;
import com.personal.adsdk.ADS_SplashActivity;
import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_SplashScreen;

import org.json.JSONObject;

import app.ads.AdManager2;
import app.ads.ConfigListener;

/**
 * Stores the config the server sent where the app reads it: the whole answer under "response" in the package-name
 * preferences (AdManager2's settings), the ad list, the more-apps lists and need_internet in "ad_pref"; closes the
 * retry dialog and stops its runnable; then lets AdManager2 check for an update and go on through configListener.
 */
public class ConfigSuccessListener implements Response.Listener<String> {
    public SharedPreferences.Editor adPrefEditor;
    public Dialog tryagain;
    public SU_SplashScreen activity;
    public ConfigListener configListener;
    public int versionCode;

    public ConfigSuccessListener(SU_SplashScreen context, SharedPreferences.Editor adPrefEditor, Dialog tryagain,
                                 TextView retry, SU_SplashScreen activity, ConfigListener configListener, int versionCode) {
        this.adPrefEditor = adPrefEditor;
        this.tryagain = tryagain;
        this.activity = activity;
        this.configListener = configListener;
        this.versionCode = versionCode;
    }

    @Override
    public void onResponse(String response) {
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("response", response).commit();
        try {
            JSONObject config = new JSONObject(response);
            adPrefEditor.putString("Advertise_List", config.optString("Advertise_List", ""));
            adPrefEditor.putString("MORE_APP_SPLASH", config.optString("MORE_APP_SPLASH", ""));
            adPrefEditor.putString("MORE_APP_EXIT", config.optString("MORE_APP_EXIT", ""));
            ADS_SplashActivity.needInternet = config.optBoolean("need_internet", false);
            adPrefEditor.putBoolean("need_internet", ADS_SplashActivity.needInternet);
            adPrefEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tryagain.dismiss();
        activity.retryHandler.removeCallbacks(activity.retryRunnable);
        AdManager2.getInstance(activity).checkUpdateAndInit(configListener, versionCode);
    }
}
