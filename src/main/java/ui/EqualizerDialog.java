package ui;

import android.app.Dialog;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrenex.soundmixer.multisongplay.AppContent.Activity.U_DjMixerActivity;
import com.talrenex.soundmixer.multisongplay.R;

/**
 * Five-band equalizer on the audio session stored in U_DjMixerActivity.audioSessionId before the
 * dialog is built. Slider progress is the band level in millibels shifted by 1500, as in
 * U_EqualizerView.
 */
public class EqualizerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
    /**
     * One equalizer per session, kept after the dialog closes so the deck keeps its settings (an
     * effect goes away when its last instance is released).
     */
    public static final SparseArray<Equalizer> equalizers = new SparseArray<>();

    public final U_DjMixerActivity host;
    public final int[] bandSeekBarIds = new int[]{R.id.sb_band1, R.id.sb_band2,
            R.id.sb_band3, R.id.sb_band4, R.id.sb_band5};
    public final int[] bandLabelIds = new int[]{R.id.tv_band1, R.id.tv_band2,
            R.id.tv_band3, R.id.tv_band4, R.id.tv_band5};
    public Equalizer equalizer;
    public int bandCount;

    public EqualizerDialog(U_DjMixerActivity host) {
        super(host);
        this.host = host;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The caller requests the window feature before show(), so the content is set here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_equalizer_dialog);
        int session = U_DjMixerActivity.audioSessionId;
        equalizer = equalizers.get(session);
        if (equalizer == null) {
            equalizer = new Equalizer(0, session);
            equalizers.put(session, equalizer);
        }
        equalizer.setEnabled(true);
        bandCount = Math.min(equalizer.getNumberOfBands(), bandSeekBarIds.length);
        for (int i = 0; i < bandCount; i++) {
            SeekBar slider = (SeekBar) findViewById(bandSeekBarIds[i]);
            slider.setProgress(equalizer.getBandLevel((short) i) + 1500);
            showLevel(i);
            slider.setOnSeekBarChangeListener(this);
        }
        findViewById(R.id.btn_eq_close).setOnClickListener(v -> dismiss());
        // The mixer pauses its decks in onPause again once the dialog is gone.
        setOnDismissListener(dialog -> host.launchingActivity = false);
    }

    /** Shows the band's centre frequency and level, e.g. "230 Hz: 3.0 dB". */
    public void showLevel(int band) {
        TextView label = (TextView) findViewById(bandLabelIds[band]);
        label.setText(equalizer.getCenterFreq((short) band) / 1000 + " Hz: "
                + equalizer.getBandLevel((short) band) / 100f + " dB");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (int i = 0; i < bandCount; i++) {
            if (seekBar.getId() == bandSeekBarIds[i]) {
                equalizer.setBandLevel((short) i, (short) (progress - 1500));
                showLevel(i);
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
}
