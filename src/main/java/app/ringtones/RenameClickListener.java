/*
 * Renames the tone at a list position through a custom dialog. The entered name is checked against
 * every current tone name and against blank input. Then the mp3 in the SongMixer folder on
 * external storage is renamed and toneNames is updated. The result of the conflict check is kept
 * in the fragment's nameConflict field, which the OK handler writes before reading it whenever the
 * list is non-empty.
 */
package app.ringtones;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.talrenex.soundmixer.multisongplay.R;

import java.io.File;
import java.util.Objects;

public class RenameClickListener implements View.OnClickListener
{
	public final SongMixerToneListFragment.SongMixerToneAdapter holder;
	public final int position;

	public RenameClickListener(final SongMixerToneListFragment.SongMixerToneAdapter holder, final int position)
	{
		super();
		this.holder = holder;
		this.position = position;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onClick(final View v)
	{
		Dialog dialog = new Dialog(holder.fragment.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.u_name_rename_d);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);

		final EditText editText = dialog.findViewById(R.id.editText);
		final ImageView okay = dialog.findViewById(R.id.okay);
		final ImageView cancel = dialog.findViewById(R.id.cancel);
		// The field starts with the current name, so pressing OK without editing matches the
		// tone's own entry and is reported as an existing file.
		editText.setText(SongMixerToneListFragment.toneNames.get(position));

		okay.setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("NewApi")
			@Override
			public void onClick(final View v)
			{
				final String rename = editText.getText().toString();
				// The loop stops at the first equal name with nameConflict set to true, and each
				// non-matching entry before it sets false. With an empty list the loop never runs
				// and the field keeps its earlier value.
				for (int n = 0; n <= SongMixerToneListFragment.toneNames.size() - 1; n++)
				{
					if (Objects.equals(rename, SongMixerToneListFragment.toneNames.get(n)))
					{
						editText.setError(holder.fragment.requireContext().getString(R.string.error_file_exist));
						holder.fragment.nameConflict = true;
						break;
					}
					else
					{
						holder.fragment.nameConflict = false;
					}
				}
				// Only the empty string and a single space count as blank. Two spaces, for
				// example, pass this check.
				if (rename.equals("") || rename.equals(" "))
				{
					editText.setError(holder.fragment.requireContext().getString(R.string.error_filename));
				}
				else
				{
					// When a conflict was found above, the rename is skipped here, because the
					// error is already shown on the field.
					if (!holder.fragment.nameConflict)
					{
						final String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
						// Both paths use the same <root>/SongMixer/<name>.mp3 pattern, so the
						// rename changes only the file name.
						final File oldFile = new File(sdCard + "/SongMixer/" + SongMixerToneListFragment.toneNames.get(position) + ".mp3");
						final File newFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SongMixer/" + rename + ".mp3");
						if (!oldFile.renameTo(newFile))
						{
							editText.setError(holder.fragment.requireContext().getString(R.string.error_filename));
							return;
						}
						// The list entry changes only after renameTo succeeds, which keeps
						// toneNames in step with the files on disk.
						SongMixerToneListFragment.toneNames.set(position, rename);
						holder.fragment.updateEmptyState();
						holder.notifyDataSetChanged();
						// On any error, a failed file rename included, the dialog stays open with the
						// error shown on the field. It closes only after the name is updated.
						dialog.dismiss();
					}
				}
			}
		});
		// Cancel closes the dialog without touching the file or the list. With
		// setCancelable(false), this button and a successful rename are the only ways to close the
		// dialog.
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
