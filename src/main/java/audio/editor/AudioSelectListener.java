/*
 * Reacts to taps and selections in the select-audio song list. A click does one of three things:
 * opens the file in another app, stops the entry that is playing, or makes the tapped entry the
 * only playing one and builds a new player for it. The songs' playing flags and the adapter
 * refresh keep the rows in step with the player. Selecting an entry stops its preview and, in the
 * two merge/mix modes, hands it to the activity.
 */
package audio.editor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.ixneno.music.editor.activity.U_SelectAudio;

import callbacks.AudioItemListener;

public class AudioSelectListener implements AudioItemListener {
    public final U_SelectAudio activity;

    public AudioSelectListener(U_SelectAudio activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMoved(int position) {
        // No default action currently required
    }

    @Override
    public void onItemUnchecked(int position, boolean isChecked) {
        // No default action currently required
    }

    @Override
    public void onItemClicked(int position, boolean isChecked) {
        // When isChecked is false, the file goes to an outside viewer with MIME type video/mp4
        // instead of being previewed here.
        if (!isChecked) {
            Intent mediaOpenIntent = new Intent("android.intent.action.VIEW", Uri.parse(activity.songs.get(position).path));
            mediaOpenIntent.setDataAndType(Uri.parse(activity.songs.get(position).path), "video/mp4");
            activity.startActivity(mediaOpenIntent);
        } else if (activity.songs.get(position).playing) {
            activity.songs.get(position).playing = false;
            activity.songAdapter.notifyDataSetChanged();
            if (activity.player.isPlaying()) {
                activity.player.stop();
            }
        } else {
            // Every other playing flag is cleared first, so at most one entry is marked playing.
            for (int i = 0; i < activity.songs.size(); i++) {
                if (activity.songs.get(i).playing) {
                    activity.songs.get(i).playing = false;
                }
            }
            activity.songs.get(position).playing = true;
            activity.currentIndex = position;
            String path = activity.songs.get(position).path;
            try {
                // The old player is freed before it is replaced.
                if (activity.player != null) {
                    activity.player.release();
                }
                // MediaPlayer.create returns null if the file cannot be opened. The listener calls
                // then throw and are caught below, where the entry loses its playing mark.
                activity.player = MediaPlayer.create(activity, Uri.parse(path));
                activity.player.setOnPreparedListener(new AudioPlaybackStartListener(activity));
                activity.player.setOnCompletionListener(activity);
            } catch (Exception e) {
                e.printStackTrace();
                activity.songs.get(position).playing = false;
            }
            // The refresh runs even after a failure, so the row loses its playing look.
            activity.songAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onItemSelected(int position) {
        U_SelectAudio.noTextView.setVisibility(View.GONE);
        // The preview stops only when the player is actually running; a playing flag on a stopped
        // player stays set.
        if (activity.songs.get(position).playing) {
            if (activity.player != null && activity.player.isPlaying()) {
                activity.songs.get(position).playing = false;
                activity.songAdapter.notifyDataSetChanged();
                activity.player.stop();
            }
        }
        String currentMode = activity.mode;
        // Only "MERGE_AUDIO" and "IS_MIX_AUDOIO" pass the entry to selectSong; any other mode just
        // stops the preview.
        switch (currentMode) {
            case "MERGE_AUDIO":
            case "IS_MIX_AUDOIO":
                U_SelectAudio.selectSong(activity, position);
                break;
            default:
                break;
        }
    }
}
