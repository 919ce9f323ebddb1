/*
 * Handles taps on the main screen's rows by mode. Mode 0 shows the scroll view again, hides the
 * music list and clears the second track. Modes 1 and 2 reset the echo settings and open the
 * text-to-speech or recorder screen through launchAfterAd. Other modes do nothing.
 */
package app.ringtones;

import android.content.Intent;
import android.view.View;

import com.talrenex.soundmixer.multisongplay.AppContent.U_MainActivity;
import com.talrenex.soundmixer.multisongplay.AppContent.U_RecorderAct;
import com.talrenex.soundmixer.multisongplay.AppContent.U_TextToSpeechActivity;
import com.talrenex.soundmixer.multisongplay.R;

public class RowClickListener implements View.OnClickListener {
    public final U_MainActivity.SongListAdapter activity;
    public final int mode;

    public RowClickListener(U_MainActivity.SongListAdapter activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {
            case 0:
                activity.host.scrollView.setVisibility(View.VISIBLE);
                activity.host.musicList.setVisibility(View.GONE);

                // selectedIndex records the chosen mode as 0, 1 or 2.
                U_MainActivity.selectedIndex=0;
                U_MainActivity.music2Path=null;
                U_MainActivity.music2Title=null;
                // Clearing path and title alone would leave the old name shown, so the label is
                // reset to postfixes[0].
                U_MainActivity.music2Label.setText(U_MainActivity.postfixes[0]);

                activity.host.headingText.setText(activity.host.getResources().getText(R.string.app_name));

                break;

            case 1:
                U_MainActivity.selectedIndex=1;
                // Echo defaults as strings: in and out gain 0.6, delay 110, decay 0.5; mode 2 sets
                // the same.
                EchoSettings.inGain="0.6";
                EchoSettings.outGain="0.6";
                EchoSettings.delay="110";
                EchoSettings.decay="0.5";
                activity.host.launchAfterAd(new Intent(activity.host.getApplicationContext(), U_TextToSpeechActivity.class));
                activity.host.headingText.setText(activity.host.getResources().getText(R.string.app_name));
                break;

            case 2:
                U_MainActivity.selectedIndex=2;
                EchoSettings.inGain="0.6";
                EchoSettings.outGain="0.6";
                EchoSettings.delay="110";
                EchoSettings.decay="0.5";
                // Unlike mode 1, the host itself is the intent context and the heading is left
                // unchanged.
                activity.host.launchAfterAd(new Intent(activity.host, U_RecorderAct.class));
                break;
        }
    }
}
