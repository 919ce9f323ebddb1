package listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_SecondSplashActivity;

import app.ads.AdItem2;
import common.NetworkUtils;

/**
 * Install button of the promoted-app dialog: opens the app shown (the first of the shuffled list) when installed,
 * else the link after "/" in its name, else its store page.
 */
public class AdInstallListener implements View.OnClickListener {
    public SU_SecondSplashActivity activity;

    public AdInstallListener(SU_SecondSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdItem2 app = activity.shuffledAds.get(0);
        if (app.installed) {
            Intent open = activity.getPackageManager().getLaunchIntentForPackage(app.packageName);
            if (open != null) {
                activity.startActivity(open);
            }
            return;
        }
        try {
            // A link item's package name holds "http"; else all after the first "/" of the title.
            String[] parts = app.appName.split("/", 2);
            String link = app.packageName.contains("http") ? app.packageName : parts.length > 1 ? parts[1] : NetworkUtils.getPlayStoreUrl(app.packageName);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
