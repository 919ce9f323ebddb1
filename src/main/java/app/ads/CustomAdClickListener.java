package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import common.NetworkUtils;

/**
 * The install button of a custom native: an entry whose package name is a link ("Play Now") opens
 * it, any other opens the store page of the package.
 */
public class CustomAdClickListener implements View.OnClickListener {
    private final AdItem adItem;

    public CustomAdClickListener(AdManager2 adManager, AdItem adItem) {
        this.adItem = adItem;
    }

    @Override
    public void onClick(View view) {
        String link = adItem.packageName.contains("http") ? adItem.packageName : NetworkUtils.getPlayStoreUrl(adItem.packageName);
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(view.getContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
