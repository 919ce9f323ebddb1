/*
 * Renames one merged tone through a custom dialog that is prefilled with the current name and
 * cannot be cancelled by back or outside taps. OK checks the typed name against every entry in
 * MergedToneListFragment.toneNames and records the result in the fragment's nameConflict field. It
 * also rejects an empty or single-space name. It then renames the .mp3 in the Merged folder and
 * updates the list entry, the empty view and the adapter. The dialog closes only after a
 * successful rename or on Cancel.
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

public class RenameToneClickListener implements View.OnClickListener
{
	public RenameToneClickListener(MergedToneListFragment.MergedToneAdapter holder, int position)
	{
		this.holder = holder;
		this.position = position;
	}

	public final MergedToneListFragment.MergedToneAdapter holder;
	public final int position;

	@SuppressLint("SetTextI18n")
	@Override
	public void onClick(View view)
	{
		final Dialog dialog = new Dialog(holder.fragment.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.u_name_rename_d);
		// A transparent window background, so only the layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		final EditText editText = (EditText) dialog.findViewById(R.id.editText);
		ImageView okButton = (ImageView) dialog.findViewById(R.id.okay);
		ImageView cancelButton = (ImageView) dialog.findViewById(R.id.cancel);
		editText.setText(MergedToneListFragment.toneNames.get(position));
		okButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View view)
			{
				String nameString = editText.getText().toString();
				// The flag ends true only if some entry matches, because a miss resets it to false
				// and a match breaks out. For names a and b, typing b sets it false at a and true
				// at b. The row's own current name also counts as a match.
				for (int i = 0; i <= MergedToneListFragment.toneNames.size() - 1; i++) {
					if (Objects.equals(nameString, MergedToneListFragment.toneNames.get(i))) {
						editText.setError(holder.fragment.requireContext().getString(R.string.error_file_exist));
						holder.fragment.nameConflict = true;
						break;
					}
					holder.fragment.nameConflict = false;
				}
				// Only an empty string and a single space are rejected here; other whitespace
				// passes.
				if (nameString.equals("") || nameString.equals(" ")) {
					editText.setError(holder.fragment.requireContext().getString(R.string.error_filename));
				} else {
					if (!holder.fragment.nameConflict) {
						String filePath = (String) Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + holder.fragment.requireContext().getString(R.string.app_name) + "/Merged/" + MergedToneListFragment.toneNames.get(position) + ".mp3";
						final File mergedFile = new File(filePath);
						File newMergedFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + holder.fragment.requireContext().getString(R.string.app_name) + "/Merged/" + nameString + ".mp3");
						// When the file cannot be renamed the list entry stays and the dialog shows
						// the error.
						if (!mergedFile.renameTo(newMergedFile)) {
							editText.setError(holder.fragment.requireContext().getString(R.string.error_filename));
							return;
						}
						// The list entry changes only after the file rename succeeds, which keeps
						// the names in step with the files on disk.
						MergedToneListFragment.toneNames.set(position, nameString);
						holder.fragment.updateEmptyState();
						holder.notifyDataSetChanged();
						dialog.dismiss();
					}
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
