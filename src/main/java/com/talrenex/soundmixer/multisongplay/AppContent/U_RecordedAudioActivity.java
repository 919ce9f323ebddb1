/*
 * Previews a recorded audio file with or without an echo, then hands either the raw path or an
 * echo-rendered copy back through U_MainActivity.music2Path. With the echo switch on, play and
 * next both run EchoTask, which passes an ffmpeg command built from echoFilter to echoService.
 * EchoCallback then plays the output when playPending is set, or publishes the output path and
 * finishes. The four parameter rows open U_EchoParamActivity after an interstitial. onResume
 * rebuilds echoFilter from the static EchoSettings strings, so a change made to them while this
 * screen was away reaches the next render. Back resets EchoSettings to defaults and clears the
 * shared music2 fields once the ad closes.
 */
package com.talrenex.soundmixer.multisongplay.AppContent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.ads.AdCallback;
import app.ads.AdManager2;
import app.ringtones.EchoSettings;
import app.ringtones.RecordedAudioHandler;

import common.NetworkUtils;

import com.talrenex.soundmixer.multisongplay.R;

import androidx.appcompat.app.AppCompatActivity;

import anim.HeaderAnimator;

import processing.CommandExecutor;
import ffmpeg.FfmpegListener;

import processerrors.FfmpegException;

import java.io.File;
import java.io.IOException;

public class U_RecordedAudioActivity extends AppCompatActivity implements View.OnClickListener {
    public RelativeLayout backLayout;
    public TextView nextText,audioNameText;
    public RelativeLayout ingainRel,outgainRel,delayRel,decayRel;
    public TextView ingainText, outgainText, delayText,decayText;
    public ImageView playButton;
    public CommandExecutor echoService;
    public String inputPath,outputPath;
    /**
     * Mirrors the echo switch: true routes both play and next through an echo render, and false
     * uses the raw recording. Its starting value is pushed to the switch in onCreate.
     */
    public boolean autoPlay=true;
    public MediaPlayer player;
    public SwitchCompat echoSwitch;
    public LinearLayout echoParams;
    /**
     * True only from a play tap with echo on until that render ends. EchoCallback.onSuccess plays
     * the output when it is set, and hands the output on and finishes when it is clear. onFailure
     * and a failed execute also clear it.
     */
    public boolean playPending =false;
    // ffmpeg aecho filter: in_gain:out_gain:delays:decays
    public String echoFilter = "aecho=" + EchoSettings.inGain + ":"
            + EchoSettings.outGain + ":"
            + EchoSettings.delay + ":"
            + EchoSettings.decay;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects a window
        // feature requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = U_RecordedAudioActivity.this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.u_activity_name_recorded_audio);
        ViewGroup bannerContainer = findViewById(R.id.native_container);
        AdManager2.getInstance(this).showNativeBanner(bannerContainer, "282B39", "1",
                AdManager2.adMobNativeIds[1],"");
        HeaderAnimator.animateHeader(this, findViewById(R.id.rl_anim_header), 8);

        backLayout=findViewById(R.id.back);
        nextText=findViewById(R.id.nextTV);
        TextView textView = findViewById(R.id.headingMain);
        audioNameText=findViewById(R.id.audioName);
        ingainRel=findViewById(R.id.ingain_rel);
        ingainText=findViewById(R.id.ingain_tv);
        outgainRel=findViewById(R.id.outgain_rel);
        outgainText=findViewById(R.id.outgain_tv);
        delayRel=findViewById(R.id.delay_rel);
        delayText=findViewById(R.id.delay_tv);
        decayRel=findViewById(R.id.decay_rel);
        decayText=findViewById(R.id.decay_tv);
        playButton=findViewById(R.id.playbtn);
        // Any exception from getInstance or loadBinary is swallowed here. An echoService that is
        // already set is reused.
        try {
            if (echoService == null) {
                echoService = CommandExecutor.getInstance(U_RecordedAudioActivity.this);
            }
            echoService.loadBinary(new RecordedAudioHandler(U_RecordedAudioActivity.this));
        } catch (Exception e) {
        }
        // Created up front so that the stop and reset calls in the listeners and the release in
        // onDestroy always have a player to act on; the field is only ever reassigned to a new
        // MediaPlayer.
        player=new MediaPlayer();
        echoSwitch=findViewById(R.id.echoswitch);
        echoParams=findViewById(R.id.echoParams);

        backLayout.setOnClickListener(this);
        nextText.setOnClickListener(this);
        playButton.setOnClickListener(this);
        ingainRel.setOnClickListener(this);
        outgainRel.setOnClickListener(this);
        delayRel.setOnClickListener(this);
        decayRel.setOnClickListener(this);

        // The labels show the static EchoSettings strings as stored, and onResume repeats this so
        // values changed elsewhere appear on return.
        ingainText.setText(EchoSettings.inGain);
        outgainText.setText(EchoSettings.outGain);
        delayText.setText(EchoSettings.delay);
        decayText.setText(EchoSettings.decay);

        inputPath =getIntent().getStringExtra("path");
        // Shows the part after the last slash, so ".../.Recordings/RecordedAudio.mp3" gives
        // "RecordedAudio.mp3". A path with no slash gives lastIndexOf -1, and the whole string is
        // shown.
        audioNameText.setText(inputPath.substring(inputPath.lastIndexOf("/")+1));
        // Called before the listener is attached, so this setChecked does not fire
        // onCheckedChanged, and echoParams keeps its layout visibility until the first toggle.
        echoSwitch.setChecked(autoPlay);
        echoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle stops any preview and resets the player to idle, so audio from one
                // mode does not carry on after switching to the other.
                if(player!=null) {
                    player.stop();
                    player.reset();
                }
                autoPlay =b;
                echoParams.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        // Creates <files dir>/<app_name>/.TextToSpeech, the folder EchoTask writes EchoAudio.mp3
        // into, so the render target's parent exists before ffmpeg opens it.
        File videoOutputDir = new File(getApplication().getFilesDir(),
                "/" + getResources().getString(R.string.app_name) + "/.TextToSpeech");
        if (!videoOutputDir.exists()) {
            videoOutputDir.mkdirs();
        }
    }

    /**
     * The intent starts only from the interstitial's onClosed callback, so the next screen opens
     * after the ad flow ends.
     */
    public void launchAfterAd(final Intent intent){
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onClosed()
            {
                startActivity(intent);
            }
        }, "", AdManager2.mainClickCount);
    }
    @Override
    public void onBackPressed() {
        // synthesisState is reset at once. The echo defaults, the stop and the clearing of
        // U_MainActivity.music2Path wait for the ad callback.
        U_TextToSpeechActivity.synthesisState = 0;
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onClosed() {
                // EchoSettings fields are static and outlive this screen, so they are set back to
                // 0.6, 0.6, 110 and 0.5 and the next visit starts from these values.
                EchoSettings.inGain="0.6";
                EchoSettings.outGain="0.6";
                EchoSettings.delay="110";
                EchoSettings.decay="0.5";

                // With the defaults this yields "aecho=0.6:0.6:110:0.5".
                echoFilter="aecho="+EchoSettings.inGain+":"+EchoSettings.outGain+":"+EchoSettings.delay+":"+EchoSettings.decay;
                player.stop();

                // Clearing both fields means the caller sees no second track chosen after a back
                // press, whereas next sets music2Path.
                U_MainActivity.music2Path = null;
                U_MainActivity.music2Title = null;
                finish();
            }
        }, "",AdManager2.innerClickCount);
    }

    @Override
    public void onClick(View view) {
       switch (view.getId())
       {
           case R.id.back:
               onBackPressed();
               break;

           case R.id.nextTV:
               // With echo on, music2Path is set before rendering, and EchoCallback.onSuccess
               // hands on the echo file and finishes the screen because playPending is false.
               U_TextToSpeechActivity.synthesisState = 2;
               if(player!=null)
               {
                   player.stop();
                   player.reset();
               }
               if (autoPlay) {
                   NetworkUtils.showProgress(U_RecordedAudioActivity.this);
                   // If the render fails, onFailure leaves this raw path in place and the screen
                   // stays open with the progress hidden.
                   U_MainActivity.music2Path = inputPath;
                   new EchoTask().execute();
               } else {
                   // With echo off, the raw recording path is handed on and the screen finishes at
                   // once, with no render.
                   U_MainActivity.music2Path = inputPath;
                   finish();
               }
               break;

           case R.id.playbtn:
               if(player!=null)
               {
                   player.stop();
                   player.reset();
               }
               if (autoPlay) {
                   NetworkUtils.showProgress(U_RecordedAudioActivity.this);
                   // Marks this render as a preview, so EchoCallback plays the output instead of
                   // finishing.
                   playPending = true;
                   new EchoTask().execute();
               } else {
                   // A new player replaces the reset one. prepare() is synchronous, so start() can
                   // follow straight after it.
                   player.release();
                   player=new MediaPlayer();
                   try {
                       player.setDataSource(inputPath);
                       player.prepare();
                       player.start();
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
               }
               break;

           case R.id.ingain_rel:
               if(player!=null)
               {
                   player.stop();
                   player.reset();
               }
               Intent ingain=new Intent(U_RecordedAudioActivity.this,U_EchoParamActivity.class);
               // "pp" tells U_EchoParamActivity which row was tapped: 1 for in-gain, 2 for
               // out-gain, 3 for delay, 4 for decay.
               ingain.putExtra("pp",1);
               launchAfterAd(ingain);
               break;

           case R.id.outgain_rel:
               if(player!=null)
               {
                   player.stop();
                   player.reset();
               }
               Intent outgain=new Intent(U_RecordedAudioActivity.this,U_EchoParamActivity.class);
               outgain.putExtra("pp",2);
               launchAfterAd(outgain);
               break;

            case R.id.delay_rel:
                if(player!=null)
                {
                    player.stop();
                    player.reset();
                }
                Intent delay=new Intent(U_RecordedAudioActivity.this,U_EchoParamActivity.class);
                delay.putExtra("pp",3);
                launchAfterAd(delay);
                break;
           case R.id.decay_rel:
               if(player!=null)
               {
                   player.stop();
                   player.reset();
               }
               Intent decay=new Intent(U_RecordedAudioActivity.this,U_EchoParamActivity.class);
               decay.putExtra("pp",4);
               launchAfterAd(decay);
               break;

       }
    }

    /**
     * Runs each render. onPreExecute fixes the output path on the UI thread, doInBackground hands
     * the command to echoService, and the outcome arrives through EchoCallback rather than
     * onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public class EchoTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            String rootPath = getApplication().getFilesDir().getAbsolutePath();
            String name = getResources().getString(R.string.app_name);
            outputPath = rootPath + "/" + name + "/.TextToSpeech/EchoAudio.mp3";
            File mFile = new File(outputPath);
            // Any EchoAudio.mp3 from an earlier render is deleted first, so each render writes the
            // file anew.
            if (mFile.exists()) {
                mFile.delete();
            }
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... uri) {
            try {
                // In order, -y overwrites without asking, -map 0 takes every stream of the input,
                // -c:v copy passes any video stream through unencoded, and -af runs the echo and
                // then raises the volume 6.5 times. With the defaults the filter reads
                // "aecho=0.6:0.6:110:0.5,volume=6.5".
                echoService.execute(new String[]{"-y", "-i", inputPath,
                        "-map", "0", "-c:v", "copy", "-af", echoFilter + ",volume=6.5", outputPath}, new EchoCallback());
            } catch (FfmpegException e) {
                // If the command cannot be started, the spinner is hidden and the preview flag
                // cleared, which is the same end state as onFailure.
                e.printStackTrace();
                NetworkUtils.hideProgress();
                playPending =false;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        super.onPostExecute(result);
        }
    }
    /**
     * Of the five callbacks, only onSuccess and onFailure act; the progress, start and log
     * callbacks are empty.
     */
    public class EchoCallback extends FfmpegListener {

        @Override
        public void onSuccess() {
            NetworkUtils.hideProgress();
            // A preview plays the rendered file in a fresh player. Otherwise next requested the
            // render, so the output path replaces music2Path and the screen closes.
            if(playPending)
            {
                try {
                    player.release();
                    player=new MediaPlayer();
                    player.setDataSource(outputPath);
                    player.prepare();
                    player.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                playPending =false;
            }else {
                U_MainActivity.music2Path = outputPath;
                finish();
            }
            // After either branch, the app's folder under the internal files dir is passed to the
            // media scanner, and ScanListener ignores the result.
            String rootPath = getApplication().getFilesDir().getAbsolutePath();
            String name = getString(R.string.app_name);
            File mFile = new File(rootPath + "/" + name);
            MediaScannerConnection.scanFile(U_RecordedAudioActivity.this.getApplicationContext(), new String[]{mFile.toString()}, null,
                    new ScanListener());
        }

        @Override
        public void onFailure(String s) {
            // Hides the spinner and clears the preview flag; the failure text is not read.
            NetworkUtils.hideProgress();
            playPending =false;
        }

        @Override
        public void onProgress(String s) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onLog(String s) {
        }

    }

    public class ScanListener implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

    /**
     * Preloads the interstitials at indexes 1 and 2, then refreshes the labels and rebuilds
     * echoFilter from EchoSettings, so a value set while this screen was paused is used by the
     * next render.
     */
    @Override
    public void onResume() {
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[1],"");
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2],"");
        ingainText.setText(EchoSettings.inGain);
        outgainText.setText(EchoSettings.outGain);
        delayText.setText(EchoSettings.delay);
        decayText.setText(EchoSettings.decay);
        echoFilter="aecho="+EchoSettings.inGain+":"
                +EchoSettings.outGain+":"
                +EchoSettings.delay+":"
                +EchoSettings.decay;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
