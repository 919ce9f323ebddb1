/*
 * Starts the select-audio screen's current player once it is prepared, using the activity's player
 * field rather than the passed-in instance.
 */
package audio.editor;

import android.media.MediaPlayer;

import com.ixneno.music.editor.activity.U_SelectAudio;

public class AudioPlaybackStartListener implements MediaPlayer.OnPreparedListener {
    public final U_SelectAudio activity;

    public AudioPlaybackStartListener(U_SelectAudio activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.player.start();
    }
}
