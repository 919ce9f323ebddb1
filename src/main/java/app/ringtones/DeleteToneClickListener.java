/*
 * Asks for confirmation before deleting one merged tone. Pressing OK deletes the matching .mp3 in
 * the app's Merged folder on external storage and passes the file to
 * EchoSettings.refreshMediaStore. It then drops the name from the shared
 * MergedToneListFragment.toneNames list, shows a toast, and refreshes both the adapter and the
 * fragment's empty view. Cancel closes the dialog and changes nothing.
 */
package app.ringtones;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.talrenex.soundmixer.multisongplay.R;

import java.io.File;

public class DeleteToneClickListener implements View.OnClickListener
{
	public final MergedToneListFragment.MergedToneAdapter holder;
	public final int position;

	public  DeleteToneClickListener(MergedToneListFragment.MergedToneAdapter holder, int position)
	{
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		androidx.appcompat.app.AlertDialog.Builder confirmDialog = new androidx.appcompat.app.AlertDialog.Builder(holder.fragment.getActivity());
		confirmDialog.setTitle(holder.fragment.requireContext().getString(R.string.dlg_confm_title));
		confirmDialog.setMessage(holder.fragment.requireContext().getString(R.string.dlg_delete_msg));
		confirmDialog.setPositiveButton(holder.fragment.requireContext().getString(R.string.okay), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The path is rebuilt from the name at the captured position, so it points at the
				// same file the fragment listed from the Merged folder.
				String filePath = (String) Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + holder.fragment.requireContext().getString(R.string.app_name) + "/Merged/" + MergedToneListFragment.toneNames.get(position) + ".mp3";
				File mergedFile = new File(filePath);
				mergedFile.delete();
				EchoSettings.refreshMediaStore(holder.fragment.getContext(), mergedFile, "audio/*");
				MergedToneListFragment.toneNames.remove(position);
				Toast.makeText(holder.fragment.getActivity(), holder.fragment.requireContext().getString(R.string.success_file_delete), Toast.LENGTH_SHORT).show();
				// Rebinding every row gives the rows after the removed one new listeners that
				// carry their shifted positions.
				holder.notifyDataSetChanged();
				holder.fragment.updateEmptyState();
			}
		});
		confirmDialog.setNegativeButton(holder.fragment.requireContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		confirmDialog.show();
		holder.notifyDataSetChanged();
	}
}
