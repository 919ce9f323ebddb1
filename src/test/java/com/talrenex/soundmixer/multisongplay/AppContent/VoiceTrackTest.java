/*
 * These Robolectric tests cover jobs 9 and 10: the name mixer's track-2 list opens the
 * text-to-speech screen or the recorder, and each path must end by setting the static
 * U_MainActivity.music2Path, either to the plain file or to an echo made by a real ffmpeg run. The
 * shadow speech engine and MediaRecorder write no audio, so the helpers write a half-second wav
 * wherever the app expects audio. The tests then pump the main looper until the background ffmpeg
 * work finishes the screen. Output length is measured with the ffprobe binary, so ffprobe must be
 * on the PATH of the machine running the tests. The tests share static state through
 * U_MainActivity, U_TextToSpeechActivity and EchoSettings, which is reset before each test.
 */
package com.talrenex.soundmixer.multisongplay.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.talrenex.soundmixer.multisongplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import app.ringtones.EchoSettings;
import ffmpeg.FfmpegListener;
import processing.CommandExecutor;

/** Jobs 9 and 10: the speech or the recording, with or without echo, becomes the name mixer's track 2. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTrackTest {
    /**
     * The Robolectric application, used as the Context for every Intent and string lookup here.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * The app folder under shadow external storage; expected paths such as
     * .Recordings/RecordedAudio.mp3 are built from it.
     */
    private final String external = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoundMixer";

    /**
     * Static fields survive from one test to the next in the same JVM. Without this reset, a track
     * 2 set by one test would break the null check in emptyTextIsRefusedWithAnErrorOnTheField, and
     * a rate or delay picked in one test would change the ffmpeg output of another.
     */
    @Before
    public void clearSharedState() {
        U_MainActivity.music2Path = null;
        U_MainActivity.music2Title = null;
        U_TextToSpeechActivity.synthesisState = 0;
        U_TextToSpeechActivity.speechRate = 1.0f;
        U_TextToSpeechActivity.pitch = 1.0f;
        EchoSettings.inGain = "0.6";
        EchoSettings.outGain = "0.6";
        EchoSettings.delay = "110";
        EchoSettings.decay = "0.5";
        // Tests that open a screen without the mixer rely on this folder already existing.
        new File(external, ".Recordings").mkdirs(); // as the name mixer makes it
    }

    @Test
    public void speechWithEchoFromTheTrack2ListBecomesTrack2OfTheNameMixer() throws Exception {
        ActivityController<U_MainActivity> mixer = Robolectric.buildActivity(U_MainActivity.class, new Intent(app, U_MainActivity.class)).setup();
        // Row 1 of the track-2 list is the speech entry; the returned Intent is the one the mixer
        // started, so the TTS screen opens exactly as the mixer asked.
        U_TextToSpeechActivity tts = Robolectric.buildActivity(U_TextToSpeechActivity.class, pickTrack2Row(mixer, 1)).setup().get();
        tts.speechEditText.setText("hello");
        tts.nextText.performClick();
        // Echo is on by default, so the done callback starts ffmpeg in the background, and the
        // screen finishes only when ffmpeg reports back.
        engineFinishes(tts);
        waitUntilFinishing(tts);
        // Bringing the mixer back to the front lets it read the new music2Path and music2Label
        // values.
        mixer.restart().resume();

        String echoFile = external + "/.Recordings/RecordedAudio.mp3";
        // The input is 0.5 s long and the echo adds a tail, so anything longer than 0.5 s shows
        // the echo ran.
        assertTrue(durationSeconds(echoFile) > 0.5);
        assertEquals(echoFile, U_MainActivity.music2Path);
        // The label is checked against a fixed title, not against the file name in echoFile.
        assertEquals("TextToSpeech.mp3", U_MainActivity.music2Label.getText().toString());
    }

    @Test
    public void ttsNextWithEchoOffHandsOnThePlainSpeechFile() throws Exception {
        U_TextToSpeechActivity tts = openTts();
        // With echo off, no ffmpeg step runs, so the screen finishes straight away and needs no
        // waiting loop.
        tts.echoSwitch.setChecked(false);
        tts.speechEditText.setText("hello");
        tts.nextText.performClick();
        File synthesized = engineFinishes(tts);

        assertTrue(tts.isFinishing());
        assertEquals(synthesized.getAbsolutePath(), U_MainActivity.music2Path);
        // Handing on the file also shuts down the speech engine.
        assertTrue(shadowOf(tts.textToSpeech).isShutdown());
    }

    @Test
    public void ttsEchoMakesItsOwnFolderWhenTheNameMixerHasNot() throws Exception {
        // This removes the folder that clearSharedState made, so the echo step must create its own
        // output directory.
        new File(external, ".Recordings").delete();
        U_TextToSpeechActivity tts = openTts();
        tts.speechEditText.setText("hello");
        tts.nextText.performClick();
        engineFinishes(tts);
        waitUntilFinishing(tts);
        assertTrue(durationSeconds(U_MainActivity.music2Path) > 0.5);
    }

    @Test
    public void anEchoPreviewReleasesThePlayerItReplaces() throws Exception {
        // Every data source reports a 1000 ms length, so the shadow player can prepare instead of
        // failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        U_TextToSpeechActivity tts = openTts();
        // This player exists from setup, before any preview; the preview makes a new one, and this
        // first one must reach END, the released state.
        MediaPlayer first = tts.mediaPlayer;
        tts.speechEditText.setText("hello");
        tts.speakButton.performClick();
        engineFinishes(tts);
        waitWhileProgressShows();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void aDelayPickedOnTheEchoParameterScreenReachesTheFfmpegFilter() throws Exception {
        // The controller is kept so the TTS screen can be paused and resumed around the parameter
        // screen, as real navigation would do.
        ActivityController<U_TextToSpeechActivity> controller = Robolectric.buildActivity(U_TextToSpeechActivity.class,
                new Intent(app, U_TextToSpeechActivity.class)).setup();
        U_TextToSpeechActivity tts = controller.get();
        tts.delayLayout.performClick();
        Intent opened = shadowOf(tts).getNextStartedActivity();
        // Extra "pp" with value 3 tells the parameter screen which echo parameter to list; the
        // delay row is expected to send 3.
        assertEquals(3, opened.getIntExtra("pp", -1));
        controller.pause();
        U_EchoParamActivity params = Robolectric.buildActivity(U_EchoParamActivity.class, opened).setup().get();
        // rowAt lays the list out so that the holder for position 180 exists; that row is labelled
        // 1900.
        U_EchoParamActivity.EchoParamAdapter.EchoParamViewHolder row =
                (U_EchoParamActivity.EchoParamAdapter.EchoParamViewHolder) rowAt(params.recyclerView, 180);
        assertEquals("1900", row.label.getText().toString());
        // Tapping a row stores the value and closes the parameter screen; resuming the TTS screen
        // must then show 1900 in its delay field.
        row.itemLayout.performClick();
        assertTrue(params.isFinishing());
        controller.resume();
        assertEquals("1900", tts.delayText.getText().toString());

        tts.speechEditText.setText("hello");
        tts.nextText.performClick();
        engineFinishes(tts);
        waitUntilFinishing(tts);
        // aecho adds the delay as a tail: 0.5 s of speech comes out near 2.4 s instead of 0.7 s
        assertTrue(durationSeconds(U_MainActivity.music2Path) > 2.0);
    }

    @Test
    public void aSecondVisitSpeaksAtTheRateAndPitchItsBarsShow() {
        U_TextToSpeechActivity first = openTts();
        // A second screen reads the rate and pitch back from the statics. Progress 15 gives rate
        // 1.5 and progress 8 gives pitch 0.8, and TextToSpeech stores each as the value times 100,
        // so the engine holds 150 and 80.
        first.speechRateSeekBar.setProgress(15);
        first.pitchSeekBar.setProgress(8);
        U_TextToSpeechActivity second = openTts();
        // setSpeechRate and setPitch keep their values in the engine's private mParams Bundle,
        // which is read here by reflection.
        Bundle engineParams = ReflectionHelpers.getField(second.textToSpeech, "mParams");
        assertEquals(15, second.speechRateSeekBar.getProgress());
        assertEquals(150, engineParams.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(80, engineParams.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
    }

    @Test
    public void emptyTextIsRefusedWithAnErrorOnTheField() {
        U_TextToSpeechActivity tts = openTts();
        // Whitespace-only text counts as empty: the field shows an error, no synthesis is
        // requested, the screen stays open and track 2 stays null.
        tts.speechEditText.setText("   ");
        tts.nextText.performClick();

        assertEquals(app.getString(R.string.error_text), tts.speechEditText.getError().toString());
        assertNull(shadowOf(tts.textToSpeech).getLastSynthesizeToFile());
        assertFalse(tts.isFinishing());
        assertNull(U_MainActivity.music2Path);
    }

    @Test
    public void recordingWithEchoFromTheTrack2ListBecomesTrack2OfTheNameMixer() throws Exception {
        ActivityController<U_MainActivity> mixer = Robolectric.buildActivity(U_MainActivity.class, new Intent(app, U_MainActivity.class)).setup();
        // Row 2 of the track-2 list opens the recorder.
        U_RecorderAct recorder = Robolectric.buildActivity(U_RecorderAct.class, pickTrack2Row(mixer, 2)).setup().get();
        recorder.recordButton.performClick();
        recorder.stopButton.performClick();
        // the microphone: Robolectric's MediaRecorder writes no file
        writeWav(new File(recorder.outputPath));
        recorder.doneText.performClick();
        Intent opened = shadowOf(recorder).getNextStartedActivity();
        // Done passes the recorder's outputPath on as the "path" extra.
        assertEquals(recorder.outputPath, opened.getStringExtra("path"));

        U_RecordedAudioActivity recorded = Robolectric.buildActivity(U_RecordedAudioActivity.class, opened).setup().get();
        recorded.nextText.performClick();
        waitUntilFinishing(recorded);
        mixer.restart().resume();

        // The echo of a recording is written to the app's internal files directory, not to the
        // external folder.
        String echoAudio = app.getFilesDir() + "/SoundMixer/.TextToSpeech/EchoAudio.mp3";
        assertTrue(durationSeconds(echoAudio) > 0.5);
        assertEquals(echoAudio, U_MainActivity.music2Path);
        assertEquals("RecordedAudio.mp3", U_MainActivity.music2Label.getText().toString());
    }

    @Test
    public void leavingTheRecorderWhileRecordingKeepsTheRecordingForDone() {
        ActivityController<U_RecorderAct> controller = Robolectric.buildActivity(U_RecorderAct.class, new Intent(app, U_RecorderAct.class)).setup();
        U_RecorderAct recorder = controller.get();
        recorder.recordButton.performClick();
        // A full leave-and-return cycle in the middle of recording must leave it stopped, with
        // Stop disabled and Done enabled, so the file can still be handed on.
        controller.pause().stop().restart().start().resume();
        assertFalse(recorder.stopButton.isEnabled());
        assertTrue(recorder.doneText.isEnabled());
    }

    @Test
    public void aSecondRecordingReleasesTheFirstRecorder() {
        U_RecorderAct recorder = Robolectric.buildActivity(U_RecorderAct.class, new Intent(app, U_RecorderAct.class)).setup().get();
        recorder.recordButton.performClick();
        recorder.stopButton.performClick();
        // This is the recorder object from the first take; starting a second take must release it.
        MediaRecorder first = recorder.recorder;
        recorder.recordButton.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());
    }

    @Test
    public void recordingWithEchoOffBecomesTrack2AsItIs() {
        // With echo off the path is handed on without being read, so the file does not need to
        // exist.
        U_RecordedAudioActivity recorded = openRecorded(external + "/.Recordings/RecordedAudio.mp3");
        recorded.echoSwitch.setChecked(false);
        recorded.nextText.performClick();
        assertTrue(recorded.isFinishing());
        assertEquals(external + "/.Recordings/RecordedAudio.mp3", U_MainActivity.music2Path);
    }

    @Test
    public void playingTheRecordingAgainReleasesTheLastPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        U_RecordedAudioActivity recorded = openRecorded(external + "/.Recordings/RecordedAudio.mp3");
        recorded.echoSwitch.setChecked(false);
        recorded.playButton.performClick();
        // The player from the first play; a second play must release it before making a new one.
        MediaPlayer first = recorded.player;
        recorded.playButton.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void nextAfterAFailedEchoPreviewStillHandsOnTheEcho() throws Exception {
        File recording = new File(external, ".Recordings/RecordedAudio.mp3");
        U_RecordedAudioActivity recorded = openRecorded(recording.getAbsolutePath());
        recorded.playButton.performClick(); // nothing recorded yet: ffmpeg fails
        // Wait for the failed run to hide its progress dialog before the recording appears.
        waitWhileProgressShows();
        writeWav(recording);
        // Next must run the echo again on the new file and hand on its outputPath, rather than
        // give up because the preview failed.
        recorded.nextText.performClick();
        waitUntilFinishing(recorded);
        assertEquals(recorded.outputPath, U_MainActivity.music2Path);
    }

    @Test
    public void anEchoPreviewWhileFfmpegIsBusyHidesTheProgress() throws Exception {
        CommandExecutor executor = CommandExecutor.getInstance(app);
        // The -re flag makes ffmpeg read the silent source in real time, so the shared executor
        // stays busy for about 30 s. The empty anonymous listener ignores every callback.
        executor.execute(new String[]{"-re", "-f", "lavfi", "-i", "anullsrc", "-t", "30", "-f", "null", "-"}, new FfmpegListener() {});
        try {
            U_RecordedAudioActivity recorded = openRecorded(external + "/.Recordings/RecordedAudio.mp3");
            recorded.playButton.performClick();
            waitWhileProgressShows();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // A preview asked for while the executor is busy must not leave the dialog up or a
            // play waiting.
            assertFalse(recorded.playPending);
        } finally {
            // The ffmpeg process is killed even if an assertion failed, so no later test finds the
            // executor busy; waitFor makes sure it has exited.
            executor.runningTask.process.destroy();
            executor.runningTask.process.waitFor();
        }
    }

    /** Opens the name mixer's track-2 list, taps a row and returns the screen it opens. */
    private static Intent pickTrack2Row(ActivityController<U_MainActivity> mixer, int row) {
        // music2Layout opens the track list, and the tap goes to the row's R.id.rel view, where
        // its click handler sits.
        U_MainActivity main = mixer.get();
        main.music2Layout.performClick();
        rowAt(main.musicList, row).itemView.findViewById(R.id.rel).performClick();
        // The mixer is paused and stopped as it would be when the next screen covers it.
        mixer.pause().stop();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Under Robolectric a RecyclerView binds no rows until it is measured and laid out. Scrolling
     * first and then laying it out in a fixed 480×800 frame binds the row at position, so the
     * lookup can find it. The result is null if that row was not laid out.
     */
    private static RecyclerView.ViewHolder rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The screen is opened on its own, with no mixer behind it, so music2Path can only be set by
     * this screen.
     */
    private U_TextToSpeechActivity openTts() {
        return Robolectric.buildActivity(U_TextToSpeechActivity.class, new Intent(app, U_TextToSpeechActivity.class)).setup().get();
    }

    /** The engine: Robolectric's writes the text where the speech goes and reports nothing, so a short wav goes there and the engine's done call follows. */
    private File engineFinishes(U_TextToSpeechActivity tts) throws Exception {
        File synthesized = shadowOf(tts.textToSpeech).getLastSynthesizeToFile();
        writeWav(synthesized);
        // The shadow hands back the app's own UtteranceProgressListener, so this call runs the
        // app's done handler directly.
        shadowOf(tts.textToSpeech).getUtteranceProgressListener().onDone("utteranceId");
        return synthesized;
    }

    private U_RecordedAudioActivity openRecorded(String path) {
        return Robolectric.buildActivity(U_RecordedAudioActivity.class, new Intent(app, U_RecordedAudioActivity.class).putExtra("path", path)).setup().get();
    }

    /**
     * Polls for up to 200 × 50 ms, about 10 s, idling the main looper so that ffmpeg results
     * posted to it get handled. Some dialog must already have been shown, or getLatestDialog
     * returns null.
     */
    private static void waitWhileProgressShows() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Polls for up to 600 × 50 ms, about 30 s, to give real ffmpeg runs time, and then fails the
     * test if the activity is still open.
     */
    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 600 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
    }

    /** Half a second of a 440 Hz tone, 16-bit mono PCM at 22050 Hz. */
    private static void writeWav(File file) throws Exception {
        // With rate 22050, samples is 11025, which gives 22050 data bytes at 2 bytes each.
        int rate = 22050, samples = rate / 2;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // DataOutputStream writes big-endian, and WAV fields are little-endian, so each number
            // is byte-reversed. The RIFF size is 36 + 22050 = 22086.
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            // fmt chunk: size 16, format 1 (PCM), 1 channel, sample rate, byte rate 22050 × 2 =
            // 44100, block align 2 and 16 bits per sample.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples * 2));
            for (int i = 0; i < samples; i++) {
                // Amplitude 8000 stays well inside the 16-bit range of ±32767.
                out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate))));
            }
        }
    }

    private static double durationSeconds(String path) throws Exception {
        // ffprobe prints only the container duration as a bare number. stderr is merged into the
        // same stream, so an error message becomes the line that is read, and parseDouble then
        // throws.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path)
                .redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
        probe.waitFor();
        return Double.parseDouble(line.trim());
    }
}
