/*
 * Turns typed text into a speech clip, can add an echo to it with ffmpeg, and passes the result's
 * path to U_MainActivity through its static music2Path and music2Title. The seek bars write the
 * static pitch and speechRate straight to the TextToSpeech engine. The four echo rows open
 * U_EchoParamActivity, and onResume rebuilds echoFilter from EchoSettings. saveSpeech synthesizes
 * to a file, and its utterance listener either starts EncodeTask, whose ffmpeg run reports to
 * FfmpegCallback, or, with echo off and no preview, publishes the raw file and finishes.
 * isPreview, set by the speak button and cleared by next, decides whether the finished clip plays
 * here or the activity closes.
 */
package com.talrenex.soundmixer.multisongplay.AppContent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.talrenex.soundmixer.multisongplay.R;

import common.NetworkUtils;

import app.ringtones.EchoSettings;
import app.ringtones.EmptyCallback;

import app.ads.AdCallback;
import app.ads.AdManager2;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import anim.HeaderAnimator;

import processing.CommandExecutor;
import ffmpeg.FfmpegListener;

import processerrors.FfmpegException;

/**
 * Handles clicks for back, next, speak and the four echo rows itself, while the seek bars and the
 * echo switch use anonymous listeners.
 */
public class U_TextToSpeechActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView inGainText, outGainText, delayText, decayText;
    public TextToSpeech textToSpeech;
    public RelativeLayout backLayout, inGainLayout, outGainLayout, delayLayout, decayLayout;
    public TextView nextText;
    public LinearLayout echoParamsLayout;
    public SwitchCompat echoSwitch;
    public String outputPath;
    public CommandExecutor ffmpeg;
    /**
     * Starts true to match the switch checked in onCreate, and chooses between the ffmpeg path and
     * plain spoken output.
     */
    public boolean echoEnabled = true;
    /**
     * Static, so the chosen values carry over to the next instance and set the initial slider
     * positions; the seek bars keep them between 0.0 and 2.0 in steps of 0.1.
     */
    public static float pitch = 1.0f, speechRate = 1.0f;
    /**
     * With values 0.6, 0.6, 110 and 0.5 this reads "aecho=0.6:0.6:110:0.5"; it is rebuilt in
     * onResume and onBackPressed, so later EchoSettings changes reach the ffmpeg command.
     */
    public String echoFilter = "aecho="+ EchoSettings.inGain+":"+EchoSettings.outGain+":"+EchoSettings.delay+":"+EchoSettings.decay;
    public String speechText;
    public SeekBar pitchSeekBar, speechRateSeekBar;
    public EditText speechEditText;
    public ImageView speakButton;
    public String recordingPath;
    /**
     * Raw synthesis output in the app files directory, used as the ffmpeg input when echo is on.
     */
    public File recordedFile;
    public MediaPlayer mediaPlayer;
    /**
     * True means the finished clip is played here; false means it is published and the activity
     * closes.
     */
    public boolean isPreview = false;
    /**
     * Set to 1 once synthesis finishes and back to 0 on back.
     */
    public static int synthesisState;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to come before setContentView, otherwise the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.u_activity_name_tts);

        backLayout = findViewById(R.id.back);
        nextText = findViewById(R.id.nextTV);

        speechEditText = findViewById(R.id.speech_text);
        speechRateSeekBar = findViewById(R.id.speechRateSB);
        pitchSeekBar = findViewById(R.id.pitchSB);
        speakButton = findViewById(R.id.speakbtn);

        inGainLayout = findViewById(R.id.ingain_rel);
        inGainText = findViewById(R.id.ingain_tv);

        outGainLayout = findViewById(R.id.outgain_rel);
        outGainText = findViewById(R.id.outgain_tv);

        delayLayout = findViewById(R.id.delay_rel);
        delayText = findViewById(R.id.delay_tv);

        decayLayout = findViewById(R.id.decay_rel);
        decayText = findViewById(R.id.decay_tv);

        echoSwitch = findViewById(R.id.echoswitch);
        echoParamsLayout = findViewById(R.id.echoParams);

        mediaPlayer = new MediaPlayer();
        try{
            // Obtains the shared CommandExecutor and loads its binary; an exception here ends in
            // the catch, so the rest of the screen setup still runs.
            if(ffmpeg==null){
                ffmpeg= CommandExecutor.getInstance(this);
            }
            ffmpeg.loadBinary(new EmptyCallback(this));
        }
        catch (Exception e){

        }

        backLayout.setOnClickListener(this);
        nextText.setOnClickListener(this);
        speakButton.setOnClickListener(this);
        inGainLayout.setOnClickListener(this);
        outGainLayout.setOnClickListener(this);
        delayLayout.setOnClickListener(this);
        decayLayout.setOnClickListener(this);

        // Shows the current EchoSettings strings; onResume repeats this after returning from the
        // parameter screen.
        inGainText.setText(EchoSettings.inGain);
        outGainText.setText(EchoSettings.outGain);
        delayText.setText(EchoSettings.delay);
        decayText.setText(EchoSettings.decay);

        AdManager2.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.native_container),"282B39","1",AdManager2.adMobNativeIds[1],"");
         HeaderAnimator.animateHeader(U_TextToSpeechActivity.this,(RelativeLayout) findViewById(R.id.rl_anim_header),4);


        // Initialisation is asynchronous; the language is set only when the status is not ERROR,
        // while rate and pitch are applied right away from the static values.
        textToSpeech=new TextToSpeech(getApplicationContext(),new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR)
                {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });
        textToSpeech.setSpeechRate(speechRate);
        textToSpeech.setPitch(pitch);


        // Progress is the value times ten, so a rate of 1.0 puts the thumb at 10, the middle of
        // the 0 to 20 range.
        speechRateSeekBar.setMax(20);
        speechRateSeekBar.setProgress((int)(speechRate*10));
        speechRateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // For example, progress 15 gives a rate of 1.5, and progress 0 gives 0.0.
                speechRate=(float)i/ (float)10;
                textToSpeech.setSpeechRate(speechRate);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        pitchSeekBar.setMax(20);
        // Same mapping as the rate bar: a pitch of 1.0 starts at 10 of 20.
        pitchSeekBar.setProgress((int)(pitch*10));
        pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                pitch=(float)i/ (float)10;
                textToSpeech.setPitch(pitch);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Checked to match echoEnabled's initial true, so the echo parameter rows start visible.
        echoSwitch.setChecked(true);
        echoSwitch.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stops any preview so a clip made under the old setting does not keep playing
                // after the toggle.
                if(mediaPlayer!=null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                echoEnabled = b;
                echoParamsLayout.setVisibility(b?View.VISIBLE:View.GONE);
            }
        });

    }

    public final void saveSpeech() {
        // Whitespace-only text counts as empty and only sets an error on the field.
        if(speechEditText.getText().toString().trim().isEmpty())
        {
            speechEditText.setError(getString(R.string.error_text));
        }
        else {
            // The untrimmed text is what gets synthesized.
            speechText = speechEditText.getText().toString();

            // Creates the recordings folder so the synthesis target's parent directory exists.
            File direct = new File(getApplication().getFilesDir(),"/" + getResources().getString(R.string.app_name) + "/.Recordings");
            if (!direct.exists()) {
                direct.mkdirs();
            }
            // Same folder as above, with a trailing slash so recordedFile and recordingPath point
            // inside it.
            final StringBuilder path = new StringBuilder();
            path.append(getApplication().getFilesDir().getAbsolutePath());
            path.append("/" + getResources().getString(R.string.app_name) + "/.Recordings");
            path.append("/");
            recordedFile = new File(path.toString(), "RecordedAudio.mp3");
            recordingPath = path.toString();
            // The progress indicator is hidden by FfmpegCallback, by EncodeTask's exception
            // branch, or by the echo-off finish below.
            NetworkUtils.showProgress(U_TextToSpeechActivity.this);


            // Registered before synthesizeToFile so this utterance's onDone reaches it; onError
            // does nothing, so a failed synthesis leaves the progress indicator showing.
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {

                }

                @Override
                public void onDone(String s) {
                    synthesisState = 1;
                    if(echoEnabled)
                    {
                        // execute runs onPreExecute before it returns, so outputPath is already
                        // set when the next lines read it; ".../.Recordings/RecordedAudio.mp3"
                        // gives the title "RecordedAudio.mp3".
                        new EncodeTask(U_TextToSpeechActivity.this).execute();
                        U_MainActivity.music2Path = outputPath;
                        U_MainActivity.music2Title = outputPath.substring(outputPath.lastIndexOf("/") + 1);
                    }
                    else
                    {
                        // With echo off, a preview plays through speak() and needs nothing here;
                        // otherwise the raw file is published and the engine shut down before
                        // closing.
                        if(!isPreview)
                        {
                            U_MainActivity.music2Path = recordedFile.getAbsolutePath();
                            U_MainActivity.music2Title = recordedFile.getName();
                            NetworkUtils.hideProgress();
                            textToSpeech.shutdown();
                            U_TextToSpeechActivity.this.finish();
                        }
                    }
                }

                @Override
                public void onError(String s) {

                }
            });


            // The utterance id matches the one used by speak(), so the same listener receives
            // both.
            textToSpeech.synthesizeToFile(speechText, null,recordedFile,"utteranceId");
        }
    }

    /**
     * The intent starts only from the ad callback's onClosed, so navigation waits for the
     * interstitial flow to end.
     */
    public void  openWithAd(final Intent a){
        AdManager2.getInstance( U_TextToSpeechActivity.this).showInterstitialAd(R.mipmap.ic_launcher, U_TextToSpeechActivity.this, new AdCallback() {
            @Override
            public void onClosed() {

                startActivity(a);
            }
        },"",AdManager2.mainClickCount);
    }

    @SuppressLint("StaticFieldLeak")
    public class EncodeTask extends AsyncTask<Void, Void, Void> {

        /**
         * The argument is not stored; as an inner class the task reads the activity's fields
         * directly.
         */
        public EncodeTask(U_TextToSpeechActivity activity) {
        }

        // Applies the echo filter to the synthesized speech and boosts its volume.
        @Override
        public Void doInBackground(Void... voids) {

            try {
                // Takes every input stream with -map 0, applies the echo and then multiplies the
                // amplitude by 6.5, and writes outputPath; completion is reported to
                // FfmpegCallback.
                ffmpeg.execute(new String[]{"-i", recordedFile.getAbsolutePath(), "-map", "0", "-c:v", "copy", "-af", echoFilter + ",volume=6.5", outputPath}, new FfmpegCallback());
            } catch (FfmpegException e) {
                e.printStackTrace();
                // Hides the progress indicator when the command cannot be run, since no callback
                // will do it.
                NetworkUtils.hideProgress();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        public void onPreExecute() {
            // Both paths name the same file on external storage, while the ffmpeg input
            // recordedFile stays in the app files directory.
            recordingPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+getResources().getString(R.string.app_name)+"/.Recordings/"+"RecordedAudio"+".mp3";
            outputPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+getResources().getString(R.string.app_name)+"/.Recordings/"+"RecordedAudio"+".mp3";
            // Creates the folder and removes an earlier output, so the command, which carries no
            // overwrite flag, writes a new file.
            new File(outputPath).getParentFile().mkdirs();
            if(new File(outputPath).exists())
            {
                new File(outputPath).delete();
            }
            super.onPreExecute();
        }


    }
    public class FfmpegCallback extends FfmpegListener {

        @Override
        public void onProgress(String message) {
        }

        @Override
        public void onFinish() {

            // Runs on both branches before the player starts or the activity closes.
            NetworkUtils.hideProgress();
            if(isPreview)
            {
               try {
                    // The old player is released and a new one built, then it reads, prepares and
                    // plays the echoed file.
                    mediaPlayer.release();
                    mediaPlayer=new MediaPlayer();
                    mediaPlayer.setDataSource(outputPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Cleared so a later completion closes the screen unless speak is pressed again.
                isPreview = false;

            }else {
                // onDone has already published outputPath, so this only frees the engine and
                // closes the screen.
                textToSpeech.shutdown();
                U_TextToSpeechActivity.this.finish();
            }
            // Scans the app folder under the files directory, not the external folder the output
            // went to.
            File dir = new File(getApplication().getFilesDir().getAbsolutePath()+"/"+getString(R.string.app_name));
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{dir.toString()}, null, new MediaScanListener());

        }

        @Override
        public void onFailure(String message) {
            // Only hides the progress indicator; the activity stays open and any path set in
            // onDone remains.
            NetworkUtils.hideProgress();
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String message) {
        }
    }
    public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    @Override
    public void onBackPressed() {
        // Set before the ad so the state reads "not synthesized" even while the interstitial is
        // up.
        synthesisState = 0;
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, U_TextToSpeechActivity.this, new AdCallback() {
            @Override
            public void onClosed() {
                // Runs only after the interstitial closes and restores the echo defaults, so the
                // next visit starts with them and echoFilter matches.
                EchoSettings.inGain = "0.6";
                EchoSettings.outGain = "0.6";
                EchoSettings.delay = "110";
                EchoSettings.decay = "0.5";
                echoFilter = "aecho=" + EchoSettings.inGain + ":" + EchoSettings.outGain + ":" + EchoSettings.delay + ":" + EchoSettings.decay;
                textToSpeech.stop();
                textToSpeech.shutdown();
                mediaPlayer.stop();
                // Clearing these tells the main screen that no speech clip was chosen, unlike
                // next, which sets them.
                U_MainActivity.music2Path = null;
                U_MainActivity.music2Title = null;
                U_TextToSpeechActivity.this.finish();
            }
        }, "", AdManager2.innerClickCount);

    }

    @Override
    public void onClick(View v) {

         switch (v.getId()) {
            case R.id.back:
                onBackPressed();

                break;
            case R.id.speakbtn:

                 // Stops playback and any speech in progress before starting a new preview.
                 if(mediaPlayer!=null)
                 {
                     mediaPlayer.stop();
                     mediaPlayer.reset();
                 }
                 if(textToSpeech.isSpeaking()){
                     textToSpeech.stop();
                 }
                 // Set before the empty check, so it stays true even when the text is rejected.
                 isPreview=true;

                if(speechEditText.getText().toString().trim().isEmpty())
                {
                    speechEditText.setError(getString(R.string.error_text));
                }
                else {
                    // With echo on, the whole save pipeline runs and FfmpegCallback plays the
                    // result; with it off, the text is spoken aloud and no file is made.
                    if (echoEnabled) {
                        saveSpeech();
                    } else {
                        speechText = speechEditText.getText().toString();
                        textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null, "utteranceId");
                    }
                }

                break;


            case R.id.nextTV:

                if(textToSpeech.isSpeaking()){
                    textToSpeech.stop();
                }

                if(speechEditText.getText().toString().trim().isEmpty())
                {
                    speechEditText.setError(getString(R.string.error_text));
                }
                else {

                    if(mediaPlayer!=null)
                    {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                    // False, so onDone or FfmpegCallback publishes the clip and closes the screen.
                    isPreview= false;
                    saveSpeech();
                }

                break;

            case R.id.ingain_rel:

                if(mediaPlayer!=null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }

                Intent in= new Intent(U_TextToSpeechActivity.this,U_EchoParamActivity.class);
                // The extra carries 1 to 4 according to the tapped row: in-gain, out-gain, delay
                // or decay.
                in.putExtra("pp",1);
                // The parameter screen opens only after the interstitial closes.
                openWithAd(in);
                break;

                case R.id.outgain_rel:

                if(mediaPlayer!=null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }

                Intent ou= new Intent(U_TextToSpeechActivity.this,U_EchoParamActivity.class);
                ou.putExtra("pp",2);
                openWithAd(ou);
                break;

                case R.id.delay_rel:


                    if(mediaPlayer!=null)
                    {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }

                    Intent de= new Intent(U_TextToSpeechActivity.this,U_EchoParamActivity.class);
                    de.putExtra("pp",3);

                    openWithAd(de);
                    break;

                    case R.id.decay_rel:

                    if(mediaPlayer!=null)
                    {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }

                    Intent dec = new Intent(U_TextToSpeechActivity.this,U_EchoParamActivity.class);
                    dec.putExtra("pp",4);

                    openWithAd(dec);
                    break;


        }
    }
    @Override
    public void onResume() {

        // Picks up values changed in U_EchoParamActivity and rebuilds the filter string from them
        // before any new encode.
        inGainText.setText(EchoSettings.inGain);
        outGainText.setText(EchoSettings.outGain);
        delayText.setText(EchoSettings.delay);
        decayText.setText(EchoSettings.decay);
        echoFilter = "aecho="+ EchoSettings.inGain+":"+EchoSettings.outGain+":"+EchoSettings.delay+":"+EchoSettings.decay;
        // Stops a preview that may still be playing when the screen comes back.
        mediaPlayer.stop();


        // Preloads two interstitials so the ads shown on back and on the echo rows can appear
        // without waiting.
        AdManager2.getInstance(this).preloadInterstitials(this,AdManager2.adMobInterstitialIds[1],"");
        AdManager2.getInstance(this).preloadInterstitials(this,AdManager2.adMobInterstitialIds[2],"");

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player last; earlier exits only stop or reset it.
        mediaPlayer.release();
    }
}
