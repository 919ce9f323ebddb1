package listener;

import android.view.View;

import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_SecondSplashActivity;

/** Close button of the promoted-app dialog (the dialog cannot be cancelled otherwise). */
public class AdCloseListener implements View.OnClickListener {
    public SU_SecondSplashActivity activity;

    public AdCloseListener(SU_SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.adDialog.dismiss();
    }
}
