/*
 * Runs the audio pick and merge screens end to end under Robolectric with real audio. addSong
 * generates a tone with the host's ffmpeg, adds its row to a fake media store provider and
 * registers its duration with the shadow metadata retriever. openSelectScreen starts U_SelectAudio
 * in merge mode and waits until every song is listed. row and drag act on its RecyclerViews, and
 * next goes on to U_MergeAudio's naming dialog. The static songs list is shared between the test
 * and the provider and is cleared before each test. The tests check pick order, refusals, default
 * names, previews, failed merges and the share screen, and measure output with ffprobe.
 */
package com.ixneno.music.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talrenex.soundmixer.multisongplay.R;
import com.talrenex.soundmixer.multisongplay.SplashExit.activities.S_ShareActivity;

import helper.AudioUtils;
import model.AudioItem;
import processing.CommandExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class U_SelectAudioTest {
    /**
     * Media store rows in COLUMNS order. The list is static so the provider instance that
     * Robolectric creates reads the same data the test adds.
     */
    static final List<Object[]> songs = new ArrayList<>();
    /**
     * Every projected column must be one of these, since its index picks the value out of a song
     * row.
     */
    static final List<String> COLUMNS = Arrays.asList("_data", "title", "duration", "_size", "album_id", "_display_name");

    /** The device's media store as the app queries it: one row per music file. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns all songs, whatever the selection, arguments or sort order. Only
            // the projected columns are returned, in projection order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] song : songs) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = song[COLUMNS.indexOf(projection[i])];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The screens only read from the store: insert returns null, and delete and update report
         * zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    File music;

    @Before
    public void setUp() {
        // The static list outlives each test, so it is emptied first.
        songs.clear();
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        // Tests create files in the merge output folder before any merge runs, so the folder must
        // exist.
        new File(AudioUtils.ROOT_PATH).mkdirs();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Runs a host command with stderr merged into stdout and returns only its first output line,
     * which is enough for ffprobe's single duration line. The test fails unless the command exits
     * with 0.
     */
    String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        assertEquals(0, process.waitFor());
        return out;
    }

    /** A real sine tone of the given length, listed in the media store. */
    File addSong(String name, int millis, int frequency) throws Exception {
        File file = new File(music, name);
        file.getParentFile().mkdirs();
        // A lavfi sine source at 22050 Hz gives a tone of the requested length, so 1500 ms becomes
        // duration=1.5. The format follows the name: wav for .wav names and mp3 for all others,
        // including a name with no extension.
        run("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=" + frequency + ":duration=" + millis / 1000.0,
                "-ar", "22050", "-f", name.endsWith(".wav") ? "wav" : "mp3", file.getPath());
        // The regex drops everything from the first dot of the file name, so first.mp3 is titled
        // first. Album id is always 0.
        songs.add(new Object[]{file.getPath(), file.getName().replaceAll("\\..*", ""), (long) millis, file.length(), 0L, file.getName()});
        // The shadow retriever reads no real file, so the duration is registered under the path.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        return file;
    }

    void idle() {
        // Runs main-looper tasks that fall due within the next 50 ms of fake clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The start menu's merge button: U_SelectAudio with PassValue MERGE_AUDIO, once the song list is loaded. */
    U_SelectAudio openSelectScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), U_SelectAudio.class);
        intent.putExtra("PassValue", "MERGE_AUDIO");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        U_SelectAudio activity = Robolectric.buildActivity(U_SelectAudio.class, intent).setup().get();
        // Songs load off the main thread, so this polls up to 200 times (about 4 s) until the
        // screen lists as many songs as the store holds. Each poll sleeps 20 ms of real time and
        // then idles the looper.
        for (int i = 0; i < 200 && activity.songs.size() < songs.size(); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        assertEquals(songs.size(), activity.songs.size());
        return activity;
    }

    View row(RecyclerView list, int position) {
        idle();
        // The idle lets the list lay out first; findViewHolderForAdapterPosition only finds rows
        // that are laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the selected row at from by its handle to the row at to, with the events a finger sends. */
    void drag(U_SelectAudio activity, int from, int to) {
        RecyclerView list = activity.recyclerView;
        View handle = row(list, from).findViewById(R.id.drag);
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The touch point is the handle's centre in the list's own coordinates, taken as the
        // difference of the two window locations.
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        // Ten moves of an eighth of a row each cover 1.25 rows per step of (to - from), so the
        // finger passes the target row. For example, a drag from 0 to 2 moves 2.5 rows.
        float step = (to - from) * row(list, 0).getHeight() / 8f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * step, 0));
            // Idling after each move lets the main-thread work queued by that move run before the
            // next one.
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 10 * step, 0));
        idle();
    }

    /** From the select screen with its picks: Next, then save under the default name. */
    U_MergeAudio next(U_SelectAudio select) {
        select.findViewById(R.id.next_layout).performClick();
        idle();
        // Robolectric only records the started intent, so the merge screen is built by hand from
        // it.
        Intent started = shadowOf(select).getNextStartedActivity();
        assertNotNull(started);
        U_MergeAudio merge = Robolectric.buildActivity(U_MergeAudio.class, started).setup().get();
        merge.findViewById(R.id.save).performClick();
        idle();
        return merge;
    }

    double seconds(File file) throws Exception {
        // Prints the container duration as a bare number of seconds.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()));
    }

    @Test
    public void picksReorderedByDragMergeIntoOneMp3OfTheirSummedLengthAndOpenTheShareScreen() throws Exception {
        // Tones of 1, 2 and 1.5 s, one of them wav, so the merge has to join mixed formats.
        File[] files = {addSong("first.mp3", 1000, 440), addSong("second.wav", 2000, 660), addSong("third.mp3", 1500, 880)};
        // The first pass merges all three picks and the second only the first two, each on a fresh
        // select screen.
        for (int count = 3; count >= 2; count--) {
            U_SelectAudio select = openSelectScreen();
            for (int i = 0; i < count; i++) {
                row(select.songRecyclerView, i).performClick();
            }
            select.findViewById(R.id.up).performClick();
            assertEquals("Next[" + count + "]", select.nextText.getText().toString());
            // Dragging the first pick to the last slot shifts the others up. Three picks become
            // second, third, first; two become second, first.
            drag(select, 0, count - 1);
            List<String> order = new ArrayList<>();
            for (AudioItem item : U_SelectAudio.selectedAudios) {
                order.add(item.path);
            }
            List<String> expected = new ArrayList<>();
            for (int i = 1; i < count; i++) {
                expected.add(files[i].getPath());
            }
            expected.add(files[0].getPath());
            assertEquals(expected, order);

            U_MergeAudio merge = next(select);
            EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.title);
            name.setText("merged" + count);
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            Intent share = null;
            // Polls up to 600 times at 20 ms (about 12 s) for the share screen that follows a
            // finished merge.
            for (int i = 0; i < 600 && share == null; i++) {
                Thread.sleep(20);
                idle();
                share = shadowOf(merge).getNextStartedActivity();
            }
            File out = new File(AudioUtils.ROOT_PATH, "merged" + count + ".mp3");
            assertNotNull(share);
            assertEquals(S_ShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals(out.getPath(), share.getStringExtra("path"));
            // The merged length is the sum of the picks: 1 + 2 + 1.5 = 4.5 s for three, and 1 + 2
            // = 3 s for two, within 0.1 s.
            assertEquals(count == 3 ? 4.5 : 3.0, seconds(out), 0.1);
            // The progress text ends with the total as mm:ss, and 4.5 s shows as 00:04.
            assertTrue(merge.settings.progressText.getText().toString().endsWith("/" + (count == 3 ? "00:04)" : "00:03)")));
            // The executor must be idle again so the next pass can start its own merge.
            assertFalse(CommandExecutor.getInstance(merge).isCommandRunning());
        }
    }

    @Test
    public void oneRemainingPickIsRefused() throws Exception {
        addSong("a.mp3", 1000, 440);
        addSong("b.mp3", 1000, 550);
        U_SelectAudio select = openSelectScreen();
        row(select.songRecyclerView, 0).performClick();
        row(select.songRecyclerView, 1).performClick();
        // Deleting the first pick from the picked list leaves b alone, so the count drops to one.
        row(select.recyclerView, 0).findViewById(R.id.delete).performClick();
        idle();
        assertEquals("Next[1]", select.nextText.getText().toString());
        assertEquals("b", U_SelectAudio.selectedAudios.get(0).title);
        select.findViewById(R.id.next_layout).performClick();
        idle();
        assertEquals("Please Select Atleast 2 Audio", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void theDefaultNameIsTheFirstPicksNameNumberedPastSavedFiles() throws Exception {
        addSong("song.mp3", 1000, 440);
        // The dot is only in the folder name, so the title stays tonem4a and the tone is written
        // as mp3.
        addSong("my.songs/tonem4a", 1000, 550);
        // With song.mp3 and song1.mp3 saved, the default for song is song2. With tonem4a.mp3
        // saved, the default for tonem4a is tonem4a1. The first pick decides which name is used.
        new File(AudioUtils.ROOT_PATH, "song.mp3").createNewFile();
        new File(AudioUtils.ROOT_PATH, "song1.mp3").createNewFile();
        new File(AudioUtils.ROOT_PATH, "tonem4a.mp3").createNewFile();
        for (int first = 0; first < 2; first++) {
            U_SelectAudio select = openSelectScreen();
            row(select.songRecyclerView, first).performClick();
            row(select.songRecyclerView, 1 - first).performClick();
            next(select);
            EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.title);
            assertEquals(first == 0 ? "song2" : "tonem4a1", name.getText().toString());
        }
    }

    /** Lets ShadowMediaPlayer open the file, as a device player would. */
    void playable(File song) {
        // Registers 60 s of media with no prepare delay under the path as a Uri, so the shadow
        // player can prepare it. Songs not registered this way fail to open.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song.getPath())),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void aSongThatCannotOpenIsNotMarkedPlayingAndTheOldPreviewIsReleased() throws Exception {
        // Only a is playable. Tapping b's play must release a's player and leave b unmarked, both
        // on the first tap and on a repeat tap.
        playable(addSong("a.mp3", 1000, 440));
        addSong("b.mp3", 1000, 550);
        U_SelectAudio select = openSelectScreen();
        row(select.songRecyclerView, 0).findViewById(R.id.play).performClick();
        MediaPlayer first = select.player;
        row(select.songRecyclerView, 1).findViewById(R.id.play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertFalse(select.songs.get(1).playing);
        row(select.songRecyclerView, 1).findViewById(R.id.play).performClick();
        assertFalse(select.songs.get(1).playing);
    }

    @Test
    public void aMergePreviewPlaysAndSavingClearsItsMarkAfterAMove() throws Exception {
        playable(addSong("a.mp3", 1000, 440));
        playable(addSong("b.mp3", 1000, 550));
        U_SelectAudio select = openSelectScreen();
        row(select.songRecyclerView, 0).performClick();
        row(select.songRecyclerView, 1).performClick();
        U_MergeAudio merge = next(select);
        ShadowDialog.getLatestDialog().dismiss();
        // Two previews in a row: the first player ends released and the second keeps playing.
        row(merge.recyclerView, 0).findViewById(R.id.play).performClick();
        MediaPlayer first = merge.player;
        row(merge.recyclerView, 1).findViewById(R.id.play).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(merge.player.isPlaying());
        // The rows are swapped before saving, and saving must clear the playing mark on both rows
        // wherever the playing row moved.
        merge.adapter.onRowMoved(0, 1);
        merge.findViewById(R.id.save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertFalse(merge.audioList.get(0).playing || merge.audioList.get(1).playing);
        // Waits for the merge started by OK to finish, so it does not overlap the next test.
        for (int i = 0; i < 600 && CommandExecutor.getInstance(merge).isCommandRunning(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void aPickTheRetrieverCannotReadAddsNothingToTheTotalLength() throws Exception {
        addSong("a.mp3", 1000, 440);
        File unreadable = addSong("b.mp3", 2000, 550);
        // The retriever throws for b, so b's 2000 ms counts as nothing and the total stays at a's
        // 1000.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(unreadable.getPath()), new RuntimeException("setDataSource failed"));
        U_SelectAudio select = openSelectScreen();
        row(select.songRecyclerView, 0).performClick();
        row(select.songRecyclerView, 1).performClick();
        assertEquals(1000, next(select).totalDuration);
    }

    @Test
    public void aMergeThatCannotRunSaysSoClosesItsProgressAndKeepsTheFileOfThatName() throws Exception {
        addSong("a.mp3", 1000, 440);
        addSong("b.mp3", 1000, 550);
        File kept = new File(AudioUtils.ROOT_PATH, "kept.mp3");
        kept.createNewFile();
        U_SelectAudio select = openSelectScreen();
        row(select.songRecyclerView, 0).performClick();
        row(select.songRecyclerView, 1).performClick();
        U_MergeAudio merge = next(select);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.title)).setText("kept");
        // A binary path that does not exist makes the merge fail to start. The finally block
        // restores the path so later tests still run ffmpeg.
        CommandExecutor.binary = "/nonexistent/ffmpeg";
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            idle();
        } finally {
            CommandExecutor.binary = "/usr/bin/ffmpeg";
        }
        assertEquals("Oops..!! Something Went Wrong", ShadowToast.getTextOfLatestToast());
        // The failed merge leaves the existing file of the chosen name in place.
        assertTrue(kept.exists());
        // A command still running that ignores the request to stop.
        CommandExecutor executor = CommandExecutor.getInstance(merge);
        CommandExecutor.Task busy = new CommandExecutor.Task();
        // The shell ignores TERM, prints a line and sleeps. Reading that first byte waits until
        // the trap is set, so a stop request only arrives once it will be ignored.
        busy.process = new ProcessBuilder("sh", "-c", "trap '' TERM; echo; sleep 5").start();
        busy.process.getInputStream().read();
        // Installed as the running task, so the next save meets a command that will not stop. The
        // progress dialog must still close and the same toast appear.
        executor.runningTask = busy;
        try {
            merge.findViewById(R.id.save).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
            idle();
            assertFalse(merge.settings.dialog.isShowing());
            assertEquals("Oops..!! Something Went Wrong", ShadowToast.getTextOfLatestToast());
        } finally {
            // Kills the process forcibly because TERM is trapped, and clears the task so other
            // tests find the executor idle.
            busy.process.destroyForcibly();
            executor.runningTask = null;
        }
    }

    @Test
    public void aVideoWithoutASizeIsLeftOutAndTheOthersAreListed() throws Exception {
        // The first video row has a null size and must be left out; the second has a size and is
        // listed.
        songs.add(new Object[]{"/videos/a.mp4", "a", 1000L, null, 0L, "a.mp4"});
        songs.add(new Object[]{"/videos/b.mp4", "b", 1000L, "2048", 0L, "b.mp4"});
        // Video converter mode is started directly, with no merge extra or flags.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), U_SelectAudio.class).putExtra("PassValue", "IS_VIDEO_CONVERTER");
        U_SelectAudio select = Robolectric.buildActivity(U_SelectAudio.class, intent).setup().get();
        for (int i = 0; i < 200 && select.songs.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, select.songs.size());
        assertEquals("b.mp4", select.songs.get(0).title);
    }

    @Test
    public void aPlayTapPreviewsTheSongInTheAppAndItsEndClearsThePauseState() throws Exception {
        File song = addSong("tone.mp3", 1000, 440);
        // The same registration as playable, so the shadow player can open the tone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song.getPath())),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        U_SelectAudio select = openSelectScreen();
        row(select.songRecyclerView, 0).findViewById(R.id.play).performClick();
        idle();
        // The preview plays inside the app, so no other activity is started.
        assertNull(shadowOf(select).getNextStartedActivity());
        assertTrue(select.songs.get(0).playing);
        assertEquals(View.VISIBLE, row(select.songRecyclerView, 0).findViewById(R.id.equilizer).getVisibility());
        // Calling the completion callback directly stands in for the end of playback.
        select.onCompletion(select.player);
        assertFalse(select.songs.get(0).playing);
        assertEquals(View.INVISIBLE, row(select.songRecyclerView, 0).findViewById(R.id.equilizer).getVisibility());
    }

    @Test
    public void addSongAppendsPicksToTheMergeListAndBackIconsCloseBothScreens() throws Exception {
        addSong("a.mp3", 1000, 440);
        addSong("b.mp3", 1000, 550);
        addSong("c.mp3", 1000, 660);
        U_SelectAudio select = openSelectScreen();
        row(select.songRecyclerView, 0).performClick();
        row(select.songRecyclerView, 1).performClick();
        U_MergeAudio merge = next(select);
        ShadowDialog.getLatestDialog().dismiss();
        merge.findViewById(R.id.addsong).performClick();
        // addsong starts the select screen for a result with request code 1001. That screen is
        // built from the same intent and picks c.
        ShadowActivity.IntentForResult request = shadowOf(merge).getNextStartedActivityForResult();
        assertEquals(1001, request.requestCode);
        U_SelectAudio append = Robolectric.buildActivity(U_SelectAudio.class, request.intent).setup().get();
        for (int i = 0; i < 200 && append.songs.size() < 3; i++) {
            Thread.sleep(20);
            idle();
        }
        row(append.songRecyclerView, 2).performClick();
        append.findViewById(R.id.next_layout).performClick();
        idle();
        // In this mode Next accepts a single pick and finishes the screen with the picks as its
        // result.
        assertTrue(append.isFinishing());
        // The result intent is passed to the merge screen by hand, with the original request
        // intent and RESULT_OK.
        shadowOf(merge).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(append).getResultIntent());
        idle();
        assertEquals(3, merge.adapter.getItemCount());
        assertEquals("c", merge.audioList.get(2).title);
        // The total of 3000 ms is the first two picks plus c, at 1000 ms each.
        assertEquals(3000, merge.totalDuration);
        // Each back icon finishes its own screen.
        merge.findViewById(R.id.iv_back).performClick();
        select.findViewById(R.id.iv_back).performClick();
        idle();
        assertTrue(merge.isFinishing());
        assertTrue(select.isFinishing());
    }
}
