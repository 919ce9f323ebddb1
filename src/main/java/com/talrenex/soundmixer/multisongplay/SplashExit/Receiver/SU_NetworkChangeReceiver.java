/*
 * Reacts to a broadcast by refreshing the promoted-app list of the screen that created it. The
 * screen is chosen by the type of the stored context, not by the broadcast's own context or intent
 * contents. The first splash and exit screens reload through their own loadApps. For the second
 * splash screen, the receiver fetches the list itself and fills that screen's public fields.
 */
package com.talrenex.soundmixer.multisongplay.SplashExit.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_ExitActivity;
import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_FirstSplashActivity;
import com.talrenex.soundmixer.multisongplay.SplashExit.activities.SU_SecondSplashActivity;

import app.list.AppListAdapter;

import java.util.Collections;

import app.ads.AdManager2;

public class SU_NetworkChangeReceiver extends BroadcastReceiver {
    public Context context;


    public SU_NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.context instanceof SU_FirstSplashActivity) {
            ((SU_FirstSplashActivity) this.context).loadApps();
        } else if (this.context instanceof SU_SecondSplashActivity) {
            final SU_SecondSplashActivity exit = (SU_SecondSplashActivity) this.context;
            exit.adList = AdManager2.getInstance(exit).fetchMoreApps();
            // Shuffled here, so each broadcast can show the same apps in a new order.
            Collections.shuffle(exit.adList);
            if (exit.adList.size() > 0) {
                exit.noInternetView.setVisibility(View.GONE);
                exit.moreAppsLayout.setVisibility(View.VISIBLE);
                // Integer division happens before the cast: a 1080 px wide screen gives 216 px per
                // item.
                int itemWidth = (int) (exit.getResources().getDisplayMetrics().widthPixels / 5);
                exit.appsAdapter = new AppListAdapter(exit, exit.adList, itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                exit.appsRecyclerView.setAdapter(exit.appsAdapter);
            } else {
                // An empty fetch hides the list and shows the no-internet view instead.
                exit.moreAppsLayout.setVisibility(View.GONE);
                exit.noInternetView.setVisibility(View.VISIBLE);
            }
        } else if (this.context instanceof SU_ExitActivity) {
            ((SU_ExitActivity) this.context).loadApps();
        }
    }
}
