/*
 * Starts the merge screen's current player when it reports prepared, using the activity's player
 * field rather than the passed-in instance.
 */
package audio.editor;

import android.media.MediaPlayer;

import com.ixneno.music.editor.activity.U_MergeAudio;

public class MergePlaybackStartListener implements MediaPlayer.OnPreparedListener {
    public final U_MergeAudio activity;

    public MergePlaybackStartListener(U_MergeAudio activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.player.start();
    }
}
