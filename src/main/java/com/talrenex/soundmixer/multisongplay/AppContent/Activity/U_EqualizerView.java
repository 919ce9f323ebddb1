/*
 * Shows one slider per equalizer band, at most five, for the audio session id passed in the
 * starting intent, and moving a slider changes that band's level. onCreate reads the session id
 * and finishes at once if it is absent; otherwise it attaches an android.media.audiofx.Equalizer,
 * sets each slider from the band's current level, registers this activity as the listener and
 * enables the effect. onProgressChanged finds the band by matching the slider's view id against
 * bandSeekBarIds, and onDestroy releases the equalizer.
 */
package com.talrenex.soundmixer.multisongplay.AppContent.Activity;

import android.app.Activity;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.talrenex.soundmixer.multisongplay.R;

import android.content.Intent;

public class U_EqualizerView extends Activity implements SeekBar.OnSeekBarChangeListener {

    public short currentBand;
    public short[] bandLevelRange;
    public SeekBar[] bandSliders;

    public int audioSessionId;
    public int bandCount;
    public final int[] bandSeekBarIds;
    public Equalizer equalizer;

    public U_EqualizerView() {
        currentBand = 0;
        bandLevelRange = new short[2];
        // These ids are in band order, so index i is band i. Bands past the fifth get no slider.
        bandSeekBarIds = new int[]{R.id.sb_band1, R.id.sb_band2,
                R.id.sb_band3, R.id.sb_band4, R.id.sb_band5};
    }

    /**
     * Returns RESULT_OK with no data and closes the screen; the view argument is not read.
     */
    public void Back(View view) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.u_equalizer_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        // The extra key is used exactly as spelled, and -1 is the default when the extra is
        // missing.
        audioSessionId = intent.getIntExtra("nullaudioSessionId", -1);

        if (audioSessionId == -1) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        // Priority 0 attaches the effect to the given session, not to the global output.
        equalizer = new Equalizer(0, audioSessionId);
        // The count is capped by the ids array: a device reporting 8 bands gets 5 sliders, and one
        // reporting 3 gets 3.
        bandCount = Math.min(equalizer.getNumberOfBands(), bandSeekBarIds.length);
        bandSliders = new SeekBar[bandCount];

        // Slider progress is the band level shifted by 1500 so it stays non-negative
        for (int i = 0; i < bandCount; i++) {
            bandSliders[i] = (SeekBar) findViewById(bandSeekBarIds[i]);
            bandSliders[i].setProgress(equalizer.getBandLevel((short) i) + 1500);
            bandSliders[i].setOnSeekBarChangeListener(this);
        }

        bandLevelRange = equalizer.getBandLevelRange();
        short lowerEqualizerBandLevel = bandLevelRange[0];
        short upperEqualizerBandLevel = bandLevelRange[1];

        // Steps currentBand through every band the device reports, not only those with sliders,
        // reading each band's frequency range and level into locals; afterwards currentBand equals
        // the band count.
        for (short i = 0; i < equalizer.getNumberOfBands(); ++i) {
            equalizer.getBandFreqRange(currentBand);
            int lowerEqualizerBandFreq = equalizer.getBandFreqRange(currentBand)[0];
            int upperEqualizerBandFreq = equalizer.getBandFreqRange(currentBand)[1];
            int equalizerBandLevel = equalizer.getBandLevel(currentBand);
            currentBand++;
        }
        equalizer.getEnabled();
        // The effect is enabled only after every slider has been seeded, so the seeding itself
        // changes no band level.
        equalizer.setEnabled(true);
        equalizer.getEnabled();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (int i = 0; i < bandCount; i++) {
            if (seekBar.getId() == bandSeekBarIds[i]) {
                // Undoes the 1500 shift, so progress 2100 sets 600 and progress 0 sets -1500 in
                // the equalizer's millibel units; break stops at the first id that matches.
                equalizer.setBandLevel((short) i, (short) (progress - 1500));
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Released here because the equalizer stays attached to the session until release is called.
     */
    @Override
    public void onDestroy() {
        // Null when onCreate finished early for want of a session id.
        if (equalizer != null) {
            equalizer.release();
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
