/*
 * Shares the tone at a list position through the system chooser with ACTION_SEND. It attaches the
 * mp3 under fragment.songMixerPath as a stream, along with a text line holding the app name and a
 * store link.
 */
package app.ringtones;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.talrenex.soundmixer.multisongplay.R;

import java.io.File;

public class ShareClickListener implements View.OnClickListener
{
	public final SongMixerToneListFragment.SongMixerToneAdapter holder;
	public final int position;

	public ShareClickListener(final SongMixerToneListFragment.SongMixerToneAdapter holder, final int position)
	{
		this.holder = holder;
		this.position = position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onClick(final View v)
	{
		// The path is held as a Uri only to be turned back into a File below. It has no scheme, so
		// its string form is the plain path again.
		final Uri shareFilePath = Uri.parse(holder.fragment.songMixerPath + "/" + SongMixerToneListFragment.toneNames.get(position) + ".mp3");
		final Intent share = new Intent(Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_TEXT, holder.fragment.requireContext().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + holder.fragment.getActivity().getPackageName());
		share.setType("audio/*");
		// From API 22 the stream is a FileProvider content URI under <package>.provider, and below
		// that a file URI. The read grant on the next line lets the chosen app open it.
		share.putExtra(Intent.EXTRA_STREAM, (Build.VERSION.SDK_INT >= 22) ? FileProvider.getUriForFile(holder.fragment.getActivity().getApplicationContext(), holder.fragment.context.getPackageName() + ".provider", new File(String.valueOf(shareFilePath))) : Uri.fromFile(new File(shareFilePath.toString())));
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		holder.fragment.startActivity(Intent.createChooser(share, "Share audio File"));
	}
}
