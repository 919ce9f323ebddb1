package app.ringtones;

import android.content.Intent;

import app.ads.AdCallback;

import com.talrenex.soundmixer.multisongplay.AppContent.U_RecorderAct;

/**
 * Ad callback that starts the stored intent from the recorder activity when onClosed is called.
 */
public class RecorderIntentLauncher implements AdCallback {
	public final U_RecorderAct activity;
	public final Intent intent;

	public RecorderIntentLauncher(U_RecorderAct act, Intent intent) {
		this.activity = act;
		this.intent = intent;
	}

	@Override
	public void onClosed() {
		activity.startActivity(intent);
	}
}
