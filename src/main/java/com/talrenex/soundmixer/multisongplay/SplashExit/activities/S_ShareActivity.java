/*
 * Result screen: shows the file name from the "path" extra. Its share button sends that file to a
 * chooser of apps that accept audio.
 */
package com.talrenex.soundmixer.multisongplay.SplashExit.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.talrenex.soundmixer.multisongplay.R;

import java.io.File;

/**
 * Result screen: names the saved file (extra "path") and shares it.
 */
public class S_ShareActivity extends AppCompatActivity
{
	String path;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.s_activity_share);
		path = getIntent().getStringExtra("path");
		((TextView) findViewById(R.id.fileName)).setText(new File(path).getName());
		findViewById(R.id.share).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The file goes out as a content Uri from the app's FileProvider, under the
				// authority package name plus ".provider", instead of as a raw file path.
				Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", new File(path));
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("audio/*");
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				// The read grant lets the receiving app open that content Uri.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(intent, getString(R.string.share)));
			}
		});
	}
}
