/*
 * Shows the audio files picked in U_SelectAudio, lets the user add more and prepares a merged
 * output. The list is taken from U_SelectAudio.selectedAudios. onCreate sums each file's duration
 * into totalDuration, and onActivityResult extends that sum when the picker returns more files
 * under request 1001. The save button needs at least two files. It proposes an unused .mp3 name
 * from the first file's name and stores that target in the shared AudioUtils.savedFile before the
 * dialog's listeners take over. mergeAudio turns the list and outputName into paths for the native
 * mergeCommand, while player and currentIndex track the previewed row that onCompletion and
 * onPause reset.
 */
package com.ixneno.music.editor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdCallback;
import app.ads.AdManager2;

import anim.HeaderAnimator;

import audiolist.SelectedAdapter;

import com.talrenex.soundmixer.multisongplay.R;
import com.ixneno.music.editor.Util.NativeUtils;

import helper.AudioUtils;

import audio.editor.MergeAudioSelectionListener;
import audio.editor.MergeDialogCancelListener;
import audio.editor.MergeNameSaveListener;

import media.ProgressDialogHolder;
import model.AudioItem;

import strings.StringBuilders;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class U_MergeAudio extends AppCompatActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {
    /**
     * Preview player created in onCreate and released in onDestroy.
     */
    public MediaPlayer player;
    public ArrayList<AudioItem> audioList;
    public SelectedAdapter adapter;
    public RecyclerView recyclerView;
    public File outputDir;
    /**
     * Sum in milliseconds of each file's METADATA_KEY_DURATION; a file whose duration cannot be
     * read adds nothing.
     */
    public long totalDuration;
    public ProgressDialogHolder settings;
    /**
     * Output file name read by mergeAudio; this class only starts it empty, so it has to be set
     * before mergeAudio runs.
     */
    public String outputName = "";
    /**
     * Index into audioList of the previewed row, or -1 before any preview has started.
     */
    public int currentIndex = -1;

    /**
     * Collects each item's path in list order, so the merge order is the list order, and returns
     * the native mergeCommand's array unchanged. The local outputDir shadows the field and is
     * rebuilt from its path: with outputDir /a/b and outputName mix.mp3 the target is
     * /a/b/mix.mp3.
     */
    public String[] mergeAudio() {
        String[] inputList = new String[audioList.size()];
        for (int i = 0; i < audioList.size(); i++) {
            inputList[i] = audioList.get(i).path;
        }
        String outputPath = String.valueOf(outputDir);
        String fileName = this.outputName;
        File outputDir = new File(outputPath);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        File outputFile1 = new File(outputDir.getPath() + File.separator + fileName);
        // An older file with the same name is removed before the native call, so nothing of it is
        // left at the target path.
        if (outputFile1.exists()) {
            outputFile1.delete();
        }
        File outputFile2 = outputFile1;
        return NativeUtils.mergeCommand(null, "", inputList, String.valueOf(outputFile2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 is handled and resultCode is not checked; a picker closed by back
        // returns no data, so the null check skips it.
        if (requestCode == 1001 && data != null) {
            ArrayList<AudioItem> selectedAudios = data.getParcelableArrayListExtra("PASS_MODEL_VALUES");
            // This may no longer be the list U_SelectAudio.selectedAudios holds, because the
            // picker's onCreate put a new list in that static field; the additions go to this
            // screen's list.
            this.audioList.addAll(selectedAudios);
            // The added files count in the total length too, as the first ones did in onCreate.
            for (AudioItem audioItem : selectedAudios) {
                try (MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever()) {
                    metaRetriver.setDataSource(audioItem.path);
                    this.totalDuration += Long.parseLong(metaRetriver.extractMetadata(9));
                } catch (RuntimeException | IOException e2) {
                    e2.printStackTrace();
                }
            }
            this.audioList.size();
            this.adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.stop();
        int i = this.currentIndex;
        // With -1 no preview row was started, so there is no playing flag to clear.
        if (i != -1) {
            this.audioList.get(i).playing = false;
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.u_activity_merge_audio);

        AdManager2.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.native_container), "282B39", "2", AdManager2.adMobNativeIds[2], "");

        HeaderAnimator.animateHeader(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 8);




        this.player = new MediaPlayer();
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ImageView addAudio = (ImageView) findViewById(R.id.addsong);
        ImageView song = (ImageView) findViewById(R.id.song);
        // IsAppendSong makes the picker's Next return its picks here as the request 1001 result
        // instead of opening another merge screen.
        addAudio.setOnClickListener(v -> startActivityForResult(new Intent(this, U_SelectAudio.class).putExtra("PassValue", "MERGE_AUDIO").putExtra("IsAppendSong", true), 1001));
        findViewById(R.id.iv_back).setOnClickListener(this);
        this.audioList = new ArrayList<>();
        // The picker's static list object is used directly, not copied, so changes to audioList
        // show through U_SelectAudio.selectedAudios while both refer to it; the empty list made
        // just above is dropped.
        this.audioList = U_SelectAudio.selectedAudios;
        for (int i2 = 0; i2 < this.audioList.size(); i2++) {
            long j = this.totalDuration;
            AudioItem audioItem = this.audioList.get(i2);
            long duration = 0;
            String path = audioItem.path;
            try (MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever()) {
                metaRetriver.setDataSource(path);
                // Key 9 is METADATA_KEY_DURATION, a millisecond string. A missing value makes
                // parseLong throw NumberFormatException, and a file the retriever cannot read
                // makes setDataSource throw, so that file adds 0. The retriever is released
                // either way.
                duration = Long.parseLong(metaRetriver.extractMetadata(9));
            } catch (RuntimeException | IOException e2) {
                e2.printStackTrace();
            }
            this.totalDuration = j + duration;
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.adapter = new SelectedAdapter(this, this.audioList, new MergeAudioSelectionListener(this), true);
        this.recyclerView.setAdapter(this.adapter);
        // mkdir creates only the last directory level, so the folder stays missing if its parent
        // does not exist.
        this.outputDir = new File(AudioUtils.ROOT_PATH);
        if (!this.outputDir.exists()) {
            this.outputDir.mkdir();
        }
        ((ImageView) findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                // The count is checked on each tap, so adding or removing rows decides whether the
                // name dialog opens.
                if (U_MergeAudio.this.audioList.size() < 2) {
                    Toast.makeText(U_MergeAudio.this, "Please Select Minimum Two Audio Files.", 0).show();
                    return;
                }
                U_MergeAudio activity = U_MergeAudio.this;
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.u_custum_name_dialog, (ViewGroup) activity.findViewById(android.R.id.content), false);

                ImageView cancle = (ImageView) dialogView.findViewById(R.id.cancle);
                ImageView ok = (ImageView) dialogView.findViewById(R.id.ok);
                EditText editText = (EditText) dialogView.findViewById(R.id.title);

                AlertDialog.Builder aDialog = new AlertDialog.Builder(activity);
                aDialog.setView(dialogView);
                AlertDialog alertDialog = aDialog.create();


                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                String dir = AudioUtils.ROOT_PATH;
                AudioItem model = activity.audioList.get(0);
                File file = new File(model.path);
                String fileName = "";
                String title;
                int i = 0;
                // For a first file named beat.wav the proposal is beat.mp3; if ROOT_PATH already
                // has it, beat1.mp3, beat2.mp3 and so on are tried. The first free name is kept in
                // AudioUtils.savedFile and its base in title. Only the part after the last dot is
                // dropped, so take.one.wav gives take.one.mp3.
                try {
                    fileName = file.getName().substring(0, file.getName().lastIndexOf(".")) + ".mp3";
                    String baseName = file.getName().substring(0, file.getName().lastIndexOf("."));
                    AudioUtils.savedFile = new File(dir, fileName);
                    title = baseName;
                    // number the name until no saved file has it
                    while (AudioUtils.savedFile.exists()) {
                        i++;
                        title = StringBuilders.builder(baseName).append(i).toString();
                        AudioUtils.savedFile = new File(dir, StringBuilders.concat(title, ".mp3").toString());
                        StringBuilder sb = StringBuilders.builder("getFilePathofSavedAudio: Path :- ");
                        sb.append(AudioUtils.savedFile);
                        sb.toString();
                    }
                } catch (Exception e) {
                    // Reached for a name with no dot; the whole file name is offered as the title,
                    // numbered the same way.
                    title = file.getName();
                    e.printStackTrace();
                    AudioUtils.savedFile = new File(dir, title + ".mp3");
                    while (AudioUtils.savedFile.exists()) {
                        i++;
                        title = file.getName() + i;
                        AudioUtils.savedFile = new File(dir, title + ".mp3");
                    }

                }

                // The field shows the title without .mp3; MergeNameSaveListener receives the field
                // and the dialog, and works from whatever name is entered.
                editText.setText(title);
                ok.setOnClickListener(new MergeNameSaveListener(activity, editText, alertDialog));
                cancle.setOnClickListener(new MergeDialogCancelListener(activity, alertDialog));
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // currentIndex is used as it stands, so it has to point at the playing row whenever
            // the player is playing.
            this.audioList.get(this.currentIndex).playing = false;
            this.adapter.notifyDataSetChanged();
            this.player.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // Back waits for the ad; the screen closes only in onClosed.
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onClosed() {
                try {
                    finish();
                } catch (Throwable e) {
                    finish();
                }
            }
        }, "", AdManager2.innerClickCount);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is routed through this listener, so it shares the ad-then-close path
        // of the system back key.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so both preload requests repeat each time the screen comes back to
        // the front.
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[1], "");
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2], "");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The preview player goes with the screen; it is null after a file that could not open.
        if (this.player != null) {
            this.player.release();
        }
    }
}
