/*
 * Lists device audio, or videos in IS_VIDEO_CONVERTER mode, so the user can pick files into the
 * static selectedAudios. onCreate reads the PassValue mode, resets the selection, sets up the
 * selection strip and the song list, then starts LoadAudioTask. That task's background step runs
 * loadAudios or loadVideos, and its main-thread step fills songs. selectSong adds a tapped song to
 * the selection and updates the Next counter. The mode decides whether the strip is shown, whether
 * picks stop at two, and whether Next does anything; Next either returns the picks to the merge
 * screen or opens it after an interstitial.
 */
package com.ixneno.music.editor.activity;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdCallback;
import app.ads.AdManager2;

import anim.HeaderAnimator;

import audiolist.GalleryAdapter;
import audiolist.SelectedAdapter;

import com.talrenex.soundmixer.multisongplay.R;

import helper.AudioUtils;
import helper.ItemMoveCallback;

import audio.editor.AudioSelectListener;
import audio.editor.AudioStartActivityAction;
import audio.editor.NextCountListener;

import model.AudioItem;

import strings.StringBuilders;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"WrongConstant"})
public class U_SelectAudio extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    // Shared selection; onCreate replaces it with a new list each time this screen is created, and
    // U_MergeAudio reads this field rather than the intent extra.
    public static ArrayList<AudioItem> selectedAudios;
    public static TextView noTextView;
    public MediaPlayer player;
    public GalleryAdapter songAdapter;
    public LinearLayout nextLayout;
    public TextView nextText;
    public RecyclerView songRecyclerView;
    // Gallery rows; the same list object is given to GalleryAdapter, so LoadAudioTask adds into it
    // and then only notifies the adapter.
    public List<AudioItem> songs;
    public SelectedAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout upLayout;
    public ImageView upImage;


    public ProgressBar progressBar;
    // Value of the PassValue extra, compared exactly against the mode strings used below.
    public String mode = "";
    // Index into songs of the previewed row, or -1 before any preview has started.
    public int currentIndex = -1;

    // Adds the song at position in songs to the selection; nothing checks for repeats, so the same
    // song can be added more than once. In IS_MIX_AUDOIO mode a third pick is refused with a toast
    // and the list is left as is; other modes have no limit.
    public static void selectSong(U_SelectAudio mainActivity, int position) {
        selectedAudios.size();
        AudioItem audioItem = mainActivity.songs.get(position);
        // The flag is cleared first, so a song picked while previewing is not shown as playing in
        // the strip.
        audioItem.playing = false;
        if (selectedAudios != null) {
            if (!mainActivity.mode.equals("IS_MIX_AUDOIO") || selectedAudios.size() < 2) {
                selectedAudios.add(audioItem);
            } else {
                Toast.makeText(mainActivity, "You Cannot Select More Than Two Audio..!!", 0).show();
            }
            if (selectedAudios.size() > 0) {
                // The Next bar appears on the first pick.
                if (mainActivity.nextLayout.getVisibility() == View.GONE) {
                    mainActivity.nextLayout.setVisibility(View.VISIBLE);
                }
                // The label shows the strip adapter's count, e.g. Next[2] when the adapter reports
                // two rows; a refused pick leaves the number as it was.
                mainActivity.nextText.setText(String.valueOf(StringBuilders.builder("Next[").append(mainActivity.adapter.getItemCount()).append("]").toString()));
            }
        } else {
            mainActivity.nextLayout.setVisibility(View.GONE);
        }
        // The strip is refreshed even when the pick was refused.
        mainActivity.adapter.notifyDataSetChanged();
    }

    // Lists device videos, newest first by datetaken. Rows with duration 0 are skipped, and so is a
    // row whose size cannot be parsed.
    public static ArrayList loadVideos(U_SelectAudio u_SelectAudio) {

        ArrayList<AudioItem> arrayList = new ArrayList();

        Cursor cursor = u_SelectAudio.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_data", "_size", "_display_name", "duration"}, null, null, "datetaken DESC");
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
        cursor.getColumnIndexOrThrow("_data");
        int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("_display_name");
        int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("_size");
        int columnIndex = cursor.getColumnIndex("duration");

        while (cursor.moveToNext()) {
            String string = cursor.getString(columnIndexOrThrow);
            long j = cursor.getLong(columnIndex);
            if (j != 0) {
                try {
                    AudioItem audioItem = new AudioItem();
                    audioItem.path = string;
                    audioItem.title = cursor.getString(columnIndexOrThrow3);
                    audioItem.duration = AudioUtils.formatDuration(cursor.getLong(columnIndex));
                    audioItem.size = AudioUtils.formatSize(Long.parseLong(cursor.getString(columnIndexOrThrow4)));
                    // The extension is the tail from the last dot, dot included: /v/clip.mp4 gives
                    // .mp4.
                    audioItem.extension = string.substring(string.lastIndexOf("."));
                    // isAudio false marks the row as a video.
                    audioItem.isAudio = false;
                    arrayList.add(audioItem);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Only this row is left out; the rows around it are still listed.
                    continue;
                }
            }
        }
        cursor.close();
        return arrayList;
    }

    // Returns device entries with is_music != 0, sorted by display name with localized collation.
    // Columns are read by position, so indices 0 to 4 follow the order of strArr, and changing
    // that array means changing the getString and getLong indices too.
    public static ArrayList loadAudios(U_SelectAudio u_SelectAudio) {

        ArrayList<AudioItem> arrayList = new ArrayList();
        String[] strArr = {"_data", "title", "duration", "_size", "album_id"};

        Cursor cursor = null;
        try {
            cursor = u_SelectAudio.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr, "is_music != 0", null, "_display_name COLLATE LOCALIZED ASC");

            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String string = cursor.getString(0);
                        String string2 = cursor.getString(1);
                        long j = cursor.getLong(2);
                        long j2 = cursor.getLong(3);


                        Uri withAppendedId = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), cursor.getLong(4));
                        // The cursor moves on before the filter, so rows that fail the filter are
                        // still passed over rather than read again.
                        cursor.moveToNext();
                        // The suffix test is case-sensitive, and only .mp3, .aac and .flac include
                        // the dot: song.MP3 is left out, while any path ending in m4a, wma or wav
                        // is kept. Rows with duration 0 are dropped too.
                        if (string != null && (string.endsWith(".mp3") || string.endsWith(".aac") || string.endsWith("m4a") || string.endsWith("wma") || string.endsWith("wav") || string.endsWith(".flac")) && j != 0) {
                            AudioItem audioItem;
                            try {
                                audioItem = new AudioItem();
                                try {
                                    audioItem.path = string;
                                    audioItem.title = string2;
                                    audioItem.duration = AudioUtils.formatDuration(j);
                                    audioItem.size = AudioUtils.formatSize(j2);
                                    audioItem.extension = string.substring(string.lastIndexOf("."));
                                    audioItem.playing = false;
                                    audioItem.isAudio = true;
                                    audioItem.albumArt = withAppendedId.toString();
                                } catch (NumberFormatException e) {
                                    // a partly filled item is still added
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                arrayList.add(null);
                                audioItem = null;
                            }
                            arrayList.add(audioItem);
                        }
                    }
                } catch (Exception e2) {
                    e2.toString();
                    cursor.close();
                    return arrayList;
                } catch (Throwable e3) {
                    e3.printStackTrace();
                }
                cursor.close();
            }
        } catch (Exception e4) {
            e4.toString();
        }

        return arrayList;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.iv_back) {
            // Next acts only in MERGE_AUDIO and IS_MIX_AUDOIO modes; in any other mode the tap is
            // ignored.
            if (id == R.id.next_layout) {


                if (!this.mode.equals("MERGE_AUDIO")) {
                    if (!this.mode.equals("IS_MIX_AUDOIO")) {
                        return;
                    }
                }

                // Picks for U_MergeAudio's add-song button go back to it as its request 1001 result.
                if (getIntent().getBooleanExtra("IsAppendSong", false) && selectedAudios.size() > 0) {
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("PASS_MODEL_VALUES", selectedAudios));
                    finish();
                    return;
                }
                // At least two picks are needed. The intent carries the list as an extra, but
                // U_MergeAudio takes U_SelectAudio.selectedAudios directly, which here is the same
                // object. The intent is handed to AudioStartActivityAction, the callback given to
                // the interstitial call.
                if (selectedAudios.size() > 1) {

                    Intent intent = new Intent(this, U_MergeAudio.class);
                    intent.putParcelableArrayListExtra("PASS_MODEL_VALUES", selectedAudios);
                    // If U_MergeAudio is already in the task,
                    // the screens above it are closed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new AudioStartActivityAction(this, intent), "", AdManager2.mainClickCount);

                } else {
                    Toast.makeText(this, "Please Select Atleast 2 Audio", 0).show();
                }
            }
            return;
        }

        // The back arrow takes the same interstitial path as the system back key.
        onBackPressed();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        int i = this.currentIndex;
        // Here currentIndex indexes songs, the gallery list, not the selection.
        if (i != -1) {
            this.songs.get(i).playing = false;
            this.songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.u_activity_select_audio);

        AdManager2.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.native_container), "282B39", "2", AdManager2.adMobNativeIds[2], "");

        HeaderAnimator.animateHeader(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 8);



        this.mode = getIntent().getStringExtra("PassValue");
        // The selection starts empty on each creation; this also replaces the list U_MergeAudio
        // may have read from this field earlier.
        selectedAudios = new ArrayList<>();
        this.nextLayout = (LinearLayout) findViewById(R.id.next_layout);
        this.upLayout = (LinearLayout) findViewById(R.id.up);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.nextText = (TextView) findViewById(R.id.next);
        // In these modes the selection strip and its expand toggle are hidden; the other modes,
        // such as MERGE_AUDIO and IS_MIX_AUDOIO, show the strip.
        if (this.mode.equals("TRIM_AUDIO") || this.mode.equals("IS_AUDIO_CONVETER") || this.mode.equals("IS_VIDEO_CONVERTER") || this.mode.equals("CompressAudio") || this.mode.equals("SplitAudio") || this.mode.equals("ReverseAudio") || this.mode.equals("SpeedEditor") || this.mode.equals("IS_TAG_EDITOR") || this.mode.equals("IS_REMOVE_PART") || this.mode.equals("IS_MUTE_PART") || this.mode.equals("IS_VOLUME_BOOSTER")) {
            this.recyclerView.setVisibility(View.GONE);
            this.upLayout.setVisibility(View.GONE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.adapter = new SelectedAdapter(this, selectedAudios, new NextCountListener(this), false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemMoveCallback(this.adapter));
        // The touch helper is stored on the adapter as well as attached to the strip below.
        this.adapter.itemTouchHelper = touchHelper;
        this.recyclerView.setAdapter(this.adapter);
        touchHelper.attachToRecyclerView(this.recyclerView);
        this.nextLayout.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        this.upImage = (ImageView) findViewById(R.id.up_img);

        ViewGroup.LayoutParams layoutParams2 = this.recyclerView.getLayoutParams();
        // The strip starts at recyclerview_height2; the up toggle switches it between that height
        // and recyclerview_height.
        layoutParams2.height = getResources().getDimensionPixelSize(R.dimen.recyclerview_height2);
        this.recyclerView.scrollToPosition(0);
        this.recyclerView.setLayoutParams(layoutParams2);
        this.upLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The LayoutParams object from onCreate is edited in place and set again, so each
                // tap flips the height. The arrow is turned 180 degrees while the strip is at
                // recyclerview_height and back to 0 otherwise.
                ViewGroup.LayoutParams layoutParams = layoutParams2;
                if (layoutParams.height != U_SelectAudio.this.getResources().getDimensionPixelSize(R.dimen.recyclerview_height)) {
                    layoutParams.height = U_SelectAudio.this.getResources().getDimensionPixelSize(R.dimen.recyclerview_height);
                    U_SelectAudio.this.recyclerView.setLayoutParams(layoutParams2);
                    U_SelectAudio.this.upImage.setRotation(180.0f);
                    U_SelectAudio.this.recyclerView.scrollToPosition(0);
                    return;
                }
                layoutParams2.height = U_SelectAudio.this.getResources().getDimensionPixelSize(R.dimen.recyclerview_height2);
                RecyclerView recyclerView = U_SelectAudio.this.recyclerView;
                recyclerView.scrollToPosition(0);
                U_SelectAudio.this.recyclerView.setLayoutParams(layoutParams2);
                U_SelectAudio.this.upImage.setRotation(0.0f);
            }
        });
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.songRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_song);
        // The task starts before songs and songAdapter are assigned below. That order works
        // because onPostExecute runs on the main thread, which stays in onCreate until these
        // fields are set.
        new LoadAudioTask().execute(new String[0]);
        this.player = new MediaPlayer();
        this.songRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.songRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ArrayList<AudioItem> songList = new ArrayList<>();
        this.songs = songList;
        this.songAdapter = new GalleryAdapter(this, songList, new AudioSelectListener(this));
        this.songRecyclerView.setAdapter(this.songAdapter);
        noTextView = (TextView) findViewById(R.id.no_text);
        if (selectedAudios.size() == 0) {
            noTextView.setVisibility(View.VISIBLE);
        } else {
            noTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // currentIndex is used as it stands, so it has to point at the playing row in songs
            // whenever the player is playing.
            this.songs.get(this.currentIndex).playing = false;
            this.songAdapter.notifyDataSetChanged();
            this.player.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult sends back RESULT_CANCELED with no data, which
        // U_MergeAudio's request 1001 handler skips.
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onClosed() {
                finish();
            }
        }, "", AdManager2.innerClickCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so both preload requests repeat each time the screen returns.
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

    // Runs the device query off the main thread, then fills the gallery list on the main thread,
    // with the spinner shown in between.
    public class LoadAudioTask extends AsyncTask<String, Void, ArrayList<AudioItem>> {

        @Override
        public ArrayList<AudioItem> doInBackground(String... params) {
            ArrayList<AudioItem> arrayList;
            try {
                // Video rows come only in IS_VIDEO_CONVERTER mode; every other mode lists audio.
                if (U_SelectAudio.this.mode.equals("IS_VIDEO_CONVERTER")) {
                    arrayList = U_SelectAudio.loadVideos(U_SelectAudio.this);
                } else {
                    arrayList = U_SelectAudio.loadAudios(U_SelectAudio.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                arrayList = null;
            }
            return arrayList;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPostExecute(ArrayList<AudioItem> result) {
            super.onPostExecute(result);
            ArrayList<AudioItem> arrayList = result;
            if (arrayList != null) {
                U_SelectAudio.this.songs.addAll(arrayList);
                U_SelectAudio.this.songAdapter.notifyDataSetChanged();
                // The toast shows when the list is still empty after adding, which includes a
                // query that returned no rows.
                if (U_SelectAudio.this.songs.size() == 0) {
                    Toast.makeText(U_SelectAudio.this, "No Audio File Available..!!", 0).show();
                }
            }
            U_SelectAudio.this.progressBar.setVisibility(View.GONE);
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onPreExecute() {
            U_SelectAudio.this.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
