/*
 * Click handler for the update dialog's button. It opens the link it was built with as an
 * ACTION_VIEW intent; unlike the install button, it takes the URL as given rather than building
 * one from a package name.
 */
package callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_SplashScreen;

/** "Update Now" of the update dialog: opens the given store link of this app. */
public class UpdateClickListener implements View.OnClickListener {
    public SU_SplashScreen activity;
    public String link;

    public UpdateClickListener(SU_SplashScreen activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            // When no app can open the link, the ActivityNotFoundException becomes a toast.
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
