/*
 * Records microphone audio to a fixed file, plays it back with a circular visualizer and passes
 * the file's path on to U_RecordedAudioActivity. The record, stop and play listeners share the
 * recorder, the player, isPlaying and the two path fields. They switch each button's enabled state
 * and alpha so that only the actions valid for the current stage can be tapped. prepareRecorder
 * runs after playback ends or is stopped, so a recorder bound to outputPath is ready again. onStop
 * ends any running recording and releases playback when the screen leaves the foreground.
 */
package com.talrenex.soundmixer.multisongplay.AppContent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdCallback;
import app.ads.AdManager2;
import app.ringtones.RecorderIntentLauncher;

import com.airbnb.lottie.LottieAnimationView;
import com.talrenex.soundmixer.multisongplay.R;
import com.gauravk.audiovisualizer.visualizer.CircleLineVisualizer;

import androidx.appcompat.app.AppCompatActivity;

import anim.HeaderAnimator;

import java.io.File;
import java.io.IOException;

public class U_RecorderAct extends AppCompatActivity {

    public ImageView recordButton,stopButton;
    public ImageView playButton;
    public TextView doneText;
    public RelativeLayout backLayout;
    public String recordingPath;
    public MediaRecorder recorder;
    public MediaPlayer player;
    public String outputPath = null;
    public LottieAnimationView loader;
    public Chronometer timer;
    public com.gauravk.audiovisualizer.visualizer.CircleLineVisualizer visualizer;
    /**
     * Set true only in onPrepared once playback starts. The play tap reads it to choose between
     * stopping and starting, and completion, onResume and onStop set it false.
     */
    public boolean isPlaying=false;

    /**
     * A fresh recorder is built each time. MediaRecorder requires this setter order (source, then
     * format, then encoder, then file), and setting the encoder before the format throws
     * IllegalStateException. Before the first record tap, outputPath is null. The previous
     * recorder is released first.
     */
    public void prepareRecorder() {
        if(recorder!=null)
            recorder.release();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputPath);

    }

    @Override
    public void onBackPressed() {
        // synthesisState is reset at once, and only finish waits for the interstitial to close.
        U_TextToSpeechActivity.synthesisState = 0;
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onClosed() {
                finish();
            }
        }, "", AdManager2.innerClickCount);
    }

    @SuppressLint("Range")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = U_RecorderAct.this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.u_activity_recorder);


        ViewGroup bannerContainer = findViewById(R.id.native_container);
        AdManager2.getInstance(this).showNativeBanner(bannerContainer, "282B39", "2",
                AdManager2.adMobNativeIds[2],"");
        HeaderAnimator.animateHeader(this, findViewById(R.id.rl_anim_header), 8);
        // Because player is non-null at this point, the first onResume runs its release branch and
        // calls prepareRecorder.
        player = new MediaPlayer();
        recordButton = (ImageView) findViewById(R.id.button);
        stopButton = (ImageView) findViewById(R.id.button2);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        timer = (Chronometer) findViewById(R.id.timer);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        doneText = (TextView) findViewById(R.id.done);
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries recordingPath as the "path" extra that
                // U_RecordedAudioActivity reads. RecorderIntentLauncher receives the intent as the
                // ad callback, while this screen finishes at once without waiting for it.
                Intent intent = new Intent(U_RecorderAct.this, U_RecordedAudioActivity.class);
                intent.putExtra("path", recordingPath);
                AdManager2.getInstance(U_RecorderAct.this).showInterstitialAd(R.mipmap.ic_launcher, U_RecorderAct.this, new RecorderIntentLauncher(U_RecorderAct.this, intent), "", AdManager2.mainClickCount);
                finish();
            }
        });

        playButton = findViewById(R.id.play);
        loader =findViewById(R.id.loader);
        visualizer =findViewById(R.id.blast);
        // Only record starts enabled. Stop, play and done stay disabled until a recording is
        // stopped. ImageView.setAlpha(int) takes 0–255, so 150 is about 59% opaque; the TextView's
        // View.setAlpha(float) takes 0–1.
        visualizer.setVisibility(View.INVISIBLE);
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        doneText.setEnabled(false);
        playButton.setAlpha(150);
        doneText.setAlpha(80f / 255);
        loader.setVisibility(View.INVISIBLE);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the recording look: stop replaces record, and play is dimmed and
                // disabled for the take.
                stopButton.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.GONE);
                playButton.setAlpha(150);
                playButton.setEnabled(false);
                loader.setVisibility(View.VISIBLE);
                visualizer.setVisibility(View.INVISIBLE);
                // Setting the base to now makes the chronometer count from zero for each take.
                timer.setBase(SystemClock.elapsedRealtime());
                timer.start();
                System.currentTimeMillis();
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String name = getResources().getString(R.string.app_name);
                // Both fields point at "<external root>/<app_name>/.Recordings/RecordedAudio.mp3",
                // so each recording overwrites the last. A failed prepare or start is logged and
                // puts the buttons back to the idle state.
                recordingPath= rootPath + "/" + name + "/.Recordings/RecordedAudio.mp3";
                outputPath = rootPath + "/" + name + "/.Recordings/RecordedAudio.mp3";
                // MediaRecorder.prepare fails when the target folder is missing, so .Recordings is
                // created first.
                new File(outputPath).getParentFile().mkdirs();
                prepareRecorder();

                doneText.setAlpha(80f / 255);
                doneText.setEnabled(false);
                // Any visualizer still linked to an earlier playback is released before the new
                // take.
                if(visualizer!=null)
                    visualizer.release();
                try {
                    recorder.prepare();
                    recorder.start();
                } catch(IllegalStateException | IOException e) {
                    e.printStackTrace();
                    stopButton.setVisibility(View.GONE);
                    recordButton.setVisibility(View.VISIBLE);
                    timer.stop();
                    loader.setVisibility(View.INVISIBLE);
                    return;
                }
                // Record is disabled and stop enabled only after start succeeds. On failure the
                // catch block returns with stop still disabled from before.
                recordButton.setEnabled(false);
                stopButton.setEnabled(true);


            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the screen to idle: record is shown again, the timer is halted and the
                // spinner is hidden.
                stopButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);
                timer.stop();
                System.currentTimeMillis();
                loader.setVisibility(View.INVISIBLE);

                // Both get full opacity: 255 for the ImageView's int alpha, 1f for the TextView's
                // float alpha.
                playButton.setAlpha(255);
                doneText.setAlpha(1f);
                // stop() is called without release. prepareRecorder releases it when it builds
                // the next recorder.
                recorder.stop();

                // A stopped take makes play and done usable and lets a new take start.
                stopButton.setEnabled(false);
                playButton.setEnabled(true);
                recordButton.setEnabled(true);
                doneText.setEnabled(true);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loader.setVisibility(View.INVISIBLE);
                visualizer.setVisibility(View.VISIBLE);
                // Stop and record are disabled for the whole tap, and only the stop branch below
                // enables record again.
                stopButton.setEnabled(false);
                recordButton.setEnabled(false);
                // A tap while playing stops playback: the player is reset, released and cleared,
                // the play icon is restored, and a new recorder is built for the next take.
                if (isPlaying) {
                    isPlaying=false;
                    player.reset();
                    player.release();
                    if(visualizer!=null) {
                        visualizer.release();
                        stopButton.setEnabled(false);
                        recordButton.setEnabled(true);
                    }
                    player = null;
                    playButton.setImageResource(R.drawable.pl);
                    prepareRecorder();
                } else {
                    // Playback is built on outputPath, the same file that record writes. An
                    // IOException from setDataSource or prepare is only logged.
                    player = new MediaPlayer();
                    try {
                        player.setDataSource(outputPath);
                        player.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(visualizer!=null)
                    visualizer.release();
                    // When playback ends on its own, the same cleanup as the stop branch runs: the
                    // flag is cleared, the icon restored, record enabled, the player released and
                    // nulled, and the recorder rebuilt.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            isPlaying =false;
                            playButton.setImageResource(R.drawable.pl);
                            recordButton.setEnabled(true);
                            player.reset();
                            player.release();
                            if(visualizer!=null)
                                visualizer.release();
                            player = null;
                            prepareRecorder();
                        }
                    });
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Playback and the isPlaying flag start here rather than after
                            // prepare(), so isPlaying turns true only once start() has been
                            // called.
                            player.start();
                            isPlaying =true;
                        }
                    });

                    // Attach the visualizer to the playback session
                    int audioSessionId = player.getAudioSessionId();
                    if (audioSessionId != -1) {
                        visualizer.setAudioSessionId(audioSessionId);
                    }
                    // The pause icon is set right away, before onPrepared has started playback.
                    playButton.setImageResource(R.drawable.s_pause);
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the visualizer is released here, since player and recorder are released in onStop,
        // which runs before onDestroy.
        if (visualizer != null) {
            visualizer.release();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // The play button is shown again on each resume, whatever its enabled state.
        playButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[1],"");
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2],"");
        // A surviving player is stopped, released and cleared, and the controls are reset. onStop
        // already clears player, so this branch runs only when a player exists without a prior
        // onStop, as after onCreate.
        if(player!=null) {
            player.stop();
            player.release();
            player = null;
            isPlaying = false;
            playButton.setImageResource(R.drawable.pl);
            recordButton.setEnabled(true);
            prepareRecorder();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A running recording is stopped and kept, as the stop tap does. Player and recorder are
        // released here; the player field is cleared so that onResume does not stop a released
        // player, and play starts afresh.
        if(stopButton.isEnabled())
            stopButton.callOnClick();
        if(player!=null) {
            player.release();
            player = null;
            isPlaying = false;
            playButton.setImageResource(R.drawable.pl);
            recordButton.setEnabled(true);
        }
        if(recorder!=null)
        {
            recorder.release();
        }
    }
}
