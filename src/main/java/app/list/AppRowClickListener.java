package app.list;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import common.NetworkUtils;

/**
 * Row click handler bound to one adapter position; the item is looked up again at click time, so
 * it acts on whatever the list holds at that index then.
 */
public class AppRowClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    public final int position;

    public AppRowClickListener(AppListAdapter adapter, int position) {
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
                // A link item (its package name holds "http") opens that link, as its title holds
                // "Name/Label"; else all text after the first "/" in the title is opened as the
                // link; a title without "/" falls back to the store URL built from the package name.
                String[] app_name = adapter.items.get(position).appName.split("/", 2);
                if (adapter.items.get(position).packageName.contains("http")) {
                    adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(adapter.items.get(position).packageName)));
                } else if (app_name.length > 1) {
                    adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(app_name[1])));
                } else {
                    adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(NetworkUtils.getPlayStoreUrl(adapter.items.get(position).packageName))));
                }
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(adapter.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }
    }
}
