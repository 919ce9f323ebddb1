/*
 * Turns a tap into a view intent for the store URL that NetworkUtils.getPlayStoreUrl builds from
 * packageName, launched from the stored splash activity.
 */
package callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_SplashScreen;

import common.NetworkUtils;

/** "Install Now" of the new-app dialog: opens the store page of the app's new package. */
public class InstallClickListener implements View.OnClickListener {
    public SU_SplashScreen activity;
    public String packageName;

    public InstallClickListener(SU_SplashScreen activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // If no installed app can open that URL, startActivity throws ActivityNotFoundException;
        // catching it makes the tap end in a toast instead of a crash.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(NetworkUtils.getPlayStoreUrl(packageName))));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
