/*
 * Opens the tone at a list position in an external audio viewer and also prepares a preview
 * MediaPlayer for the same file. The file is fragment.songMixerPath/<name>.mp3. previewPlayer is a
 * static field shared across listeners, so each click stops and releases whatever player an
 * earlier click left before creating a new one.
 */
package app.ringtones;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.talrenex.soundmixer.multisongplay.R;

import java.io.File;

public class PlayClickListener implements View.OnClickListener
{
	public final SongMixerToneListFragment.SongMixerToneAdapter holder;
	public final int position;

	public PlayClickListener(final SongMixerToneListFragment.SongMixerToneAdapter holder, final int position)
	{
		this.holder = holder;
		this.position = position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onClick(final View v)
	{
		final StringBuilder path = new StringBuilder(holder.fragment.songMixerPath + "/" + SongMixerToneListFragment.toneNames.get(position) + ".mp3");
		final File shareFilePath = new File(path.toString());
		final Intent share = new Intent(Intent.ACTION_VIEW);
		// The extra text is the app name followed by a store link built from the package name.
		share.putExtra(Intent.EXTRA_TEXT, holder.fragment.requireContext().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + holder.fragment.getActivity().getPackageName());
		share.setFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
		// From API 22 the file is exposed through FileProvider under the authority
		// <package>.provider, which must match a provider the app declares or getUriForFile
		// throws. Below that, a plain file URI is used.
		share.setDataAndType((Build.VERSION.SDK_INT >= 22) ? FileProvider.getUriForFile(holder.fragment.getActivity().getApplicationContext(), holder.fragment.context.getPackageName() + ".provider", shareFilePath) : Uri.fromFile(shareFilePath), "audio/mp3");
		// The read grant lets the receiving app open the content URI.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		holder.fragment.startActivity(share);

		if (SongMixerToneListFragment.previewPlayer != null)
		{
			if (SongMixerToneListFragment.previewPlayer.isPlaying())
			{
				SongMixerToneListFragment.previewPlayer.stop();
			}
			// The old player is released before the field is reassigned, so its resources are
			// freed; a released player cannot be used again.
			SongMixerToneListFragment.previewPlayer.release();
		}
		// MediaPlayer.create returns null when the file cannot be prepared; then there is nothing
		// to start.
		SongMixerToneListFragment.previewPlayer = MediaPlayer.create(holder.fragment.context, Uri.parse(path.toString()));
		if (SongMixerToneListFragment.previewPlayer != null)
		{
			// Calling start and then pause at once leaves the player paused near the beginning,
			// ready to resume.
			SongMixerToneListFragment.previewPlayer.start();
			SongMixerToneListFragment.previewPlayer.pause();
		}
	}
}
