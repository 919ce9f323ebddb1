package app.ringtones;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pager adapter of the two saved-file tabs; index is the number of tabs, one page each. The
 * Context argument is not kept.
 */
public class IndexedTask extends FragmentPagerAdapter
{
	public int index;

	public IndexedTask(Context paramContext, FragmentManager paramTrackInfo, int paramInt)
	{
		super(paramTrackInfo);
		this.index = paramInt;

	}

	@Override
	public Fragment getItem(int position)
	{
		// tab 0 "Name Mixer" lists the name mixer's saves, tab 1 "Song Mixer" the merged songs
		return position == 0 ? new MergedToneListFragment() : new SongMixerToneListFragment();
	}

	@Override
	public int getCount()
	{
		return index;
	}
}
