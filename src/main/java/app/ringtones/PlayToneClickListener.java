/*
 * Handles a tap on a merged-tone row by opening the tone's .mp3 in an external player through an
 * ACTION_VIEW intent, and it also replaces the shared preview player. The file path comes from the
 * fragment's mergedPath and the name at the captured position. On API 22 and up the file is handed
 * out as a FileProvider content URI under the package name plus .provider; on older versions it is
 * a plain file URI.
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

public class PlayToneClickListener implements View.OnClickListener
{
	public final MergedToneListFragment.MergedToneAdapter holder;
	public final int position;

	public PlayToneClickListener(MergedToneListFragment.MergedToneAdapter holder, int position)
	{
		this.holder = holder;
		this.position = position;
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View view)
	{

		// mergedPath is set in the fragment's onCreateView, so it is filled once the list is on
		// screen.
		String mergedFilePath = holder.fragment.mergedPath + "/" + MergedToneListFragment.toneNames.get(position) + ".mp3";
		File mergedFile = new File(mergedFilePath);
		Intent shareIntent = new Intent(Intent.ACTION_VIEW);
		String shareBody = holder.fragment.requireContext().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + holder.fragment.getActivity().getPackageName();
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Uri uri = Build.VERSION.SDK_INT >= 22 ? FileProvider.getUriForFile(holder.fragment.getActivity().getApplicationContext(), holder.fragment.context.getPackageName() + ".provider", mergedFile) : Uri.fromFile(mergedFile);
		shareIntent.setDataAndType(uri, "audio/mp3");
		// The flag grants the receiving player read access to the content URI.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		holder.fragment.startActivity(shareIntent);
		// Stops and releases the previous preview before the static field is replaced by a new
		// player.
		if (MergedToneListFragment.previewPlayer != null) {
			if (MergedToneListFragment.previewPlayer.isPlaying()) {
				MergedToneListFragment.previewPlayer.stop();
			}
			MergedToneListFragment.previewPlayer.release();
		}
		// create returns null when the file cannot be opened; then there is nothing to start.
		MergedToneListFragment.previewPlayer = MediaPlayer.create(holder.fragment.context, Uri.parse(mergedFilePath));
		if (MergedToneListFragment.previewPlayer != null) {
			MergedToneListFragment.previewPlayer.start();
			// Starting and then pausing at once leaves the new player paused instead of playing.
			MergedToneListFragment.previewPlayer.pause();
		}
	}
}
