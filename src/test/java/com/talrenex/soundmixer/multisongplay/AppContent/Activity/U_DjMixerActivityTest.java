/*
 * Exercises the DJ mixer screen under Robolectric, with its media players faked. setUp gives every
 * player source a known duration and builds the activity through resume. Each test then presses
 * controls and reads the static deck and loop player arrays, the scratch and effect sound pools,
 * and the images shown. The two nested providers answer media store queries under its authority,
 * so the track list that the load buttons open has rows to show. Loading a track is followed
 * across both screens, and the result is handed back before the mixer resumes.
 */
package com.talrenex.soundmixer.multisongplay.AppContent.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrenex.soundmixer.multisongplay.R;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // S_MyApplication is not joined yet
public class U_DjMixerActivityTest {
    /**
     * The media store row carries this full path. The list shows only its last segment,
     * "track.mp3", and a loaded deck's data source must equal this path.
     */
    private static final String TRACK = "/storage/emulated/0/Music/track.mp3";

    /** The media store as the picker queries it: one external music row. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The row is filled against the caller's projection in order, so it assumes two columns:
         * an id, then the path. MatrixCursor rejects a row of any other length. URIs other than
         * external audio get an empty cursor with the same columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{1, TRACK});
            }
            return cursor;
        }
        /**
         * The remaining operations are inert; the picker only queries.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The same, with a music row the store holds no path for ahead of the track. */
    public static class NoPathMediaProvider extends MediaProvider {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
                // The null-path row comes first, so a list that skipped nothing would show it at
                // position 0 instead of the track.
                cursor.addRow(new Object[]{2, null});
                cursor.addRow(new Object[]{1, TRACK});
            }
            return cursor;
        }
    }

    /**
     * The controller is kept so tests can drive this same activity through pause, resume and
     * destroy.
     */
    private ActivityController<U_DjMixerActivity> controller;
    private U_DjMixerActivity dj;

    @Before
    public void setUp() {
        // Every data source the activity sets is reported as 2000 ms long with no preparation
        // delay, so any player it creates can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The start menu's DJ button starts the mixer with this Intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), U_DjMixerActivity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views and players exist before any test runs.
        controller = Robolectric.buildActivity(U_DjMixerActivity.class, intent).setup();
        dj = controller.get();
    }

    /**
     * Only an ACTION_DOWN at (0, 0) is sent, so this reaches handlers that act on the press
     * through a touch listener. A plain click listener would not fire without the matching
     * ACTION_UP.
     */
    private void touch(int id) {
        dj.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /**
     * Returns the resource id that the ImageView's current drawable was inflated from, so it can
     * be compared with R.drawable ids.
     */
    private int image(int id) {
        return shadowOf(((ImageView) dj.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void decksStartWithTheBeatsPlayPauseStopAndScratch() {
        // Index 0 is deck A and index 1 is deck B; both are preloaded with their raw beats.
        MediaPlayer deckA = U_DjMixerActivity.deckPlayers[0];
        assertEquals(R.raw.record1_beat, shadowOf(deckA).getSourceResId());
        assertEquals(R.raw.record2_beat, shadowOf(U_DjMixerActivity.deckPlayers[1]).getSourceResId());
        assertFalse(deckA.isPlaying());
        touch(R.id.iv_record1);
        // A record touched while its deck is stopped must not play a scratch.
        assertFalse(shadowOf(dj.scratchPool1).wasResourcePlayed(R.raw.scratch3));

        touch(R.id.iv_playA);
        assertTrue(deckA.isPlaying());
        assertEquals(R.drawable.s_pause, image(R.id.iv_playA));
        // While the deck plays, the record view carries the rotation animation.
        assertSame(dj.rotateAnimA, dj.record1View.getAnimation());
        touch(R.id.iv_record1);
        assertTrue(shadowOf(dj.scratchPool1).wasResourcePlayed(R.raw.scratch3));

        touch(R.id.iv_playA);
        assertFalse(deckA.isPlaying());
        assertEquals(R.drawable.pl, image(R.id.iv_playA));

        // Restart, move off the start, then stop. Idling the main looper runs any work that stop
        // posted before the position is read.
        touch(R.id.iv_playA);
        deckA.seekTo(500);
        touch(R.id.iv_stopA);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(deckA.isPlaying());
        // Stop rewinds to position 0, not just pauses, and leaves deck B untouched.
        assertEquals(0, deckA.getCurrentPosition());
        assertFalse(U_DjMixerActivity.deckPlayers[1].isPlaying());
    }

    @Test
    public void levelBarsAndCrossfaderSetTheDeckVolumes() {
        // maxVolume is copied into a float so the expected level divisions are float divisions.
        // With integer division, any level below the maximum would give 0.
        float max = dj.maxVolume;
        SeekBar levelA = dj.findViewById(R.id.sb_levelA_volume);
        SeekBar levelB = dj.findViewById(R.id.sb_levelB_volume);
        // Deck A: level A / max * (1 - crossfader); deck B: level B / max * crossfader.
        assertEquals(levelA.getProgress() / max * 0.5f, shadowOf(U_DjMixerActivity.deckPlayers[0]).getLeftVolume(), 1e-4);
        ((SeekBar) dj.findViewById(R.id.sb_AB_volume)).setProgress(75);
        // With the crossfader at 75, deck A gets level A / max × (1 − 0.75) = 0.25 of its level,
        // and deck B gets 0.75 of its own.
        assertEquals(levelA.getProgress() / max * 0.25f, shadowOf(U_DjMixerActivity.deckPlayers[0]).getLeftVolume(), 1e-4);
        assertEquals(levelB.getProgress() / max * 0.75f, shadowOf(U_DjMixerActivity.deckPlayers[1]).getLeftVolume(), 1e-4);
        levelB.setProgress(dj.maxVolume);
        // Level B at maximum gives 1 × 0.75 = 0.75, and the right channel is set as well as the
        // left.
        assertEquals(0.75f, shadowOf(U_DjMixerActivity.deckPlayers[1]).getRightVolume(), 1e-4);
        levelA.setProgress(0);
        // A level of 0 mutes deck A whatever the crossfader position.
        assertEquals(0f, shadowOf(U_DjMixerActivity.deckPlayers[0]).getLeftVolume(), 1e-4);
    }

    @Test
    public void leavingTheMixerReleasesItsEqualizer() {
        Equalizer equalizer = dj.equalizer;
        // Runs the full teardown through onDestroy, where the equalizer must be released.
        controller.pause().stop().destroy();
        // A released effect is uninitialized, so reading it throws.
        assertThrows(IllegalStateException.class, equalizer::getEnabled);
    }

    @Test
    public void loopPadTogglesItsLoop() {
        // Pad 4 (index 3) is bound to the raw clip loop7.
        MediaPlayer loop = U_DjMixerActivity.loopPlayers[3];
        assertEquals(R.raw.loop7, shadowOf(loop).getSourceResId());
        touch(R.id.iv_loop4);
        assertTrue(loop.isPlaying());
        // While its loop plays, the pad shows btn1_off; when stopped it shows btn_1 again.
        assertEquals(R.drawable.btn1_off, image(R.id.iv_loop4));
        touch(R.id.iv_loop4);
        assertFalse(loop.isPlaying());
        assertEquals(R.drawable.btn_1, image(R.id.iv_loop4));
        // Toggling one pad leaves the other loops stopped.
        assertFalse(U_DjMixerActivity.loopPlayers[0].isPlaying());
    }

    @Test
    public void fxArrowsWrapAroundTheFourteenNamesAndFxPlaysAtThePitchRate() {
        String[] names = dj.getResources().getStringArray(R.array.fx_array);
        assertEquals(14, names.length);
        TextView fx = dj.findViewById(R.id.btn_fx);
        // Left from the first name wraps to the last, index 13.
        touch(R.id.iv_fx_left);
        assertEquals(names[13], fx.getText().toString());
        touch(R.id.iv_fx_right);
        assertEquals(names[0], fx.getText().toString());
        // Thirteen steps right from index 0 reach index 13, and one more wraps back to 0.
        for (int i = 0; i < 13; i++) {
            touch(R.id.iv_fx_right);
        }
        assertEquals(names[13], fx.getText().toString());
        touch(R.id.iv_fx_right);
        assertEquals(names[0], fx.getText().toString());
        // This last step leaves index 1 selected, so the effect button must play fx2 and not fx1.
        touch(R.id.iv_fx_right);

        ((SeekBar) dj.findViewById(R.id.sb_pitch_fx)).setProgress(75);
        touch(R.id.btn_fx);
        // The pitch bar at 75 must turn into a playback rate of 1.51 in the sound pool call for
        // the selected effect.
        assertEquals(1.51f, shadowOf(dj.effectPool).getResourcePlaybacks(R.raw.fx2).get(0).rate, 1e-4);
        assertFalse(shadowOf(dj.effectPool).wasResourcePlayed(R.raw.fx1));
    }

    @Test
    public void trackPickedInTheListReplacesTheDeckAndKeepsItPlaying() {
        // Registers the fake provider under the media store authority so the list screen's query
        // reaches it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Deck B is playing before the load, to check that its replacement keeps playing.
        touch(R.id.iv_playB);
        MediaPlayer oldB = U_DjMixerActivity.deckPlayers[1];
        touch(R.id.iv_loadB);
        // Pauses the mixer, as it would be while the list screen covers it.
        controller.pause();
        ShadowActivity.IntentForResult picker = shadowOf(dj).getNextStartedActivityForResult();
        assertEquals(U_ListViewActivity.class.getName(), picker.intent.getComponent().getClassName());

        // Builds the list screen from the very intent the mixer started, so it sees the same
        // extras.
        ActivityController<U_ListViewActivity> list = Robolectric.buildActivity(U_ListViewActivity.class, picker.intent).setup();
        ListView listView = list.get().findViewById(R.id.listView1);
        assertEquals("track.mp3", listView.getAdapter().getItem(0));
        shadowOf(listView).performItemClick(0);
        assertTrue(list.get().isFinishing());
        // The order follows the real handover: the list pauses, the mixer receives the result with
        // the captured request code, and then the mixer resumes.
        list.pause();
        shadowOf(dj).receiveResult(picker.intent, shadowOf(list.get()).getResultCode(),
                shadowOf(list.get()).getResultIntent());
        controller.resume();

        MediaPlayer newB = U_DjMixerActivity.deckPlayers[1];
        // The load puts a new player into the static array in place of the old one.
        assertNotSame(oldB, newB);
        assertEquals(DataSource.toDataSource(TRACK), shadowOf(newB).getDataSource());
        assertTrue(newB.isPlaying());
        assertEquals("track.mp3", ((TextView) dj.findViewById(R.id.filename2)).getText().toString());
        assertEquals(R.raw.record1_beat, shadowOf(U_DjMixerActivity.deckPlayers[0]).getSourceResId());
        // Deck A keeps its beat and stays stopped.
        assertFalse(U_DjMixerActivity.deckPlayers[0].isPlaying());
    }

    @Test
    public void trackThatCannotBeOpenedLeavesTheDeckPlayingItsTrack() {
        touch(R.id.iv_playB);
        MediaPlayer oldB = U_DjMixerActivity.deckPlayers[1];
        TextView title = dj.findViewById(R.id.filename2);
        String oldTitle = title.getText().toString();
        // Makes setting this path as a data source throw, as a missing file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/gone.mp3"), new IOException("no such file"));
        touch(R.id.iv_loadB);
        // The result is delivered directly with request code 1 and the "url" and "filename"
        // extras, which the list screen's result is expected to carry.
        dj.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("url", "/gone.mp3").putExtra("filename", "gone.mp3"));
        assertSame(oldB, U_DjMixerActivity.deckPlayers[1]);
        assertTrue(oldB.isPlaying());
        assertEquals(oldTitle, title.getText().toString());
        // On failure the old player, its playback and the title all stay, and a toast names the
        // file.
        assertEquals("Cannot play gone.mp3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackListSkipsAMusicRowWithNoPath() {
        Robolectric.setupContentProvider(NoPathMediaProvider.class, MediaStore.AUTHORITY);
        ListView listView = Robolectric.buildActivity(U_ListViewActivity.class,
                new Intent(dj, U_ListViewActivity.class)).setup().get().findViewById(R.id.listView1);
        // The null-path row is dropped, so only the track remains.
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("track.mp3", listView.getAdapter().getItem(0));
    }
}
