/*
 * Lets the user pick two audio tracks and a silence gap, plays them together, and hands the result
 * to MixExporter under a name the user types. Static fields such as the three paths, titles and
 * selectedIndex carry the choices between this screen and the other screens it opens, and onResume
 * copies them back into the labels. On play, the longer track runs once while the shorter one
 * alternates with the silence clip through completion listeners, until the longer track ends and
 * all three players are released. computeRepeatCount gives the repeat count and the isSwapped flag
 * that the save dialog passes to MixExporter. Back navigation and opening other screens both wait
 * for an interstitial ad to close.
 */
package com.talrenex.soundmixer.multisongplay.AppContent;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenex.soundmixer.multisongplay.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.ringtones.EchoSettings;
import app.ringtones.MixExporter;
import app.ringtones.RowClickListener;

import androidx.appcompat.app.AppCompatActivity;

import anim.HeaderAnimator;

import app.ads.AdCallback;
import app.ads.AdManager2;

public class U_MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared with other screens; null means nothing is chosen yet. Save and play both require
     * music1Path, music2Path and silencePath to be non-null, and onCreate resets silencePath and
     * delayTimeValue to the first delay entry.
     */
    public static String music1Path, music2Path, silencePath, delayTimeValue;
    public String recordPath;
    public ImageView saveButton, stopButton, backButton, playButton;
    public TextView headingText, music1Text, delayTimeText;
    /**
     * Static so code holding no instance can write the second track's name; onCreate reassigns it
     * on every creation.
     */
    public static TextView music2Label;
    public RelativeLayout music1Layout, music2Layout, delayLayout;
    public MediaPlayer music1Player, music2Player, silencePlayer;
    /**
     * Holds the last duration read by readDuration; it is 0 until a read succeeds, and a failed
     * read returns whatever value is stored here.
     */
    public int duration;
    public SeekBar volumeBar;
    public RecyclerView musicList;
    public SongListAdapter musicAdapter;
    /**
     * Row labels for the in-page list; getItemCount returns their count, so the array must be
     * loaded in onCreate before the list binds.
     */
    public static String[] postfixes;
    public Uri selectedUri;
    public ScrollView scrollView;
    @SuppressLint("StaticFieldLeak")
    public static U_MainActivity activityInstance;
    public static String music1Title, music2Title;
    /**
     * Index of the ticked row in the list; it is reset to 0 when a pick fails, a recording is
     * cancelled or no second title exists.
     */
    public static int selectedIndex;
    /**
     * Written by computeRepeatCount: true when the second track is strictly longer than the first.
     * The save dialog passes it to MixExporter.
     */
    public boolean isSwapped = false;

    /**
     * Handles two request codes. Code 1 turns a picked URI into a path for the second track. Code
     * 0 takes the fixed recordPath when the result is RESULT_OK. The final else tests only code 0,
     * so code 1 and any other code also show the toast.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        musicList.setVisibility(View.VISIBLE);

        if (requestCode == 1 && data != null) {
            try {
                selectedUri = data.getData();
                String selectedFilePath;
                Uri fileUri = data.getData();
                try {
                    // The DATA column is asked for first because it may hold a plain file path. A
                    // null cursor falls back to the URI's own path.
                    Cursor cursor = getApplicationContext().getContentResolver().query(fileUri, null, null, null, null);
                    if (cursor == null) {
                        selectedFilePath = fileUri.getPath();
                    } else {
                        cursor.moveToFirst();
                        // If the column is absent, the index is -1 and reading it throws. That
                        // lands in the fallback below, with the cursor closed first.
                        try {
                            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            selectedFilePath = cursor.getString(idx);
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The whole URI string, scheme included, then becomes the stored path.
                    selectedFilePath = fileUri.toString();
                }
                music2Path = selectedFilePath;
                // The title is the text after the last '/', so "/a/b/song.mp3" gives "song.mp3".
                // With no slash, lastIndexOf returns -1 and the whole string is kept.
                music2Title = music2Path.substring(music2Path.lastIndexOf("/") + 1);
                music2Label.setText(music2Title);

            } catch (Exception e) {
                e.printStackTrace();
                // Reached, for example, when data carries no URI: the inner catch then fails again
                // on fileUri.toString(). Only the selection index is reset, and the earlier
                // music2Path stays as it was.
                selectedIndex = 0;

            }
        }

        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // The recorder's own result data is ignored; the track is always the fixed
                // recordPath built in onCreate, titled "RecordedAudio.mp3".
                music2Path = recordPath;
                music2Title = music2Path.substring(music2Path.lastIndexOf("/") + 1);
                music2Label.setText(music2Title);
            } else if (resultCode == RESULT_CANCELED) {
                selectedIndex = 0;
                Toast.makeText(this, "No audio is recorded.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activityInstance, "Hello0", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches every click on this screen by view id. Before any navigation, all three players
     * are stopped and reset but not released, so nothing keeps sounding on the next screen, and
     * the buttons return to the play state.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music1Lay:
                if (music1Player != null) {
                    music1Player.stop();
                    music1Player.reset();
                }
                if (music2Player != null) {
                    music2Player.stop();
                    music2Player.reset();
                }
                if (silencePlayer != null) {
                    silencePlayer.stop();
                    silencePlayer.reset();
                }
                playButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);

                // The new screen opens only after the ad callback, so the user sees the ad first.
                Intent i = new Intent(this, U_MusicFilesActivity.class);
                launchAfterAd(i);
                break;
            case R.id.music2Lay:
                // The second track is chosen from an in-page list instead of a new screen: the
                // list replaces the scroll view, and onBackPressed swaps them back.
                musicList.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
               if (music1Player != null) {
                    music1Player.stop();
                    music1Player.reset();
                }
                if (music2Player != null) {
                    music2Player.stop();
                    music2Player.reset();
                }
                if (silencePlayer != null) {
                    silencePlayer.stop();
                    silencePlayer.reset();
                }
                if (music1Player != null) {
                    music1Player.stop();
                    music1Player.reset();
                }
                if (music2Player != null) {
                    music2Player.stop();
                    music2Player.reset();
                }
                if (silencePlayer != null) {
                    silencePlayer.stop();
                    silencePlayer.reset();
                }
                playButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
                // Rebinds every row so the tick follows the current selectedIndex.
                musicAdapter.notifyDataSetChanged();
                break;
            case R.id.delayLay:
                if (music1Player != null) {
                    music1Player.stop();
                    music1Player.reset();
                }
                if (music2Player != null) {
                    music2Player.stop();
                    music2Player.reset();
                }
                if (silencePlayer != null) {
                    silencePlayer.stop();
                    silencePlayer.reset();
                }
                playButton.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
                Intent in = new Intent(this, U_DelaytimeActivity.class);
                launchAfterAd(in);
                break;
            case R.id.back:
                onBackPressed();
                break;

            case R.id.save:
                // All three paths are needed because the export length depends on the durations of
                // both tracks and the gap.
                if (music2Path != null && music1Path != null && silencePath != null) {
                    playButton.setVisibility(View.VISIBLE);
                    stopButton.setVisibility(View.GONE);
                    // Computed before the dialog so the value can be captured by the OK listener.
                    // The call also updates isSwapped, which the listener reads when clicked.
                    int repeatCount = computeRepeatCount();
                    if (music1Player != null) {
                        music1Player.stop();
                        music1Player.reset();
                    }
                    if (music2Player != null) {
                        music2Player.stop();
                        music2Player.reset();
                    }
                    if (silencePlayer != null) {
                        silencePlayer.stop();
                        silencePlayer.reset();
                    }
                    final Dialog renameDialog = new Dialog(this);
                    renameDialog.setContentView(R.layout.u_rename_d);
                    renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final EditText filenameET = renameDialog.findViewById(R.id.editText);
                    ImageView okay = renameDialog.findViewById(R.id.okay);
                    ImageView cancel = renameDialog.findViewById(R.id.cancel);
                    TextView heading = renameDialog.findViewById(R.id.heading);
                    heading.setText(R.string.save);
                    // The default name is a fixed prefix plus the current epoch milliseconds, so
                    // each save offers a different name.
                    String time = "Talrenex-" + System.currentTimeMillis();
                    filenameET.setText(time);
                    okay.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // A blank or whitespace-only name shows an error and keeps the dialog
                            // open. Otherwise the trimmed name is used.
                            if (filenameET.getText().toString().trim().isEmpty()) {
                                filenameET.setError(getString(R.string.error_name));
                            } else {
                                renameDialog.dismiss();

                                // Only the constructor is called; the instance is not stored here.
                                new MixExporter(getApplicationContext(), repeatCount, isSwapped, filenameET.getText().toString().trim());
                            }
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            renameDialog.dismiss();

                        }
                    });
                    renameDialog.show();
                } else {
                    // The positive button has an empty handler, so it only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.dlg_confm_title1));
                    builder.setMessage(getResources().getString(R.string.music_path_empty));
                    builder.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }

                break;
            // Each play first releases the old players and builds three new ones, so listeners
            // left over from the previous play cannot fire on them.
            case R.id.play:
                stopButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                if (music1Player != null) {
                    music1Player.stop();
                    music1Player.reset();
                    music1Player.release();
                }
                if (music2Player != null) {
                    music2Player.stop();
                    music2Player.reset();
                    music2Player.release();
                }
                if (silencePlayer != null) {
                    silencePlayer.stop();
                    silencePlayer.reset();
                    silencePlayer.release();
                }
                // New players are created even when a path is missing, so the later null checks in
                // stop and back still find live players.
                music1Player = new MediaPlayer();
                music2Player = new MediaPlayer();
                silencePlayer = new MediaPlayer();
                if (music1Path != null && music2Path != null && silencePath != null) {

                    // The return value is unused here. The call only refreshes isSwapped and
                    // duration, and the branch below compares player durations directly.
                    computeRepeatCount();
                    try {
                        music1Player.setDataSource(music1Path);
                        music2Player.setDataSource(music2Path);
                        silencePlayer.setDataSource(silencePath);
                        // Both tracks start at once. The silence clip is only prepared, because a
                        // completion listener starts it later.
                        music2Player.prepare();
                        music2Player.start();
                        music1Player.prepare();
                        music1Player.start();
                        silencePlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // As the stop button: a track that did start stops and the play button
                        // comes back; then the failure is shown.
                        onClick(stopButton);
                        Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
                        // Leaves the switch before any listener is set, so the freshly made
                        // players stay idle.
                        break;
                    }
                    // Durations are in milliseconds, and the longer track plays once. For example,
                    // with track one at 60000, track two at 20000 and a 5000 gap, track two plays
                    // from 0 to 20 s, silence from 20 to 25 s and track two again from 25 s, until
                    // track one ends at 60 s. On a tie the else branch runs.
                    if (music1Player.getDuration() > music2Player.getDuration()) {

                        music2Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // music2Player is over
                                silencePlayer.start();
                            }

                        });
                        // Calling start on a completed MediaPlayer plays it again from the
                        // beginning, and this is what makes the loop.
                        silencePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                music2Player.start();
                            }

                        });
                        // The end of the longer track ends the whole playback. Each player is
                        // released and its field set to null so later null checks skip it, and the
                        // buttons return to the play state.
                        music1Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                music2Player.stop();
                                music2Player.reset();
                                music2Player.release();
                                music2Player = null;
                                silencePlayer.stop();
                                silencePlayer.reset();
                                silencePlayer.release();
                                silencePlayer=null;
                                // Track one has already completed, so it is reset without a stop
                                // call.
                                music1Player.reset();
                                music1Player.release();
                                music1Player = null;
                                playButton.setVisibility(View.VISIBLE);
                                stopButton.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // Mirror of the branch above, with track two as the one that plays once
                        // and track one looping with the silence clip.
                        music1Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                silencePlayer.start();
                            }

                        });
                        silencePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                music1Player.start();

                            }

                        });
                        // The end of track two stops everything. The fields are nulled for the
                        // same reason as in the other branch.
                        music2Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                music1Player.stop();
                                music1Player.reset();
                                music1Player.release();
                                music1Player=null;
                                silencePlayer.stop();
                                silencePlayer.reset();
                                silencePlayer.release();
                                silencePlayer=null;
                                music2Player.reset();
                                music2Player.release();
                                music2Player = null;
                                playButton.setVisibility(View.VISIBLE);
                                stopButton.setVisibility(View.GONE);
                            }

                        });
                    }

                    // Leaves the switch once the listeners are in place.
                    break;
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getResources().getString(R.string.dlg_confm_title1));
                    builder.setMessage(getResources().getString(R.string.music_path_empty));
                    builder.setPositiveButton(getResources().getString(R.string.okay), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();

                }
                break;

            // Stops and resets without releasing. The next play releases these players before
            // creating new ones.
            case R.id.stopit:
                stopButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                if (music1Player != null) {
                    music1Player.stop();
                    music1Player.reset();
                }
                if (music2Player != null) {
                    music2Player.stop();
                    music2Player.reset();
                }
                if (silencePlayer != null) {
                    silencePlayer.stop();
                    silencePlayer.reset();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the full-screen layout, shows a native ad, binds the views, creates the working
     * folders, creates empty players, and fills the default silence path. It also copies the
     * silence clip out of the app's resources when the file is missing.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so onResume shows the real file name instead of a TTS or recording label until
        // another screen sets the state again.
        U_TextToSpeechActivity.synthesisState = 0;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.u_activity_name_main);


        ViewGroup nativeContainer = findViewById(R.id.native_container);

        AdManager2.getInstance(this).showNativeBanner(nativeContainer, "282B39", "1", AdManager2.adMobNativeIds[1], "");


        HeaderAnimator.animateHeader(this, findViewById(R.id.rl_anim_header), 4);
        backButton = findViewById(R.id.back);
        headingText = findViewById(R.id.headingMain);
        music1Layout = findViewById(R.id.music1Lay);
        music2Layout = findViewById(R.id.music2Lay);
        delayLayout = findViewById(R.id.delayLay);
        music1Text = findViewById(R.id.music1);
        music1Text.setSelected(true);
        music2Label = findViewById(R.id.music2);
        delayTimeText = findViewById(R.id.delaytime);
        saveButton = findViewById(R.id.save);
        playButton = findViewById(R.id.play);
        stopButton = findViewById(R.id.stopit);
        volumeBar = findViewById(R.id.volumeSB);
        musicList = findViewById(R.id.musiclistRecyclerView);
        scrollView = findViewById(R.id.scrollable);
        // Empty players exist from the start, so the stop and reset calls in onClick always have a
        // target.
        music1Player = new MediaPlayer();
        music2Player = new MediaPlayer();
        silencePlayer = new MediaPlayer();
        musicAdapter = new SongListAdapter();
        activityInstance = this;
        // The leading dot makes the folder hidden on most file browsers. mkdirs also creates the
        // app folder when it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), '/' + getResources().getString(R.string.app_name) + "/.Recordings");
        if (!file.exists()) {
            file.mkdirs();
        }
        File ttsPathFile = new File(Environment.getExternalStorageDirectory(), '/' + getResources().getString(R.string.app_name) + "/.TextToSpeech/TexttoSpeach.mp3");
        if (!ttsPathFile.exists()) {
            ttsPathFile.mkdirs();
        }
        // Fixed target used when the recording request (code 0) returns RESULT_OK.
        recordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/.Recordings/" + "RecordedAudio.mp3";

        music1Layout.setOnClickListener(this);
        music2Layout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        delayLayout.setOnClickListener(this);
        postfixes = getResources().getStringArray(R.array.postfix);
        musicList.setHasFixedSize(true);
        musicList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        musicList.setAdapter(musicAdapter);

        try {
            // The bar mirrors the music stream: its maximum and start value come from
            // AudioManager, and each move writes the volume back with flags 0, so no system volume
            // panel appears.
            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // now set the range of volumeBar and its value.
            if (audioManager != null) {
                volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
            volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rebuilt on every onCreate, so each new instance starts with the first delay entry,
        // whatever was chosen before. The same path is used by the copy below.
        silencePath = Environment.getExternalStorageDirectory() +
                "/" + getString(R.string.app_name) +
                "/.Silence" + File.separator +
                U_DelaytimeActivity.delayRawIds[0] + ".mp3";
        delayTimeValue = U_DelaytimeActivity.delayLabels[0];

        // copy the default silence clip out of the raw resources on first run
        if (!(new File(silencePath)).exists()) {
            // mkdir makes only one level, so the app folder must be created before the .Silence
            // folder inside it.
            File file2 = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
            if (!file2.exists()) {
                file2.mkdir();
            }
            File file1 = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/.Silence");
            if (!file1.exists()) {
                file1.mkdir();
            }
            String delayFileName = U_DelaytimeActivity.delayRawIds[0] + ".mp3";
            // The file name here matches the last part of silencePath above, so once the copy
            // succeeds that path exists.
            assetCopier(U_DelaytimeActivity.delayRawIds[0], file1.getAbsolutePath() + File.separator + delayFileName);
        }


    }

    /**
     * Copies a raw resource to outputName in 1024-byte chunks. Id 0 is never a valid resource, so
     * it copies nothing. On an IO failure the partial file is deleted and the failure is shown.
     */
    private void assetCopier(int id, String outputName) {
        try {
            OutputStream output = null;
            InputStream input;
            int read;
            byte[] data = new byte[1024];
            if (id != 0) {
                input = getResources().openRawResource(id);
                try {
                    output = new FileOutputStream(outputName);
                    // read returns -1 at end of stream, which ends the loop. Only the bytes
                    // actually read are written from the buffer.
                    while ((read = input.read(data)) > 0) {
                        output.write(data, 0, read);
                    }
                } finally {
                    // Both streams are closed even when a write throws, and the catch below then
                    // deletes the partial file.
                    input.close();
                    if (output != null) {
                        output.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            new File(outputName).delete();
            Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adapter for the in-page list. Each row shows one entry of postfixes, the row at
     * selectedIndex is highlighted, and a click is handled by a RowClickListener built from this
     * adapter and the row position.
     */
    public class SongListAdapter extends RecyclerView.Adapter {
        public final U_MainActivity host = U_MainActivity.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.u_recycle_items, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            RowHolder rowHolder = (RowHolder) holder;
            // The play/pause area of the shared row layout is hidden for every row in this list.
            rowHolder.playPauseLayout.setVisibility(View.GONE);
            String postFixName = postfixes[position];
            rowHolder.nameText.setText(postFixName);
            // Both branches set the tick and the colour because recycled rows may still carry the
            // previous row's state.
            if (selectedIndex == position) {
                rowHolder.tickIcon.setVisibility(View.VISIBLE);
                rowHolder.nameText.setTextColor(Color.parseColor("#F601FF"));
            } else {
                rowHolder.tickIcon.setVisibility(View.GONE);
                rowHolder.nameText.setTextColor(Color.WHITE);
            }

            // A new listener is made on each bind, so it always holds this row's current position.
            rowHolder.rowLayout.setOnClickListener(new RowClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return postfixes.length;
        }

        /**
         * Caches the four views of one row so binding does no lookups.
         */
        public class RowHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rowLayout, playPauseLayout;
            public ImageView tickIcon;
            public TextView nameText;

            public RowHolder(@NonNull View itemView) {
                super(itemView);
                rowLayout = itemView.findViewById(R.id.rel);
                playPauseLayout = itemView.findViewById(R.id.playPause);
                nameText = itemView.findViewById(R.id.pretv);
                tickIcon = itemView.findViewById(R.id.ticked);
            }
        }
    }

    /**
     * Reads the duration metadata in milliseconds, which comes as a string, and stores it in
     * duration. Any exception, including a missing or non-numeric value, is swallowed and the
     * stored duration is returned.
     */
    public final int readDuration(String filepath) {
        Uri uri = Uri.parse(filepath);
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(getApplication(), uri);
            String audioDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mediaMetadataRetriever.release();
            duration = Integer.parseInt(audioDuration);

        } catch (Exception e) {

        }
        return duration;
    }

    // how often the shorter track plus the silence gap fits into the longer track, plus one
    public final int computeRepeatCount() {
        // For example, A=60000, B=20000, C=5000 gives total 25000, then 60000/25000 = 2, plus 1
        // gives 3, with isSwapped false. A=10000, B=45000, C=5000 gives 45000/15000 = 3, plus 1
        // gives 4, with isSwapped true.
        int lengthA = readDuration(music1Path);
        int lengthB = readDuration(music2Path);
        int lengthC = readDuration(silencePath);
        int total;
        // A tie counts as track one being the longer, so isSwapped stays false. If the shorter
        // track and the gap both read 0, the integer division throws ArithmeticException, which is
        // not caught here.
        if (lengthA >= lengthB) {
            total = (lengthB + lengthC);
            int x;
            x = (lengthA / total) + 1;
             isSwapped = false;
            return x;
        } else {
            // Integer division drops any remainder, which is why one is added to cover the last
            // partial repeat.
            int b = lengthB / (lengthA + lengthC) + 1;
            isSwapped = true;
            return b;
        }
    }

    /**
     * The new screen opens only from onClosed, so navigation waits on the ad callback.
     */
    public void launchAfterAd(final Intent intent) {
        AdManager2.getInstance(this)
                .showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
                    @Override
                    public void onClosed() {
                        startActivity(intent);
                    }
                }, "", AdManager2.mainClickCount);
    }

    /**
     * Every back press waits for the interstitial to close. Then, if the list is open, it closes
     * the list, shows the scroll view and stops the players, and the screen stays. Otherwise it
     * clears all shared selections, releases the players and finishes.
     */
    @Override
    public void onBackPressed() {
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onClosed() {
                if (musicList.getVisibility() == View.VISIBLE) {
                    musicList.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    headingText.setText(getResources().getText(R.string.app_name));
                    // Only stop is called, so the players stay in the stopped state until the next
                    // play releases them.
                    if (music1Player != null) {
                        music1Player.stop();
                    }
                    if (music2Player != null) {
                        music2Player.stop();
                    }
                    if (silencePlayer != null) {
                        silencePlayer.stop();
                    }
                } else {

                    // Cleared because these statics outlive the activity; the next onCreate
                    // refills only silencePath and delayTimeValue.
                    music1Path = null;
                    music2Path = null;
                    music1Title = null;
                    music2Title = null;
                    silencePath = null;
                    delayTimeValue = null;

                    // Both shared indexes go back to their first entries, matching the cleared
                    // paths.
                    EchoSettings.delayIndex = 0;
                    EchoSettings.musicIndex = 0;


                    delayTimeText.setText(R.string.none);
                    music1Text.setText(R.string.none);
                    music2Label.setText(R.string.none);
                    if (music1Player != null) {
                        music1Player.stop();
                        music1Player.reset();
                        // The players are released but their fields are not nulled, because finish
                        // follows at once.
                        music1Player.release();


                    }
                    if (music2Player != null) {
                        music2Player.stop();
                        music2Player.reset();
                        music2Player.release();
                    }
                    if (silencePlayer != null) {
                        silencePlayer.stop();
                        silencePlayer.reset();
                        silencePlayer.release();
                    }
                    finish();

                }
            }
        }, "", AdManager2.innerClickCount);
    }

    /**
     * Runs after returning from the picker, delay and record screens. It hides the list, refreshes
     * the three labels from the shared statics, falls back to the "none" string for missing
     * values, and preloads two interstitials for later navigation.
     */
    @Override
    public void onResume() {
        musicList.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        music1Text.setText(music1Title);
        music2Label.setText(music2Title);
        delayTimeText.setText(delayTimeValue);
        if (music1Title == null) {
            music1Text.setText(R.string.none);
        }
        if (music2Title == null) {
            music2Label.setText(R.string.none);
            // With no second track, the list highlight goes back to the first row.
            selectedIndex = 0;
        }
        if (music2Path != null) {

            // The title is recomputed from the path, so a path set by another screen also updates
            // the stored title.
            music2Title = music2Path.substring(music2Path.lastIndexOf("/") + 1);
            // A synthesis state of 1 or 2 replaces the file name with a fixed label; 0, the value
            // set in onCreate, keeps the file name shown above.
            if (U_TextToSpeechActivity.synthesisState == 1) {
                music2Label.setText("TextToSpeech.mp3");
            } else if (U_TextToSpeechActivity.synthesisState == 2) {
                music2Label.setText("RecordedAudio" + ".mp3");
            }
        }
        if (delayTimeValue == null) {
            delayTimeText.setText(R.string.none);
        }
        // Preloads the interstitial ids at index 1 and 2, so the ads shown by launchAfterAd and
        // onBackPressed can be ready.
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[1], "");
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2], "");
        super.onResume();
    }

}
