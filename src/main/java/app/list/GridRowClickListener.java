/*
 * Handles a tap on a grid cell. Installed items are launched through their launch intent. Other
 * items open a link chosen, in this order, from the package name, the title text after its first
 * slash, or the store URL for the package name. The adapter's items are read at click time, using
 * the position fixed when the listener was made.
 */
package app.list;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import common.NetworkUtils;

public class GridRowClickListener implements View.OnClickListener {
    public final GridAppAdapter adapter;
    public final int position;

    public GridRowClickListener(GridAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.items.get(position).installed) {
            Intent i = adapter.context.getPackageManager().getLaunchIntentForPackage(adapter.items.get(position).packageName);
            if (i != null) {
                adapter.context.startActivity(i);
            }
        } else {
            try {
                // The limit of 2 keeps everything after the first slash together, so a title
                // "Name/a/b" yields "a/b" as the link.
                String[] app_name = adapter.items.get(position).appName.split("/", 2);
                if (adapter.items.get(position).packageName.contains("http")) {
                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.items.get(position).packageName)));
                } else if (app_name.length > 1) {
                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_name[1])));
                } else {
                    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(NetworkUtils.getPlayStoreUrl(adapter.items.get(position).packageName))));
                }
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
