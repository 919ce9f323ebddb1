/*
 * Starts the stored intent from the merge screen once the ad callback reports the ad closed, so
 * the next screen opens after the ad.
 */
package audio.editor;

import android.content.Intent;

import com.ixneno.music.editor.activity.U_MergeAudio;

import app.ads.AdCallback;

public class MergeStartActivityAction implements AdCallback {
    public final U_MergeAudio activity;
    public final Intent intent;

    public MergeStartActivityAction(U_MergeAudio activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClosed() {
        activity.startActivity(intent);
    }
}
