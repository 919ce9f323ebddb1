/*
 * Drives the DJ mixer screen through deck B's equalizer button. The dialog must use the equalizer
 * already registered for deck B's audio session. It must write a slider's change to the matching
 * band and show the level in dB. Once the dialog is closed, pausing the activity must stop the
 * deck.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrenex.soundmixer.multisongplay.AppContent.Activity.U_DjMixerActivity;
import com.talrenex.soundmixer.multisongplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // S_MyApplication is not joined yet
public class EqualizerDialogTest {
    @Test
    public void eqBChangesABandLevelOnDeckBsSessionAndClosingLetsPausePauseTheDecks() {
        // Every data source reports a 2000 ms duration and no preparation delay, so the decks load
        // without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), U_DjMixerActivity.class);
        ActivityController<U_DjMixerActivity> controller =
                Robolectric.buildActivity(U_DjMixerActivity.class, intent).setup();
        U_DjMixerActivity dj = controller.get();
        MediaPlayer deckB = U_DjMixerActivity.deckPlayers[1];
        // The deck must be playing so that the final assert can see the pause stop it.
        deckB.start();
        // Robolectric's equalizer answers a band level never set with 4 bytes where a short goes,
        // so the deck's equalizer gets its levels once before the dialog reads them.
        Equalizer equalizer = new Equalizer(0, deckB.getAudioSessionId());
        for (short band = 0; band < 5; band++) {
            equalizer.setBandLevel(band, (short) 0);
        }
        // Keyed by session id, the same key the dialog's lookup must hit for the assertSame below
        // to pass.
        EqualizerDialog.equalizers.put(deckB.getAudioSessionId(), equalizer);

        dj.findViewById(R.id.btn_eqB).performClick();
        EqualizerDialog dialog = (EqualizerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(5, dialog.bandCount);
        ((SeekBar) dialog.findViewById(R.id.sb_band2)).setProgress(2000);
        assertSame(equalizer, dialog.equalizer);
        // Equalizer levels are in millibels, so 500 is the 5.0 dB the label shows; sb_band2 drives
        // band index 1.
        assertEquals(500, equalizer.getBandLevel((short) 1));
        assertTrue(equalizer.getEnabled());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_band2)).getText().toString().endsWith("5.0 dB"));

        dialog.findViewById(R.id.btn_eq_close).performClick();
        // Lets any work posted by the close click run before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // With this flag false after closing, the onPause driven by controller.pause() is expected
        // to stop deck B.
        assertFalse(dj.launchingActivity);
        controller.pause();
        assertFalse(deckB.isPlaying());
    }
}
