/*
 * Tests the name mixer's flow across its picker screens, the save dialog, a real ffmpeg run and
 * the share screen. Before each test, the static fields that carry choices between screens are
 * cleared. Test audio is produced and measured by real processes: tone() runs the same ffmpeg
 * binary the app uses, probe() runs ffprobe from the path, and both go through run(). Because
 * Robolectric's media classes decode nothing, knowDurations() feeds the retriever the lengths that
 * ffprobe reports before a save. Saving is asynchronous, so save() and the failure test poll the
 * main looper until a share screen or toast appears.
 */
package com.talrenex.soundmixer.multisongplay.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.talrenex.soundmixer.multisongplay.R;
import com.talrenex.soundmixer.multisongplay.SplashExit.activities.S_ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Map;

import app.ringtones.EchoSettings;
import processing.CommandExecutor;

/** The name mixer: pick track 1 and a delay through their screens, save, and ffmpeg writes the mix. */
@RunWith(RobolectricTestRunner.class)
public class U_MainActivityTest {
    /**
     * The Robolectric application, used for file folders, resources and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder under the cache directory where the generated test tones are written.
     */
    private File work;

    @Before
    public void reset() throws Exception {
        // These statics are how the picker, speech and recorder screens hand their choices to the
        // mixer, so each test starts with nothing chosen and both indexes at 0.
        U_MainActivity.music1Path = null;
        U_MainActivity.music2Path = null;
        U_MainActivity.music1Title = null;
        U_MainActivity.music2Title = null;
        U_MainActivity.silencePath = null;
        EchoSettings.musicIndex = 0;
        EchoSettings.delayIndex = 0;
        // FileProvider caches its roots statically, while Robolectric gives each test a new external storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        work = new File(app.getCacheDir(), "tones");
        // tone() writes into this folder, so it must exist first.
        work.mkdirs();
    }

    @Test
    public void savePicksTrackAndDelayAndWritesTheMixThenOpensShare() throws Exception {
        U_MainActivity main = Robolectric.buildActivity(U_MainActivity.class, new Intent(app, U_MainActivity.class)).setup().get();

        // track 1: "Alone", row 1 of the bundled list
        main.findViewById(R.id.music1Lay).performClick();
        // nextStarted idles the looper, checks that the picker was started, and the returned
        // intent is used to build it.
        U_MusicFilesActivity files = Robolectric.buildActivity(U_MusicFilesActivity.class, nextStarted(main, U_MusicFilesActivity.class)).setup().get();
        clickRow(files.findViewById(R.id.musicListRV), 1);
        assertEquals("Alone", U_MainActivity.music1Title);
        assertEquals(1, EchoSettings.musicIndex);
        assertTrue(files.isFinishing());
        // The chosen raw clip is copied out byte for byte, so the copy's length equals the
        // resource's size.
        assertEquals(rawSize(R.raw.alone), new File(U_MainActivity.music1Path).length());

        // delay: row 0, 2 seconds of silence copied out of the raw clip
        main.findViewById(R.id.delayLay).performClick();
        U_DelaytimeActivity delays = Robolectric.buildActivity(U_DelaytimeActivity.class, nextStarted(main, U_DelaytimeActivity.class)).setup().get();
        clickRow(delays.findViewById(R.id.musicListRV), 0);
        // The delay clip is copied into internal storage, not external storage.
        assertTrue(U_MainActivity.silencePath.startsWith(app.getFilesDir().getAbsolutePath()));
        assertEquals(rawSize(R.raw.s2), new File(U_MainActivity.silencePath).length());
        assertEquals("2 Seconds", U_MainActivity.delayTimeValue);

        // track 2 as the speech / recorder screens hand it over: 0.5 s, so track 1 (3 s) is longer, count 2
        U_MainActivity.music2Path = tone("second.mp3", "0.5", 880).getAbsolutePath();
        String path = save(main, "myMix");

        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoundMixer/Merged/myMix.mp3", path);
        // A 0.15 s margin allows for the padding that MP3 frames add to each measured length.
        assertEquals(probe(U_MainActivity.music1Path), probe(path), 0.15);
    }

    @Test
    public void mixLastsAsLongAsTheLongerTrackForSwappedAndSingleRepeat() throws Exception {
        U_MainActivity main = Robolectric.buildActivity(U_MainActivity.class, new Intent(app, U_MainActivity.class)).setup().get();
        // track 2 longer (swapped): 2 s track 1 + 1 s gap repeated 3 times before the 7 s track 2 ends
        U_MainActivity.silencePath = tone("gap1.mp3", "1", 0).getAbsolutePath();
        U_MainActivity.music1Path = tone("short.mp3", "2", 440).getAbsolutePath();
        U_MainActivity.music2Path = tone("long.mp3", "7", 660).getAbsolutePath();
        // The mix must last as long as the 7 s track 2, within the same margin.
        assertEquals(probe(U_MainActivity.music2Path), probe(save(main, "swapped")), 0.15);
        // repeat count 1: the 3 s track 1 is shorter than the 2 s track 2 plus a 2 s gap; the two are mixed as they are
        U_MainActivity.silencePath = tone("gap2.mp3", "2", 0).getAbsolutePath();
        U_MainActivity.music1Path = tone("three.mp3", "3", 550).getAbsolutePath();
        U_MainActivity.music2Path = tone("two.mp3", "2", 330).getAbsolutePath();
        assertEquals(probe(U_MainActivity.music2Path), probe(save(main, "single")), 0.15);
    }

    /**
     * The toast text the app shows for every failure checked here.
     */
    private static final String FAILED = "Oops..!! Something Went Wrong";

    @Test
    public void saveReportsAFailedMixAndAMissingFfmpeg() throws Exception {
        U_MainActivity main = Robolectric.buildActivity(U_MainActivity.class, new Intent(app, U_MainActivity.class)).setup().get();
        U_MainActivity.silencePath = tone("gap.mp3", "1", 0).getAbsolutePath();
        U_MainActivity.music1Path = tone("a.mp3", "1", 440).getAbsolutePath();
        // A text file with an .mp3 name, so ffmpeg fails when it tries to decode it.
        File notAudio = new File(work, "notes.mp3");
        try (FileWriter out = new FileWriter(notAudio)) {
            out.write("not audio");
        }
        U_MainActivity.music2Path = notAudio.getAbsolutePath();
        // ffprobe could not read the text file, so the three durations are given to the retriever
        // by hand instead of through knowDurations().
        ShadowMediaMetadataRetriever.addMetadata(U_MainActivity.music1Path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addMetadata(U_MainActivity.music2Path, MediaMetadataRetriever.METADATA_KEY_DURATION, "500");
        ShadowMediaMetadataRetriever.addMetadata(U_MainActivity.silencePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        confirmSave(main, "broken");
        // Polls for up to 600 × 50 ms, about 30 s, while ffmpeg runs off the main thread. Each
        // idle runs any result callbacks already posted.
        for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        // After the failure the progress dialog is dismissed and the share screen is never
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // ffmpeg that can't be loaded: reported at once, and no export starts
        ShadowToast.reset();
        String binary = CommandExecutor.binary;
        // Points the app at a binary that does not exist. The finally block restores it so later
        // code and tests still run the real ffmpeg, even if confirmSave throws.
        CommandExecutor.binary = new File(work, "no-ffmpeg").getAbsolutePath();
        try {
            confirmSave(main, "noFfmpeg");
        } finally {
            CommandExecutor.binary = binary;
        }
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        // The failure is reported before any progress dialog is shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
    }

    @Test
    public void playWithATrackThatCannotBeOpenedShowsPlayAgain() throws Exception {
        U_MainActivity main = Robolectric.buildActivity(U_MainActivity.class, new Intent(app, U_MainActivity.class)).setup().get();
        U_MainActivity.music1Path = new File(work, "gone.mp3").getAbsolutePath();
        U_MainActivity.music2Path = U_MainActivity.music1Path;
        ShadowMediaMetadataRetriever.addMetadata(U_MainActivity.silencePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // Opening the track throws, as a deleted file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(U_MainActivity.music1Path), new IOException("no such file"));
        main.findViewById(R.id.play).performClick();
        // The play and stop buttons are left as they were before the attempt.
        assertEquals(View.VISIBLE, main.findViewById(R.id.play).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.stopit).getVisibility());
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTrackOrDelayThatCannotBeCopiedIsReportedAndNotChosen() throws Exception {
        // a plain file where the copies' folders go, so neither copy can be written
        File folder = new File(app.getFilesDir(), "SoundMixer");
        folder.mkdirs();
        // Plain files with the names of the two copy folders, so neither folder can be created.
        new File(folder, ".Ringtones").createNewFile();
        new File(folder, ".Silence").createNewFile();
        // The pickers are built on their own; the statics are still null from reset().
        U_MusicFilesActivity files = Robolectric.buildActivity(U_MusicFilesActivity.class).setup().get();
        clickRow(files.findViewById(R.id.musicListRV), 1);
        assertNull(U_MainActivity.music1Path);
        assertNull(U_MainActivity.music1Title);
        // A failed copy leaves the path and title unset and shows the failure toast.
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        U_DelaytimeActivity delays = Robolectric.buildActivity(U_DelaytimeActivity.class).setup().get();
        clickRow(delays.findViewById(R.id.musicListRV), 0);
        assertNull(U_MainActivity.silencePath);
        assertNull(U_MainActivity.delayTimeValue);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveRefusesAnEmptyNameAndMissingTracks() throws Exception {
        U_MainActivity main = Robolectric.buildActivity(U_MainActivity.class, new Intent(app, U_MainActivity.class)).setup().get();
        main.findViewById(R.id.save).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // With no track chosen, save shows an alert instead of the name dialog.
        assertEquals(app.getString(R.string.music_path_empty), shadowOf(alert).getMessage().toString());

        U_MainActivity.music1Path = tone("a.mp3", "1", 440).getAbsolutePath();
        U_MainActivity.music2Path = tone("b.mp3", "1", 660).getAbsolutePath();
        // Both tracks are set, so this save reaches the name dialog; the silence path is still
        // null here.
        knowDurations();
        main.findViewById(R.id.save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editText);
        // A name made only of spaces counts as empty.
        name.setText("  ");
        dialog.findViewById(R.id.okay).performClick();
        assertEquals(app.getString(R.string.error_name), String.valueOf(name.getError()));
        assertTrue(dialog.isShowing());
        // The dialog stays open and no share screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deviceFileFromThePickerBecomesTrackOne() throws Exception {
        U_MusicFilesActivity files = Robolectric.buildActivity(U_MusicFilesActivity.class).setup().get();
        // The floating button opens the system picker for any audio type.
        files.findViewById(R.id.fab).performClick();
        Intent pick = shadowOf(files).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        File song = tone("My Song.mp3", "1", 500);
        // Robolectric's MediaPlayer plays only sources it is told of; a device decodes the file itself
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(song)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The picked file URI becomes an absolute path as track 1, and its file name becomes the
        // title.
        shadowOf(files).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        assertEquals(song.getAbsolutePath(), U_MainActivity.music1Path);
        assertEquals("My Song.mp3", U_MainActivity.music1Title);
        assertTrue(files.isFinishing());
    }

    @Test
    public void trackTwoListClearsOrOpensTheSpeechAndRecorderScreens() throws Exception {
        U_MainActivity main = Robolectric.buildActivity(U_MainActivity.class, new Intent(app, U_MainActivity.class)).setup().get();
        U_MainActivity.music2Path = tone("b.mp3", "1", 660).getAbsolutePath();
        main.findViewById(R.id.music2Lay).performClick();
        RecyclerView list = main.findViewById(R.id.musiclistRecyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        clickRow(list, 1);
        assertEquals(U_TextToSpeechActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickRow(list, 2);
        assertEquals(U_RecorderAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickRow(list, 0);
        assertNull(U_MainActivity.music2Path);
        assertEquals("None", ((TextView) main.findViewById(R.id.music2)).getText().toString());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** Types the name into the save dialog, confirms, waits for ffmpeg and returns the path handed to the share screen. */
    private String save(U_MainActivity main, String title) throws Exception {
        knowDurations();
        confirmSave(main, title);
        Intent share = null;
        // Waits up to 1200 × 50 ms, about 60 s, for ffmpeg to finish and the share screen to
        // start, idling the looper each round so posted results are handled.
        for (int i = 0; i < 1200 && share == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            share = shadowOf(main).getNextStartedActivity();
            if (share == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("share screen not started", share);
        assertEquals(S_ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("path");
        // A non-empty output file shows that ffmpeg actually wrote the mix.
        assertTrue(new File(path).length() > 0);
        S_ShareActivity shareScreen = Robolectric.buildActivity(S_ShareActivity.class, share).setup().get();
        assertEquals(title + ".mp3", ((TextView) shareScreen.findViewById(R.id.fileName)).getText().toString());
        shareScreen.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the send intent is carried inside it as EXTRA_INTENT.
        Intent send = shadowOf(shareScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String stream = String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The stream must be a FileProvider URI under the package's ".provider" authority that
        // ends in the saved file name.
        assertTrue(stream, stream.startsWith("content://" + app.getPackageName() + ".provider/") && stream.endsWith("/" + title + ".mp3"));
        return path;
    }

    /**
     * Clicks save, types the title and confirms, then returns without waiting for the mix.
     */
    private static void confirmSave(U_MainActivity main, String title) {
        main.findViewById(R.id.save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(title);
        dialog.findViewById(R.id.okay).performClick();
    }

    /** Robolectric's MediaMetadataRetriever decodes nothing: it is told the lengths ffprobe reads. */
    private static void knowDurations() throws Exception {
        for (String p : new String[]{U_MainActivity.music1Path, U_MainActivity.music2Path, U_MainActivity.silencePath}) {
            // Converts ffprobe's seconds to whole milliseconds: 3.0 s becomes "3000". A path left
            // null is registered under null as well.
            ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(probe(p) * 1000)));
        }
    }

    private Intent nextStarted(U_MainActivity main, Class<?> screen) {
        // Idles first so that a screen start posted by the click has happened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void clickRow(RecyclerView list, int position) {
        // An exact 1080 × 1920 measure and layout make the RecyclerView bind its rows; without a
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The click goes to the row's R.id.rel child, which holds the row's click listener.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long rawSize(int id) throws Exception {
        long size = 0;
        try (InputStream in = app.getResources().openRawResource(id)) {
            byte[] buffer = new byte[4096];
            // Counts the bytes read until read() stops returning a positive count, giving the
            // resource's full length.
            for (int n; (n = in.read(buffer)) > 0; ) {
                size += n;
            }
        }
        return size;
    }

    /** A sine tone (or silence for 0 Hz) of the given seconds, written by ffmpeg. */
    private File tone(String name, String seconds, int hz) throws Exception {
        File out = new File(work, name);
        // At 0 Hz a mono null source gives silence; any other value gives a sine at that
        // frequency. Both are sampled at 22050 Hz.
        String source = hz == 0 ? "anullsrc=r=22050:cl=mono" : "sine=frequency=" + hz + ":sample_rate=22050";
        // Runs the app's own ffmpeg binary. -nostdin keeps it from reading the console, -y
        // overwrites earlier files, and -t cuts the endless lavfi source to the given seconds.
        run(CommandExecutor.binary, "-nostdin", "-y", "-f", "lavfi", "-i", source, "-t", seconds, "-c:a", "libmp3lame", out.getAbsolutePath());
        return out;
    }

    private static double probe(String path) throws Exception {
        // Prints only the container duration in seconds, with no key name, so the trimmed output
        // parses as a double.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).trim());
    }

    private static String run(String... command) throws Exception {
        // Merging stderr into stdout lets one reader drain all output, so the process cannot block
        // on an unread pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = in.readLine()) != null; ) {
                out.append(line).append('\n');
            }
        }
        // A non-zero exit fails the test, with the collected output as the message.
        assertEquals(out.toString(), 0, process.waitFor());
        return out.toString();
    }
}
