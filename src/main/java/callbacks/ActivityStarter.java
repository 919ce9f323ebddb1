package callbacks;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdCallback;

/** Starts the given screen once the interstitial flow is over. */
public class ActivityStarter implements AdCallback {
    public Activity activity;
    public Intent intent;

    public ActivityStarter(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClosed() {
        activity.startActivity(intent);
    }
}
