/*
 * Runs a two-deck mixer screen: two looping deck players whose loudness is a level bar times a
 * shared crossfade, six looping pad players toggled by touch, scratch and effect sounds from three
 * single-stream SoundPools, and a per-deck equalizer dialog. onCreate releases any players left in
 * the static arrays, builds new ones, and routes every control to this activity's touch and
 * seek-bar callbacks. A new track arrives in two steps: loadTrack records the target deck in
 * pendingDeck, and onActivityResult swaps in the prepared player. onPause and onResume pause and
 * restart players through the resume flags unless launchingActivity is set, and onDestroy releases
 * every player, pool and equalizer.
 */
package com.talrenex.soundmixer.multisongplay.AppContent.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talrenex.soundmixer.multisongplay.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdCallback;
import app.ads.AdManager2;

import ui.EqualizerDialog;
import ui.StartActivityCallback;

/**
 * Registers itself as the load, touch, seek-bar and dialog-click listener, so one instance handles
 * every control; onLoadComplete, onClick and the two tracking callbacks are empty.
 */
public class U_DjMixerActivity extends Activity implements
        SoundPool.OnLoadCompleteListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        DialogInterface.OnClickListener {
    public AudioManager audioManager;
    public String[] fxNames;
    /**
     * Deck A is index 0 and deck B is index 1. The array is static, so its players outlive a
     * single activity instance until releasePlayers or releasePlayer ends them; onCreate fills it
     * and onActivityResult replaces one entry.
     */
    public static MediaPlayer[] deckPlayers = new MediaPlayer[2];
    /**
     * Set for a deck that onPause paused and cleared by onResume when it restarts that deck.
     */
    public static boolean[] deckResumeFlags = new boolean[2];

    public MediaPlayer introPlayer;
    /**
     * Six looping pad players, matched by index with loopViews, loopViewIds and loopResIds.
     */
    public static MediaPlayer[] loopPlayers = new MediaPlayer[6];
    /**
     * Same pause and resume bookkeeping as deckResumeFlags, for the pad players.
     */
    public static boolean[] loopResumeFlags = new boolean[6];


    public ImageView loadAView, loadBView, playAView, playBView, record1View,
            record2View, stopAView, stopBView;
    public int[] slots = new int[100];

    public SeekBar crossfadeSeekBar, pitchSeekBar, levelASeekBar, levelBSeekBar;

    public Button fxNameButton;
    /**
     * Session of the deck whose equalizer is being opened; eqA and eqB write it just before
     * creating the EqualizerDialog.
     */
    public static int audioSessionId;
    public Equalizer equalizer;
    /**
     * Band count of the equalizer built on deck A's session; any value other than 5 hides both EQ
     * buttons.
     */
    public int bandCount;
    public ImageView fxLeftView, fxRightView;

    /**
     * Set to 2 * maxVolume + 1, so a stream maximum of 15 gives 31.
     */
    public int volumeSteps;
    /**
     * Top of the music stream's volume index range; the level bars use it as their maximum and
     * every deck volume divides by it, so it is taken to be above 0.
     */
    public int maxVolume;

    public Runnable noopRunnable = new NoopRunnable(this);

    /**
     * Built-in beat each deck starts with, deck A first.
     */
    public int[] beatResIds = new int[]{
            R.raw.record1_beat, R.raw.record2_beat};

    public ImageView[] recordViews = new ImageView[2];
    /**
     * onCreate looks these up into recordViews in the same order.
     */
    public final int[] recordViewIds = new int[]{R.id.iv_record1,
            R.id.iv_record2};

    /**
     * Each pool is created with room for one stream.
     */
    public SoundPool scratchPool1, scratchPool2;
    /**
     * Hold the sound IDs returned by load in onCreate, which the record touches pass to play.
     */
    public int scratch1StreamId, scratch2StreamId;
    public Animation rotateAnimA;
    public Animation rotateAnimB;
    public SoundPool effectPool;
    /**
     * Sound ID of the selected effect from the latest effectPool.load; btn_fx plays it.
     */
    public int fxStreamId;
    /**
     * Stream ID returned by the last effect play; the pitch bar changes that stream's rate while
     * it sounds.
     */
    public int playingStreamId;
    /**
     * Index into both fxNames and fxResIds; the arrow buttons wrap it around at both ends.
     */
    public int fxIndex = 0;
    public final int[] fxResIds = new int[]{R.raw.fx1,
            R.raw.fx2, R.raw.fx3,
            R.raw.fx4, R.raw.fx5,
            R.raw.fx6, R.raw.fx7,
            R.raw.fx8, R.raw.fx9,
            R.raw.fx10, R.raw.fx11,
            R.raw.fx12, R.raw.fx13,
            R.raw.fx14,
    };

    /**
     * Set by loadTrack, eqA and eqB; while true, onPause leaves decks and loops playing.
     */
    public boolean launchingActivity = false;

    /**
     * Runnable whose run does nothing and whose constructor keeps nothing; onResume posts one on
     * handler two seconds out.
     */
    public class NoopRunnable implements Runnable {
        public NoopRunnable(U_DjMixerActivity activity) {
        }

        public void run() {
        }
    }

    public Handler handler = new Handler();

    public TextView filename1View;
    public TextView filename2View;

    // store the current deck, listview activity will load music into this deck.
    public int pendingDeck = 0;

    /**
     * Sets launchingActivity before the picker starts so onPause keeps the music going, then hands
     * the picker intent and the value 1 to the interstitial call through StartActivityCallback.
     * The deck index stays in pendingDeck for onActivityResult to read.
     */
    public final void loadTrack(int deck) {
        launchingActivity = true;
        Intent intent = new Intent(this, U_ListViewActivity.class);
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this,
                new StartActivityCallback(this, intent, 1), "", AdManager2.mainClickCount);
        pendingDeck = deck;
    }


    public String trackUrl;

    /**
     * A null data changes nothing but clearing launchingActivity. Otherwise the url extra becomes
     * the new player's source and the filename extra its title.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 Intent data) {
        launchingActivity = false;
        if (data != null) {
            trackUrl = data.getStringExtra("url");
            String filename = data.getStringExtra("filename");
            // Read from the old player before it is released, so a deck that was playing starts
            // the new track at once and a paused deck stays paused.
            boolean shouldPlay = deckPlayers[pendingDeck].isPlaying();
            // The new player is prepared before the old one is released, so a track that cannot
            // be opened leaves the deck with its current player and title.
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(trackUrl);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepare();
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
                player.release();
                Toast.makeText(this, "Cannot play " + filename, Toast.LENGTH_SHORT).show();
                return;
            }
            releasePlayer(pendingDeck);
            deckPlayers[pendingDeck] = player;
            TextView playerView = pendingDeck == 0 ? filename1View
                    : filename2View;
            playerView.setText(filename);
            // The new player loops like the built-in beats and takes its volume from the current
            // level and crossfade bars before any start.
            deckPlayers[pendingDeck].setLooping(true);
            applyDeckVolume(pendingDeck);
            if (shouldPlay) {
                deckPlayers[pendingDeck].start();
            }
        }
    }

    /**
     * Stops and releases one deck's player, printing and swallowing any exception. The slot still
     * points at the released player afterwards, so a caller must store a new player there before
     * the deck is used again.
     */
    private void releasePlayer(int player) {
        if (deckPlayers[player] != null) {
            try {
                if (deckPlayers[player].isPlaying()) {
                    deckPlayers[player].setLooping(false);
                }
                deckPlayers[player].stop();
                deckPlayers[player].release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.u_activity_dj_mixer);
        // Hardware volume keys then adjust the music stream that every player here uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The player arrays are static, so an earlier instance may have left live players in them.
        // Releasing those first keeps them from leaking when this instance creates its own.
        releasePlayers();

        filename2View = (TextView) findViewById(R.id.filename2);
        filename1View = (TextView) findViewById(R.id.filename1);

        filename1View.setSelected(true);
        filename2View.setSelected(true);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Three pools of one stream each on the music stream, with quality argument 0; their load
        // callbacks go to onLoadComplete.
        scratchPool1 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        scratchPool1.setOnLoadCompleteListener(this);
        scratchPool2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        scratchPool2.setOnLoadCompleteListener(this);
        effectPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        effectPool.setOnLoadCompleteListener(this);

        // Loads finish in the background; a SoundPool play issued before its sound is ready plays
        // nothing.
        fxStreamId = effectPool.load(this, fxResIds[0], 1);
        scratch1StreamId = scratchPool1.load(this, R.raw.scratch3, 1);
        scratch2StreamId = scratchPool2.load(this, R.raw.scratch4, 1);

        // Each deck has its own animation object, so cancelling one record's spin leaves the other
        // record turning.
        rotateAnimA = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotateAnimB = AnimationUtils.loadAnimation(this, R.anim.rotate);

        introPlayer = MediaPlayer.create(this, fxResIds[0]);
        // fxNames sets how many effects the arrow buttons cycle through, so it must not have more
        // entries than the 14 in fxResIds.
        fxNames = getResources().getStringArray(R.array.fx_array);
        getResources().getStringArray(R.array.music_array);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSteps = 2 * maxVolume + 1;

        // The static flags may still be set by a previous instance whose players were just
        // released; clearing them stops onResume from starting the fresh players.
        Arrays.fill(loopResumeFlags, false);

        // Each deck starts on its built-in beat, looping, on the music stream.
        for (int i = 0; i < deckPlayers.length; ++i) {
            deckPlayers[i] = MediaPlayer.create(this, beatResIds[i]);
            deckPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
            deckPlayers[i].setLooping(true);
        }

        for (int i = 0; i < loopPlayers.length; ++i) {
            loopPlayers[i] = MediaPlayer.create(this, loopResIds[i]);
            loopPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
            loopPlayers[i].setLooping(true);
        }
        // Priority 0 on deck A's session; here it is used only to count bands.
        equalizer = new Equalizer(0, deckPlayers[0].getAudioSessionId());
        bandCount = equalizer.getNumberOfBands();
        if (bandCount != 5) {
            ImageView btneqA = (ImageView) findViewById(R.id.btn_eqA);
            btneqA.setVisibility(View.INVISIBLE);
            ImageView btneqB = (ImageView) findViewById(R.id.btn_eqB);
            btneqB.setVisibility(View.INVISIBLE);
        }

        // Pads are matched to their players by array index.
        for (int i = 0; i < loopViews.length; i++) {
            loopViews[i] = (ImageView) findViewById(loopViewIds[i]);
            loopViews[i].setOnTouchListener(this);
        }

        fxLeftView = (ImageView) findViewById(R.id.iv_fx_left);
        fxRightView = (ImageView) findViewById(R.id.iv_fx_right);
        loadAView = (ImageView) findViewById(R.id.iv_loadA);
        loadBView = (ImageView) findViewById(R.id.iv_loadB);
        playAView = (ImageView) findViewById(R.id.iv_playA);
        playBView = (ImageView) findViewById(R.id.iv_playB);
        stopAView = (ImageView) findViewById(R.id.iv_stopA);
        stopBView = (ImageView) findViewById(R.id.iv_stopB);
        record1View = (ImageView) findViewById(R.id.iv_record1);
        record2View = (ImageView) findViewById(R.id.iv_record2);
        fxNameButton = (Button) findViewById(R.id.btn_fx);
        timerView = (TextView) findViewById(R.id.timer);
        fxLeftView.setOnTouchListener(this);
        fxRightView.setOnTouchListener(this);
        loadAView.setOnTouchListener(this);
        loadBView.setOnTouchListener(this);
        playAView.setOnTouchListener(this);
        playBView.setOnTouchListener(this);
        stopAView.setOnTouchListener(this);
        stopBView.setOnTouchListener(this);
        record1View.setOnTouchListener(this);
        record2View.setOnTouchListener(this);
        fxNameButton.setOnTouchListener(this);

        crossfadeSeekBar = (SeekBar) findViewById(R.id.sb_AB_volume);
        levelASeekBar = (SeekBar) findViewById(R.id.sb_levelA_volume);
        levelBSeekBar = (SeekBar) findViewById(R.id.sb_levelB_volume);
        pitchSeekBar = (SeekBar) findViewById(R.id.sb_pitch_fx);
        // Level bars run from 0 to maxVolume and the crossfade from 0 to 100, starting at 50. With
        // a maximum of 15, A starts at (int) 12.75 = 12 and B at (int) 2.25 = 2.
        levelASeekBar.setMax(maxVolume);
        levelBSeekBar.setMax(maxVolume);
        crossfadeSeekBar.setMax(100);
        crossfadeSeekBar.setProgress(50);
        levelASeekBar.setProgress((int) (maxVolume * 0.85f));
        levelBSeekBar.setProgress((int) (maxVolume * 0.15f));
        // Listeners are attached after the initial setProgress calls, so setup triggers no
        // onProgressChanged; the two applyDeckVolume calls below set the starting volumes instead.
        crossfadeSeekBar.setOnSeekBarChangeListener(this);
        levelASeekBar.setOnSeekBarChangeListener(this);
        levelBSeekBar.setOnSeekBarChangeListener(this);
        pitchSeekBar.setOnSeekBarChangeListener(this);
        // With a maximum of 15 and the crossfade at 50, deck A gets 12/15 * 0.5 = 0.4 and deck B
        // gets 2/15 * 0.5 ≈ 0.067.
        applyDeckVolume(0);
        applyDeckVolume(1);
        Arrays.fill(deckResumeFlags, false);

        @SuppressWarnings("unused") LinearLayout layout = findViewById(R.id.back_layout);
        for (int i = 0; i < recordViews.length; ++i) {
            recordViews[i] = (ImageView) findViewById(recordViewIds[i]);
        }
    }

    /**
     * fromUser is not checked, so progress set from code changes volume and rate the same way a
     * drag does.
     */
    @Override
    public void onProgressChanged(SeekBar seekbar, int progress,
                                  boolean fromUser) {
        switch (seekbar.getId()) {
            case R.id.sb_levelA_volume:
                adjustVolume(progress, 0);
                break;
            case R.id.sb_levelB_volume:
                adjustVolume(progress, 1);
                break;
            // Recomputes both decks: A is its level times (1 - crossfade) and B is its level times
            // crossfade, so progress 0 leaves only A audible and 100 only B.
            case R.id.sb_AB_volume:
                MediaPlayer[] mediaPlayers = deckPlayers;
                float volumeA = (float) levelASeekBar.getProgress() / maxVolume;
                float volumeB = (float) levelBSeekBar.getProgress()
                        / maxVolume;
                // Progress 30 with both levels at 15 of 15 gives A 1.0 * 0.7 = 0.7 and B 1.0 * 0.3
                // = 0.3.
                float crossFade = (float) progress / 100f;
                for (int i = 0; i < mediaPlayers.length; ++i) {
                    // A stopped deck just takes the new volume; a playing deck is paused, given
                    // the volume and started again.
                    if (!mediaPlayers[i].isPlaying()) {
                        if (i == 0) {
                            float volume = volumeA * (1.0f - crossFade);
                            mediaPlayers[i].setVolume(volume, volume);
                        } else if (i == 1) {
                            float volume = volumeB * crossFade;
                            mediaPlayers[i].setVolume(volume, volume);
                        }
                    } else {
                        mediaPlayers[i].pause();
                        if (i == 0) {
                            float volume = volumeA * (1.0f - crossFade);
                            mediaPlayers[i].setVolume(volume, volume);
                        } else if (i == 1) {
                            float volume = volumeB * crossFade;
                            mediaPlayers[i].setVolume(volume, volume);
                        }
                        mediaPlayers[i].start();
                    }
                }
                break;
            case R.id.sb_pitch_fx:
                // Rate is 2 * progress / 100, applied to the effect stream started last, so
                // progress 50 gives 1.0.
                effectPool
                        .setRate(this.playingStreamId, 2f * progress / 100f);

                break;
            default:
                break;
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; all the work happens in onProgressChanged.
     */
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onPause() {
        MediaPlayer[] loops = loopPlayers;
        MediaPlayer[] decks = deckPlayers;
        for (int i = 0; i < decks.length; ++i) {
            // While launchingActivity is set (track picker or equalizer dialog open), decks and
            // loops keep playing. It is cleared in onActivityResult and when the dialog closes.
            if (!launchingActivity) {
                if (decks[i].isPlaying()) {
                    decks[i].pause();
                    // Only players this method paused are flagged, so onResume never starts one
                    // the user had paused.
                    deckResumeFlags[i] = true;
                }
            }
        }
        for (int i = 0; i < loops.length; ++i) {
            if (!launchingActivity) {
                if (loops[i].isPlaying()) {
                    loops[i].pause();
                    loopResumeFlags[i] = true;
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        AdManager2.getInstance(this).preloadInterstitials(this,
                AdManager2.adMobInterstitialIds[1], "");
        AdManager2 mInnerManager3 = AdManager2.getInstance(this);
        mInnerManager3.preloadInterstitials(this, AdManager2.adMobInterstitialIds[2], "");
        handler.postDelayed(this.noopRunnable, 2000L);
        MediaPlayer[] decks = deckPlayers;
        for (int i = 0; i < decks.length; ++i) {
            // Restarts only the flagged players and clears each flag, so a later resume without a
            // pause starts nothing.
            if (deckResumeFlags[i]) {
                decks[i].start();
                deckResumeFlags[i] = false;
            }
        }
        MediaPlayer[] loops = loopPlayers;
        for (int i = 0; i < loops.length; ++i) {
            if (loopResumeFlags[i]) {
                loops[i].start();
                loopResumeFlags[i] = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Players are released first, then the three pools and deck A's band-count equalizer.
        releasePlayers();
        scratchPool1.release();
        scratchPool2.release();
        effectPool.release();
        equalizer.release();
        // The dialog's equalizers are on the decks' sessions, which end with the players above.
        for (int i = 0; i < EqualizerDialog.equalizers.size(); i++) {
            EqualizerDialog.equalizers.valueAt(i).release();
        }
        EqualizerDialog.equalizers.clear();
        super.onDestroy();
    }

    /**
     * Releases both decks, introPlayer and all six pads. A slot is nulled only after its release
     * returns; if release throws, the exception is printed and the slot keeps its reference.
     */
    public final void releasePlayers() {
        MediaPlayer[] loops = loopPlayers;
        MediaPlayer[] decks = deckPlayers;
        for (int i = 0; i < decks.length; ++i) {
            if (decks[i] != null) {
                try {
                    decks[i].release();
                    decks[i] = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (introPlayer != null) {
            try {
                introPlayer.release();
                introPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < loops.length; ++i) {
            if (loops[i] != null) {
                try {
                    loops[i].release();
                    loops[i] = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pad views, filled in and given this touch listener by onCreate.
     */
    public ImageView[] loopViews = new ImageView[6];
    public final int[] loopViewIds = new int[]{R.id.iv_loop1,
            R.id.iv_loop2, R.id.iv_loop3,
            R.id.iv_loop4, R.id.iv_loop5,
            R.id.iv_loop6};
    /**
     * Sound for each pad in pad order; the order differs from the numbering in the file names.
     */
    public final int[] loopResIds = new int[]{R.raw.loop10,
            R.raw.loop11, R.raw.loop12,
            R.raw.loop7, R.raw.loop8, R.raw.loop9,};

    /**
     * Acts only on ACTION_DOWN, so one press fires once. Returning false leaves the event to the
     * view's own handling.
     */
    public boolean onTouch(View v, MotionEvent event) {
        MediaPlayer[] mediaPlayers = this.deckPlayers;
        MediaPlayer[] loopPlayers = this.loopPlayers;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A pad touch toggles its player: a playing pad is paused and rewound so that its next
            // start begins from the top, and a silent pad starts. Pads 1 and 4, 2 and 5, and 3 and
            // 6 share image pairs.
            for (int i = 0; i < loopViews.length; i++) {
                if (v.getId() == loopViewIds[i]) {
                    if (loopPlayers[i].isPlaying()) {
                        if (i == 0)
                            loopViews[i]
                                    .setImageResource(R.drawable.btn_1);
                        if (i == 1)
                            loopViews[i]
                                    .setImageResource(R.drawable.btn_2);
                        if (i == 2)
                            loopViews[i]
                                    .setImageResource(R.drawable.btn_3);
                        if (i == 3)
                            loopViews[i]
                                    .setImageResource(R.drawable.btn_1);
                        if (i == 4)
                            loopViews[i]
                                    .setImageResource(R.drawable.btn_2);
                        if (i == 5)
                            loopViews[i]
                                    .setImageResource(R.drawable.btn_3);
                        if (loopPlayers[i].isPlaying()) {
                            loopPlayers[i].pause();
                            loopPlayers[i].seekTo(0);
                        }

                    } else {
                        if (i == 0)
                            loopViews[i]
                                    .setImageResource(R.drawable.btn1_off);
                        if (i == 1)
                            loopViews[i]
                                    .setImageResource(R.drawable.btn2_off);
                        if (i == 2)
                            loopViews[i]
                                    .setImageResource(R.drawable.btn3_off);
                        if (i == 3)
                            loopViews[i]
                                    .setImageResource(R.drawable.btn1_off);
                        if (i == 4)
                            loopViews[i]
                                    .setImageResource(R.drawable.btn2_off);
                        if (i == 5)
                            loopViews[i]
                                    .setImageResource(R.drawable.btn3_off);
                        if (!loopPlayers[i].isPlaying())
                            loopPlayers[i].start();


                    }

                }
            }

            // Loop pad ids match no case here, so for a pad touch the work ends with the loop
            // above.
            switch (v.getId()) {
                case R.id.iv_loadA:
                case R.id.iv_loadB:
                    // Launch activity to choose file.
                    int deck = v.getId() == R.id.iv_loadA ? 0 : 1;
                    loadTrack(deck);
                    break;
                case R.id.iv_playA:
                    togglePlayback(R.id.iv_playA, 0);
                    break;
                case R.id.iv_playB:
                    togglePlayback(R.id.iv_playB, 1);
                    break;
                case R.id.iv_stopA:
                    stopDeck(R.id.iv_playA, 0);
                    break;
                case R.id.iv_stopB:
                    stopDeck(R.id.iv_playB, 1);
                    break;
                // A scratch sounds only over a playing deck; play gets full left and right volume,
                // priority 0, no repeat and rate 1.
                case R.id.iv_record1:
                    if (mediaPlayers[0].isPlaying()) {
                        scratchPool1.play(scratch1StreamId, 1, 1, 0, 0, 1);
                    }
                    break;
                case R.id.iv_record2:
                    if (mediaPlayers[1].isPlaying()) {
                        scratchPool2.play(scratch2StreamId, 1, 1, 0, 0, 1);
                    }
                    break;
                case R.id.iv_fx_left:
                    // Stepping left from 0 first jumps to fxNames.length and then drops by one, so
                    // with 14 names index 0 becomes 13.
                    fxIndex = fxIndex > 0 ? fxIndex : this.fxNames.length;
                    fxIndex--;
                    fxNameButton.setText(fxNames[fxIndex]);
                    int fxResId = fxResIds[fxIndex];
                    // Reloads the chosen effect into effectPool and keeps the new sound ID for
                    // btn_fx.
                    fxStreamId = effectPool.load(this, fxResId, 1);
                    effectPool.setRate(fxStreamId, 2f * pitchSeekBar.getProgress()
                            / 100f);
                    break;
                case R.id.iv_fx_right:
                    // Stepping right from the last index wraps to 0, so with 14 names index 13
                    // becomes 0.
                    fxIndex = fxIndex < this.fxNames.length - 1 ? fxIndex + 1 : 0;
                    fxNameButton.setText(fxNames[fxIndex]);
                    int newFxResId = fxResIds[fxIndex];
                    fxStreamId = effectPool.load(this, newFxResId, 1);
                    effectPool.setRate(fxStreamId, 2f * pitchSeekBar.getProgress()
                            / 100f);
                    break;
                case R.id.btn_fx:
                    // Plays the selected sound at the pitch bar's rate plus 0.01, so progress 50
                    // gives 1.01. The stream ID is kept so later pitch changes reach this stream.
                    final float playRate = pitchSeekBar.getProgress() * 2f / 100f;
                    playingStreamId = effectPool.play(fxStreamId, 1, 1, 0, 0,
                            playRate + 0.01f);
                    break;
            }
        }
        return false;
    }

    /**
     * Flips a deck between playing and paused, keeping its position, and updates its play icon and
     * record spin to match. playId names the play button whose image changes; a deckIndex outside
     * 0 and 1 throws on the array access.
     */
    public final void togglePlayback(int playId, int deckIndex) {
        MediaPlayer[] mediaPlayers = this.deckPlayers;
        ImageView view = (ImageView) findViewById(playId);
        if (mediaPlayers[deckIndex].isPlaying()) {
            mediaPlayers[deckIndex].pause();
            view.setImageResource(R.drawable.pl);
            if (deckIndex == 0) {
                rotateAnimA.cancel();
            } else if (deckIndex == 1) {
                rotateAnimB.cancel();
            }
        } else {
            mediaPlayers[deckIndex].start();
            view.setImageResource(R.drawable.s_pause);
            if (deckIndex == 0) {
                record1View.startAnimation(rotateAnimA);
            } else if (deckIndex == 1) {
                record2View.startAnimation(rotateAnimB);
            }
        }
    }

    /**
     * Pauses a playing deck, rewinds it to 0 and resets its icon and spin; a deck that is already
     * paused keeps its position and icon.
     */
    public final void stopDeck(int playId, int deckIndex) {
        MediaPlayer[] mediaPlayers = this.deckPlayers;
        ImageView view = (ImageView) findViewById(playId);
        if (mediaPlayers[deckIndex].isPlaying()) {
            mediaPlayers[deckIndex].pause();
            mediaPlayers[deckIndex].seekTo(0);
            view.setImageResource(R.drawable.pl);
            if (deckIndex == 0) {
                rotateAnimA.cancel();
            } else if (deckIndex == 1) {
                rotateAnimB.cancel();
            }
        }
    }

    /**
     * Required by SoundPool.OnLoadCompleteListener; load results are not tracked.
     */
    public void onLoadComplete(SoundPool pool, int soundId, int status) {
    }

    public void eqA(View v) {
        // The deck's audio session is stored in the static field before the dialog is built.
        // launchingActivity stays set until the dialog closes, so onPause does not pause playback
        // while the dialog is open.
        audioSessionId = deckPlayers[0].getAudioSessionId();
        launchingActivity = true;
        Dialog dialog = new EqualizerDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Same steps as eqA, using deck B's session.
     */
    public void eqB(View v) {
        audioSessionId = deckPlayers[1].getAudioSessionId();
        launchingActivity = true;
        Dialog dialog = new EqualizerDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Required by DialogInterface.OnClickListener; does nothing.
     */
    public void onClick(DialogInterface arg0, int arg1) {
    }

    /**
     * Handles request code 2000 for the storage, record-audio and modify-audio permissions; code 4
     * and any other code do nothing. An empty grantResults leaves everything as it is.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 4:
                break;
            case 2000: {

                // Each of the four starts at 0, which is the value of PERMISSION_GRANTED, so a
                // permission that is not part of this request counts as granted in the check
                // below.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.RECORD_AUDIO, 0);
                perms.put(Manifest.permission.MODIFY_AUDIO_SETTINGS, 0);
                // Fill with results
                if (grantResults.length > 0) {
                    // permissions and grantResults are parallel arrays of the same length.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // If any of the four is denied, a dialog asks again when the system says a
                    // rationale should be shown for at least one of them; otherwise a toast points
                    // the user to settings.
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                            || perms.get(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                        // Permission Denied
                        if (ActivityCompat.shouldShowRequestPermissionRationale(U_DjMixerActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(U_DjMixerActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(U_DjMixerActivity.this,
                                Manifest.permission.RECORD_AUDIO)
                                || ActivityCompat.shouldShowRequestPermissionRationale(U_DjMixerActivity.this,
                                Manifest.permission.MODIFY_AUDIO_SETTINGS)) {

                            // OK requests only the permissions that are still missing, again under
                            // code 2000, so the answer comes back to this method; Cancel does
                            // nothing.
                            DialogInterface.OnClickListener listener = (dialog, which) -> {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE: {
                                        // Ask again for the permissions that are still missing.
                                        int writePermission = ContextCompat.checkSelfPermission(U_DjMixerActivity.this,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        int readPermission = ContextCompat.checkSelfPermission(U_DjMixerActivity.this,
                                                Manifest.permission.READ_EXTERNAL_STORAGE);
                                        int recordPermission = ContextCompat.checkSelfPermission(U_DjMixerActivity.this,
                                                Manifest.permission.RECORD_AUDIO);
                                        int modifyPermission = ContextCompat.checkSelfPermission(U_DjMixerActivity.this,
                                                Manifest.permission.MODIFY_AUDIO_SETTINGS);
                                        ArrayList<String> listPermissionsNeeded = new ArrayList<>();
                                        if (writePermission != PackageManager.PERMISSION_GRANTED) {
                                            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        }
                                        if (readPermission != PackageManager.PERMISSION_GRANTED) {
                                            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                        }
                                        if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                                            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
                                        }
                                        if (modifyPermission != PackageManager.PERMISSION_GRANTED) {
                                            listPermissionsNeeded.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                                        }
                                        if (!listPermissionsNeeded.isEmpty()) {
                                            ActivityCompat.requestPermissions(U_DjMixerActivity.this,
                                                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                                                    2000);
                                        }
                                        break;
                                    }
                                    case DialogInterface.BUTTON_NEGATIVE:

                                        break;
                                }
                            };
                            new AlertDialog.Builder(this).setMessage("Permission required for this app")
                                    .setPositiveButton("OK", listener).setNegativeButton("Cancel", listener)
                                    .create().show();
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                }

            }
            break;
        }
    }


    /**
     * Separate handler that drives timerRunnable.
     */
    public Handler timerHandler = new Handler();

    /**
     * Reposts itself every 100 ms before drawing and shows time since boot from elapsedRealtime as
     * minutes, seconds and tenths. For 125340 ms: 125 seconds gives 2 minutes and 5 seconds, and
     * 1253 % 10 gives 3 tenths, so the text is 2:05.3. Minutes are not capped, so a full hour
     * shows as 60 or more.
     */
    public Runnable timerRunnable = new Runnable() {

        public void run() {
            timerHandler.postDelayed(this, 100);
            long millis = SystemClock.elapsedRealtime();
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            int fraction = (int) (millis / 100) % 10;

            timerView.setText("" + minutes + ":"
                    + (seconds < 10 ? "0" + seconds : seconds) + "." + fraction);
        }

    };


    /**
     * Looked up in onCreate; timerRunnable writes its text.
     */
    public TextView timerView;

    /**
     * Works like applyDeckVolume but takes the level from the moved bar's progress. Level 10 of 15
     * with the crossfade at 30 gives deck 0 10 * 0.7 / 15 ≈ 0.467 and deck 1 10 * 0.3 / 15 = 0.2.
     */
    public final void adjustVolume(int volumeProgress, int deckIndex) {
        MediaPlayer[] mediaPlayers = this.deckPlayers;
        float crossFade = (float) crossfadeSeekBar.getProgress() / 100f;
        if (mediaPlayers[deckIndex].isPlaying()) {
            mediaPlayers[deckIndex].pause();
            if (deckIndex == 0) {
                float volume = volumeProgress * (1.0f - crossFade) / maxVolume;
                mediaPlayers[deckIndex].setVolume(volume, volume);
            } else if (deckIndex == 1) {
                float volume = volumeProgress * crossFade / maxVolume;
                mediaPlayers[deckIndex].setVolume(volume, volume);
            }
            mediaPlayers[deckIndex].start();
        } else {

            if (deckIndex == 0) {
                float volume = volumeProgress * (1.0f - crossFade) / maxVolume;
                mediaPlayers[deckIndex].setVolume(volume, volume);
            } else if (deckIndex == 1) {
                float volume = volumeProgress * crossFade / maxVolume;
                mediaPlayers[deckIndex].setVolume(volume, volume);
            }
        }
    }

    /**
     * Sets one deck's volume from the current bar positions; called at startup and each time a new
     * track is loaded into a deck.
     */
    public void applyDeckVolume(int deckIndex) {
        MediaPlayer[] mediaPlayers = this.deckPlayers;
        float crossFade = (float) crossfadeSeekBar.getProgress() / 100f;
        float volumeA = (float) levelASeekBar.getProgress() / maxVolume;
        float volumeB = (float) levelBSeekBar.getProgress() / maxVolume;
        // A playing deck is paused, given its volume and restarted, the same sequence
        // onProgressChanged uses.
        if (mediaPlayers[deckIndex].isPlaying()) {
            mediaPlayers[deckIndex].pause();
            if (deckIndex == 0) {
                float volume = volumeA * (1.0f - crossFade);
                mediaPlayers[deckIndex].setVolume(volume, volume);
            } else if (deckIndex == 1) {
                float volume = volumeB * crossFade;
                mediaPlayers[deckIndex].setVolume(volume, volume);
            }
            mediaPlayers[deckIndex].start();
        } else {

            if (deckIndex == 0) {
                float volume = volumeA * (1.0f - crossFade);
                mediaPlayers[deckIndex].setVolume(volume, volume);
            } else if (deckIndex == 1) {
                float volume = volumeB * crossFade;
                mediaPlayers[deckIndex].setVolume(volume, volume);
            }
        }
    }

    /**
     * Back does not finish at once: the activity finishes with result 0 only when the interstitial
     * callback's onClosed runs.
     */
    @Override
    public void onBackPressed() {
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {

            @Override
            public void onClosed() {
                setResult(0);
                finish();
            }
        }, "", AdManager2.innerClickCount);
    }

}
