/*
 * Shows the tones in the SongMixer folder at the root of external storage as a vertical list,
 * newest first; unlike the merged list, the path has no app-name folder. onCreateView fills the
 * static toneNames list, which is separate from MergedToneListFragment's list, and hands it to
 * SongMixerToneAdapter. Each bound row gets ShareClickListener, DeleteClickListener,
 * PlayClickListener and RenameClickListener, built with this adapter and the row position. Opening
 * the view releases any preview player left in this class's static field.
 */
package app.ringtones;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenex.soundmixer.multisongplay.AppContent.Activity.U_StartActivity;
import com.talrenex.soundmixer.multisongplay.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SongMixerToneListFragment extends androidx.fragment.app.Fragment {

	@SuppressLint("StaticFieldLeak")
	public static LinearLayout recycleLayout;
	/**
	 * Static so the row click listeners can read and change the same names by adapter position.
	 */
	public static ArrayList<String> toneNames = new ArrayList();
	/**
	 * onCreateView stops and releases any player stored here and sets the field back to null.
	 */
	public static MediaPlayer previewPlayer;
	public ImageView createButton;
	public Context context;
	public FloatingActionButton newFab;
	public LinearLayout emptyView;
	public RecyclerView toneList;
	/**
	 * Shared flag that a rename step can set while checking for a name that is already listed.
	 */
	public boolean nameConflict = false;
	public LinearLayoutManager layoutManager;
	public String songMixerPath;
	public SongMixerToneAdapter toneAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.u_activity_creation_list, container, false);

		newFab = (FloatingActionButton) rootView.findViewById(R.id.fabNew);
		recycleLayout = (LinearLayout) rootView.findViewById(R.id.recycleRel);
		toneList = (RecyclerView) rootView.findViewById(R.id.recyleToneList);
		emptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);

		createButton = (ImageView) rootView.findViewById(R.id.btn_createnew);
		try {
			// Clearing first keeps a recreated view from listing each file twice.
			toneNames.clear();
			songMixerPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SongMixer";

			File selectedMergedFile = new File(songMixerPath);

			// listFiles returns null when the SongMixer folder is missing or cannot be listed.
			// Arrays.sort then throws a NullPointerException, which the catch swallows, so the
			// list stays empty and the empty view shows.
			File[] directoryFiles = selectedMergedFile.listFiles();
			Arrays.sort(directoryFiles, new NewestFirstSongComparator(this));

			for (File sf : directoryFiles) {

				toneNames.add(EchoSettings.b(sf.getName()));
			}
		} catch (NullPointerException ignored) {
		}

		androidx.fragment.app.FragmentActivity mContext = getActivity();

		toneAdapter = new SongMixerToneAdapter(mContext);
		toneList.setHasFixedSize(true);
		// Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
		layoutManager = new LinearLayoutManager(getActivity(), 1, false);
		toneList.setLayoutManager(layoutManager);

		toneList.setAdapter(toneAdapter);
		// Needs emptyView to be found and toneNames to be filled, so it runs only after both steps
		// above.
		updateEmptyState();

		newFab.setVisibility(View.GONE);
		recycleLayout.setVisibility(View.VISIBLE);

		if (previewPlayer != null) {
			if (previewPlayer.isPlaying()) {
				previewPlayer.stop();
			}
			previewPlayer.release();
			previewPlayer = null;
		}

		createButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent recorderIntent = new Intent(getActivity(), U_StartActivity.class);
				recorderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(recorderIntent);
			}
		});

		return rootView;
	}

	// updating UI when empty

	@SuppressLint("RestrictedApi")
	public void updateEmptyState() {
		// Only the empty view depends on the list size; the floating button is hidden either way.
		if (toneNames.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);

		} else {
			emptyView.setVisibility(View.GONE);
		}
		newFab.setVisibility(View.GONE);
	}

	// inner class of adapter
	public class SongMixerToneAdapter extends RecyclerView.Adapter<SongMixerToneAdapter.SongMixerToneViewHolder> {

		// enclosing fragment, used by the row click listeners
		final SongMixerToneListFragment fragment = SongMixerToneListFragment.this;

		public SongMixerToneAdapter(androidx.fragment.app.FragmentActivity ctx) {
			// Stores the activity in the fragment's context field, where code holding the fragment
			// can reach it.
			context = ctx;
		}

		// inflating view

		@Override
		public SongMixerToneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = null;

			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.u_name_ring_item, null);

			return new SongMixerToneViewHolder(v);
		}

		// binding view

		@Override
		public void onBindViewHolder(SongMixerToneViewHolder holder, @SuppressLint("RecyclerView") final int position) {

			// Listeners are rebuilt on every bind with that bind's position, so after the list
			// changes, notifyDataSetChanged is needed to refresh the positions they hold.
			holder.nameText.setText(toneNames.get(position));

			holder.playPauseButton.setVisibility(View.VISIBLE);
			holder.renameButton.setVisibility(View.VISIBLE);

			// on share button click

			holder.shareButton.setOnClickListener(new ShareClickListener(this, position));

			// on delete button click

			holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

			// on row layout click

			holder.rowLayout.setOnClickListener(new PlayClickListener(this, position));

			// on rename button click

			holder.renameButton.setOnClickListener(new RenameClickListener(this, position));
		}

		@Override
		public int getItemCount() {
			return toneNames.size();
		}

		// inner class view holder

		public class SongMixerToneViewHolder extends RecyclerView.ViewHolder {
			public ImageView playPauseButton, deleteButton, shareButton, renameButton;
			public LinearLayout rowLayout;
			public TextView nameText;

			public SongMixerToneViewHolder(View v) {
				super(v);

				rowLayout = (LinearLayout) v.findViewById(R.id.rel);
				playPauseButton = (ImageView) v.findViewById(R.id.playPause);
				nameText = (TextView) v.findViewById(R.id.pretv);
				// The selected state lets a marquee-ellipsized TextView scroll a long name.
				nameText.setSelected(true);
				renameButton = (ImageView) v.findViewById(R.id.rename);
				deleteButton = (ImageView) v.findViewById(R.id.delete);
				shareButton = (ImageView) v.findViewById(R.id.shareit);
			}
		}

	}

}
