package audio.editor;

import android.media.MediaPlayer;
import android.net.Uri;

import com.ixneno.music.editor.activity.U_MergeAudio;

import callbacks.AudioItemListener;

/**
 * Plays or stops a preview of the tapped entry on the merge screen. At most one entry carries the
 * playing flag.
 */
public class MergeAudioSelectionListener implements AudioItemListener {
    public final U_MergeAudio activity;

    public MergeAudioSelectionListener(U_MergeAudio activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(int position, boolean isChecked) {
        // Taps with isChecked false are ignored.
        if (isChecked) {
            // Tapping the entry that is already playing stops it and refreshes the list.
            if (activity.audioList.get(position).playing) {
                activity.audioList.get(position).playing = false;
                activity.adapter.notifyDataSetChanged();
                if (activity.player != null && activity.player.isPlaying()) {
                    activity.player.stop();
                }
            } else {
                // Clear every other playing flag first, so only the new entry shows as playing.
                for (int i = 0; i < activity.audioList.size(); i++) {
                    if (activity.audioList.get(i).playing) {
                        activity.audioList.get(i).playing = false;
                    }
                }
                activity.audioList.get(position).playing = true;
                activity.currentIndex = position;
                String path = activity.audioList.get(position).path;
                try {
                    // The old player is freed before it is replaced.
                    if (activity.player != null) {
                        activity.player.release();
                    }
                    // MediaPlayer.create returns null when the source cannot be opened. The
                    // listener calls then throw and are caught below, where the entry loses its
                    // playing mark.
                    activity.player = MediaPlayer.create(activity.getApplicationContext(), Uri.parse(path));
                    activity.player.setOnPreparedListener(new MergePlaybackStartListener(activity));
                    activity.player.setOnCompletionListener(activity);
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                    activity.audioList.get(position).playing = false;
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemUnchecked(int position, boolean isChecked) {
        if (isChecked && activity.player != null && activity.player.isPlaying()) {
            activity.player.stop();
        }
    }

    @Override
    public void onItemMoved(int position) {
        // A move can shift the playing entry, so the current index used when playback is stopped
        // later follows it to its new place.
        for (int i = 0; i < activity.audioList.size(); i++) {
            if (activity.audioList.get(i).playing) {
                activity.currentIndex = i;
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        // No action needed
    }
}
