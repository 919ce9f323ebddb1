package ui;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdCallback;

/**
 * Ad callback that starts the stored intent for a result once the ad is closed. The result comes
 * back in the activity's onActivityResult with the given request code.
 */
public class StartActivityCallback implements AdCallback {
    public final Activity activity;
    public final Intent intent;
    public final int requestCode;

    public StartActivityCallback(Activity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void onClosed() {
        activity.startActivityForResult(intent, requestCode);
    }
}
