package d1;

import android.content.BroadcastReceiver;

/**
 * Base of the app's receivers registered at run time (as androidx's WakefulBroadcastReceiver, a
 * plain BroadcastReceiver to them): the subclass does its work in onReceive.
 */
public abstract class a extends BroadcastReceiver {
}
