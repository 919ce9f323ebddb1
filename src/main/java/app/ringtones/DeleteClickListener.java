/*
 * Asks for confirmation before deleting the tone at a list position. On OK it deletes the tone's
 * mp3 from the SongMixer folder on external storage, passes the file to
 * EchoSettings.refreshMediaStore, removes the name from the shared toneNames list and refreshes
 * the adapter and empty state. position is captured at construction and read again when OK is
 * pressed, so it indexes toneNames as the list stands at that moment.
 */
package app.ringtones;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.talrenex.soundmixer.multisongplay.R;

import java.io.File;

public class DeleteClickListener implements View.OnClickListener
{
	public final SongMixerToneListFragment.SongMixerToneAdapter holder;
	public final int position;

	public DeleteClickListener(final SongMixerToneListFragment.SongMixerToneAdapter holder, final int position)
	{
		super();
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(final View v)
	{
		final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(holder.fragment.getActivity());
		builder.setTitle(holder.fragment.requireContext().getString(R.string.dlg_confm_title));
		builder.setMessage(holder.fragment.requireContext().getString(R.string.dlg_delete_msg));
		builder.setPositiveButton(holder.fragment.requireContext().getString(R.string.okay), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(final DialogInterface dialog, final int which)
			{
				// The path is the external storage root plus SongMixer/<name>.mp3. For example, a
				// tone named beat maps to <root>/SongMixer/beat.mp3.
				final String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
				final String toneName = SongMixerToneListFragment.toneNames.get(position);
				final File file = new File(sdCard + "/SongMixer/" + toneName + ".mp3");
				file.delete();
				EchoSettings.refreshMediaStore(holder.fragment.getContext(), file, "audio/*");
				// Removing the entry shifts every later name down one index. notifyDataSetChanged
				// and updateEmptyState then bring the rows and the empty view in line with the
				// shorter list.
				SongMixerToneListFragment.toneNames.remove(position);
				Toast.makeText(holder.fragment.getActivity(), holder.fragment.requireContext()
						.getString(R.string.success_file_delete), Toast.LENGTH_SHORT)
						.show();
				holder.notifyDataSetChanged();
				holder.fragment.updateEmptyState();
			}
		});
		// Cancel has no action of its own, so the dialog closes and nothing changes.
		builder.setNegativeButton(holder.fragment.requireContext().getString(R.string.cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(final DialogInterface dialog, final int which)
			{
			}
		});
		builder.show();
		// This runs as soon as the dialog is shown, before the user chooses; the OK handler
		// refreshes the adapter again after deleting.
		holder.notifyDataSetChanged();
	}
}
