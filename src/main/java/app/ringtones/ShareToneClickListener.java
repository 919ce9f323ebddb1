package app.ringtones;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.talrenex.soundmixer.multisongplay.R;

import java.io.File;

public class ShareToneClickListener implements View.OnClickListener
{
	public ShareToneClickListener(MergedToneListFragment.MergedToneAdapter holder, int position)
	{
		this.holder = holder;
		this.position = position;
	}


	public final MergedToneListFragment.MergedToneAdapter holder;
	public final int position;

	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View view)
	{

		Uri uri = Uri.parse(holder.fragment.mergedPath + "/" + MergedToneListFragment.toneNames.get(position) + ".mp3");

		Intent intent = new Intent(Intent.ACTION_SEND);
		String shareBody = holder.fragment.requireContext().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + holder.fragment.getActivity().getPackageName();
		intent.putExtra(Intent.EXTRA_TEXT, shareBody);
		intent.setType("audio/*");
		// Turning the parsed Uri back into a string gives the original path for File. On API 22
		// and up the file is exposed through FileProvider under the package name plus .provider;
		// on older versions it is a plain file URI.
		Uri uri1 = Build.VERSION.SDK_INT >= 22 ? FileProvider.getUriForFile(holder.fragment.getActivity().getApplicationContext(), holder.fragment.context.getPackageName() + ".provider", new File(String.valueOf(uri))) : Uri.fromFile(new File(uri.toString()));
		intent.putExtra(Intent.EXTRA_STREAM, uri1);
		// The receiving app needs read permission to open the content
		// URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Intent chooser = Intent.createChooser(intent, "Share audio File");
		holder.fragment.startActivity(chooser);


	}
}
