/*
 * Copies the tapped row's label text into one EchoSettings field picked by the host screen's
 * parameter type, then closes that screen.
 */
package app.ringtones;

import android.view.View;

import com.talrenex.soundmixer.multisongplay.AppContent.U_EchoParamActivity;

public class EchoItemClickListener implements View.OnClickListener {
    public final U_EchoParamActivity.EchoParamAdapter activity;
    public final U_EchoParamActivity.EchoParamAdapter.EchoParamViewHolder holder;

    public EchoItemClickListener(U_EchoParamActivity.EchoParamAdapter activity, U_EchoParamActivity.EchoParamAdapter.EchoParamViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Types 1, 2 and 3 set in gain, out gain and delay; any other type, such as 4 or 0, sets
        // decay. Each value is kept as the label's raw string.
        int type=activity.host.paramType;
        if(type==1)
            EchoSettings.inGain=holder.label.getText().toString();
        else if(type==2)
            EchoSettings.outGain=holder.label.getText().toString();
        else if(type==3)
            EchoSettings.delay=holder.label.getText().toString();
        else  EchoSettings.decay=holder.label.getText().toString();
        activity.host.onBackPressed();
    }
}
