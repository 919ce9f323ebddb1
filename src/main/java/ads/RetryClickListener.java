package ads;

import android.view.View;

import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_SplashScreen;

import app.ads.ConfigListener;

/** The retry dialog's button: starts the splash again, which fetches the config anew. */
public class RetryClickListener implements View.OnClickListener {
    public SU_SplashScreen activity;
    public ConfigListener configListener;

    public RetryClickListener(SU_SplashScreen activity, ConfigListener configListener) {
        this.activity = activity;
        this.configListener = configListener;
    }

    @Override
    public void onClick(View view) {
        configListener.onRestart();
    }
}
