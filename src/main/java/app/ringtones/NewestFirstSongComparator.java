/*
 * Orders files by last-modified time, newest first. For example, comparing a file at 2000 with one
 * at 1000 returns -1, so the 2000 file sorts ahead. The constructor's fragment argument is not
 * kept.
 */
package app.ringtones;

import java.io.File;
import java.util.Comparator;

public class NewestFirstSongComparator implements Comparator
{
	@Override
	public int compare(Object obj1, Object obj2)
	{
		File file1 = (File) obj1;
		File file2 = (File) obj2;
		if (file1.lastModified() > file2.lastModified())
		{
			return -1;
		}
		else if (file1.lastModified() < file2.lastModified())
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	public NewestFirstSongComparator(SongMixerToneListFragment fragment)
	{
	}
}
