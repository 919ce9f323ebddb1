package app.ringtones;

import android.content.Context;

import b1.c0_2;
import b1.h0_2;

/**
 * Adds the caller's index to the base task. The Context argument is not kept.
 */
public class IndexedTask extends h0_2
{
	public int index;

	public IndexedTask(Context paramContext, c0_2 paramTrackInfo, int paramInt)
	{
		super(paramTrackInfo);
		this.index = paramInt;

	}
}
