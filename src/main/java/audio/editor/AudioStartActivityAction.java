/*
 * Starts the stored intent from the select-audio screen when the ad callback reports the ad
 * closed, so navigation waits until the ad is gone.
 */
package audio.editor;

import android.content.Intent;

import com.ixneno.music.editor.activity.U_SelectAudio;

import app.ads.AdCallback;

public class AudioStartActivityAction implements AdCallback {
    public final U_SelectAudio activity;
    public final Intent intent;

    public AudioStartActivityAction(U_SelectAudio activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClosed() {
        activity.startActivity(intent);
    }
}
