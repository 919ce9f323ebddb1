/*
 * Picks a bundled track from the music files list as the first music for U_MainActivity. It sets
 * U_MainActivity.music1Path and music1Title, and it copies the raw resource into a private
 * .Ringtones cache under the app's files directory when that file is not there yet. It then goes
 * back to the previous screen and records the position in EchoSettings.musicIndex.
 */
package app.ringtones;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.talrenex.soundmixer.multisongplay.AppContent.U_MainActivity;
import com.talrenex.soundmixer.multisongplay.AppContent.U_MusicFilesActivity;
import com.talrenex.soundmixer.multisongplay.R;

import java.io.File;
import java.io.IOException;

import strings.StringBuilders;

public class SaveRingtoneClickListener implements View.OnClickListener
{
	public final U_MusicFilesActivity.MusicFilesAdapter holder;
	public final int position;

	public SaveRingtoneClickListener(U_MusicFilesActivity.MusicFilesAdapter holder, int position)
	{
		this.holder = holder;
		this.position = position;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view)
	{
		// The path is <filesDir>/<app_name>/.Ringtones/ followed by rawIds[position] and .mp3,
		// which is the same target the copy below writes to.
		U_MainActivity.music1Path = StringBuilders.join(new StringBuilder().append(holder.activity.getApplication().getFilesDir()).append("/").append(holder.activity.getString(R.string.app_name)).append("/.Ringtones").append(File.separator), holder.activity.rawIds[position], ".mp3");
		U_MainActivity.music1Title = U_MusicFilesActivity.trackNames[position];
		File file = new File(U_MainActivity.music1Path);
		if (!file.exists())
		{
			String path = holder.activity.getApplication().getFilesDir() + "/" + holder.activity.getString(R.string.app_name);
			File directory = new File(path);
			if (!directory.exists())
			{
				// mkdir creates one level only, so the app folder has to exist before .Ringtones
				// can be made.
				directory.mkdir();
			}
			path = holder.activity.getApplication().getFilesDir() + "/" + holder.activity.getString(R.string.app_name) + "/.Ringtones";
			directory = new File(path);
			if (!directory.exists())
			{
				directory.mkdir();
			}
			if (directory.exists() && directory.isDirectory())
			{
				// Emptying the cache before copying keeps only the newest chosen track, so picking
				// a different one later finds its file missing and copies it again.
				for (String child : directory.list())
				{
					new File(directory, child).delete();
				}
			}
			path = StringBuilders.join(new StringBuilder(), holder.activity.rawIds[position], ".mp3");

			// A failed copy leaves no partial file to be reused later, and no track chosen.
			try {
				U_MusicFilesActivity.copyRawResource(holder.activity, holder.activity.rawIds[position], directory.getAbsolutePath() + File.separator + path);
			}
			catch (Throwable throwable)
			{
				throwable.printStackTrace();
				file.delete();
				U_MainActivity.music1Path = null;
				U_MainActivity.music1Title = null;
				Toast.makeText(holder.activity, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
			}
		}
		holder.activity.onBackPressed();
		EchoSettings.musicIndex = position;
		// Position 0 clears the chosen path and title even when a file was found or copied.
		if (EchoSettings.musicIndex == 0)
		{
			U_MainActivity.music1Path = null;
			U_MainActivity.music1Title = null;
		}
		holder.notifyDataSetChanged();
	}
}
