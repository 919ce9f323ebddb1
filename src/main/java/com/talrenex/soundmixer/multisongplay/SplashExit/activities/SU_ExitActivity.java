/*
 * Runs the exit screen. loadApps reads a JSON list of promoted apps from the "ad_pref" preferences
 * and turns each entry into an AdItem2 with a random rating and size and an installed flag. It
 * shows them in a three-column grid, or shows the no_internet layout when the list is empty.
 * Tapping the exit icon opens a rating dialog that promotes the first listed app not currently
 * installed, with open, visit or download actions. A connectivity receiver, registered in onResume
 * and removed in onPause, calls loadApps again on each broadcast it gets. The apps field feeds the
 * dialog and is replaced only by a non-empty load.
 */
package com.talrenex.soundmixer.multisongplay.SplashExit.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.NetworkUtils;
import com.bumptech.glide.Glide;

import com.talrenex.soundmixer.multisongplay.R;
import com.talrenex.soundmixer.multisongplay.SplashExit.Receiver.SU_NetworkChangeReceiver;

import app.list.GridAppAdapter;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdItem2;
import app.ads.AdManager2;

import com.bumptech.glide.request.RequestOptions;

public class SU_ExitActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built by loadApps; the iv_bottom toggle reads its item count to scroll to the end.
     */
    public GridAppAdapter appAdapter;
    /**
     * Holds the result of the last loadApps call, empty or not; apps gets the same list only when
     * it is non-empty.
     */
    public ArrayList<AdItem2> appList;
    public RecyclerView appListView;
    public RelativeLayout adLayout;
    public LinearLayout backLayout;
    /**
     * Source list for the rating dialog; it starts empty, so before the first non-empty load the
     * dialog promotes no app.
     */
    public ArrayList<AdItem2> apps = new ArrayList<>();
    public ImageView iconView;
    public ImageView installButton;
    public LinearLayout noInternetLayout;
    /**
     * Recreated on each exit tap; onResume refreshes its contents only while it is showing.
     */
    public Dialog rateDialog;
    public TextView rateNumberView;
    /**
     * Index into apps of the promoted app; it keeps its previous value when every listed app is
     * installed.
     */
    public int selectedIndex = 0;
    /**
     * A new instance is created on each onResume; onPause unregisters the one registered last.
     */
    public SU_NetworkChangeReceiver networkReceiver;
    public TextView titleView;
    /**
     * True when the grid was last sent to item 0 and the arrow has rotation 0; it starts true.
     */
    public boolean expanded = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.su_activity_exit);
        findViewById(R.id.iv_bottom).startAnimation(AnimationUtils.loadAnimation(this, R.anim.su_scale_alpha_splash2));
        ((TextView) findViewById(R.id.trending)).setAnimation(AnimationUtils.loadAnimation(this, R.anim.su_name_left_to_right));
        findViewById(R.id.iv_exit).startAnimation(AnimationUtils.loadAnimation(this, R.anim.su_exit_right_to_left));
        this.noInternetLayout = (LinearLayout) findViewById(R.id.no_internet);
        this.appListView = (RecyclerView) findViewById(R.id.rvApplist);
        this.appListView.setHasFixedSize(true);
        // Uses three spans, orientation 1 (vertical) and no reversed layout.
        this.appListView.setLayoutManager(new GridLayoutManager(this, 3, 1, false));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bottom:
                // Toggle: the first tap rotates the arrow 180 degrees and jumps to the last item,
                // and the next tap turns it back and jumps to item 0. For example, with 7 apps the
                // first tap scrolls to position 6.
                if (this.expanded) {
                    this.expanded = false;
                    ((ImageView) findViewById(R.id.iv_bottom)).setRotation(180.0f);
                    this.appListView.getLayoutManager().scrollToPosition(this.appAdapter.getItemCount() - 1);
                    return;
                }
                this.expanded = true;
                ((ImageView) findViewById(R.id.iv_bottom)).setRotation(0.0f);
                this.appListView.getLayoutManager().scrollToPosition(0);
                return;
            case R.id.iv_exit:
                // A fresh dialog and fresh view references are made on each tap, so the view
                // fields point into the newest dialog.
                this.rateDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
                this.rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.rateDialog.setContentView(R.layout.su_rate_dialog);
                this.rateDialog.setCancelable(true);
                this.backLayout = (LinearLayout) this.rateDialog.findViewById(R.id.img_back);
                this.adLayout =  this.rateDialog.findViewById(R.id.rl_ad);
                this.titleView = (TextView) this.rateDialog.findViewById(R.id.tv_title);
                this.rateNumberView = (TextView) this.rateDialog.findViewById(R.id.ratenumber);
                this.installButton = (ImageView) this.rateDialog.findViewById(R.id.btn_install);
                this.iconView = (ImageView) this.rateDialog.findViewById(R.id.iv_icon);
                ImageView cancelRate = (ImageView) this.rateDialog.findViewById(R.id.cancel_rate);
                ImageView doneRate = (ImageView) this.rateDialog.findViewById(R.id.done_rate);
                ImageView closeRate = (ImageView) this.rateDialog.findViewById(R.id.iv_rate_close);
                // With no apps, only the plain background is set and the install button gets no
                // listener; in both branches the ad layout stays hidden.
                if (this.apps.size() < 1) {
                    this.adLayout.setVisibility(View.GONE);
                    this.backLayout.setBackgroundResource(R.drawable.sa_cre_background);
                } else {
                    this.adLayout.setVisibility(View.GONE);
                    // Promote the first app in the list that is not installed yet
                    if (NetworkUtils.isAppInstalled(this, this.apps.get(0).packageName)) {
                        // Scans from index 1 for the first app that is not installed at this
                        // moment. For example, installed states [yes, yes, no] pick index 2. If
                        // all apps are installed, the loop ends with no view filled and
                        // selectedIndex unchanged.
                        int x = 1;
                        while (true) {
                            if (x >= this.apps.size()) {
                                break;
                            } else if (!NetworkUtils.isAppInstalled(this, this.apps.get(x).packageName)) {
                                this.selectedIndex = x;
                                ((RatingBar) this.rateDialog.findViewById(R.id.rt_stars)).setRating(Float.parseFloat(this.apps.get(x).rating));
                                // Only the part before the first '/' is shown, so a title
                                // "Name/link" shows "Name"; the rating string, such as "4.7",
                                // doubles as the star value.
                                this.titleView.setText(this.apps.get(x).appName.split("/")[0]);
                                this.rateNumberView.setText(this.apps.get(x).rating);
                                Glide.with(this).load(this.apps.get(x).logoUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(this.iconView);
                                break;
                            } else {
                                x++;
                            }
                        }
                    } else {
                        this.selectedIndex = 0;
                        ((RatingBar) this.rateDialog.findViewById(R.id.rt_stars)).setRating(Float.parseFloat(this.apps.get(0).rating));
                        this.titleView.setText(this.apps.get(0).appName.split("/")[0]);
                        this.rateNumberView.setText(this.apps.get(0).rating);
                        Glide.with(this).load(this.apps.get(0).logoUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(this.iconView);
                    }
                    // The button image follows the installed flag stored by loadApps, not the live
                    // check above. An installed app gets open, a title containing '/' gets visit,
                    // and anything else gets download.
                    if (this.apps.get(this.selectedIndex).installed) {
                        this.installButton.setImageResource(R.drawable.rate_open);
                    } else if (this.apps.get(this.selectedIndex).appName.split("/").length > 1) {
                        this.installButton.setImageResource(R.drawable.rate_visit);
                    } else {
                        this.installButton.setImageResource(R.drawable.rate_download);
                    }
                    this.titleView.setSelected(true);
                    this.installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An installed app is launched through its launch intent; if the
                            // package has none, the tap does nothing.
                            if (SU_ExitActivity.this.apps.get(SU_ExitActivity.this.selectedIndex).installed) {
                                Intent openApp = SU_ExitActivity.this.getPackageManager().getLaunchIntentForPackage(SU_ExitActivity.this.apps.get(SU_ExitActivity.this.selectedIndex).packageName);
                                if (openApp != null) {
                                    SU_ExitActivity.this.startActivity(openApp);
                                    return;
                                }
                                return;
                            }
                            try {
                                String[] status = SU_ExitActivity.this.apps.get(SU_ExitActivity.this.selectedIndex).appName.split("/", 2);
                                // A link item (its package name holds "http") opens that link, as
                                // its title holds "Name/Label"; else all after the first '/' is
                                // opened as given; else the store page for the package is opened.
                                if (SU_ExitActivity.this.apps.get(SU_ExitActivity.this.selectedIndex).packageName.contains("http")) {
                                    SU_ExitActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(SU_ExitActivity.this.apps.get(SU_ExitActivity.this.selectedIndex).packageName)));
                                } else if (status.length > 1) {
                                    SU_ExitActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(status[1])));
                                } else {
                                    SU_ExitActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(NetworkUtils.getPlayStoreUrl(SU_ExitActivity.this.apps.get(SU_ExitActivity.this.selectedIndex).packageName))));
                                }
                            } catch (ActivityNotFoundException e) {
                                // Each of the three view intents ends here with the same toast
                                // when no activity handles it; 1 is Toast.LENGTH_LONG.
                                Toast.makeText(SU_ExitActivity.this, "You don't have Google Play installed", 1).show();
                            }
                        }
                    });
                }
                closeRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SU_ExitActivity.this.rateDialog.dismiss();
                    }
                });
                doneRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the store page of this app itself through the market scheme, built
                        // from getPackageName.
                        Uri appUri = Uri.parse(new StringBuilder().append("market://details?id=").append(SU_ExitActivity.this.getPackageName()).toString());
                        Intent goMarket = new Intent("android.intent.action.VIEW", appUri);
                        try {
                            SU_ExitActivity.this.startActivity(goMarket);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(SU_ExitActivity.this.getApplicationContext(), "You don't have Google Play installed", 1).show();
                        }
                    }
                });
                cancelRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SU_ExitActivity.this, SU_ThankyouActivity.class);
                        // NEW_TASK together with CLEAR_TASK clears the existing task before the
                        // thank-you screen starts, so back cannot return to earlier screens of
                        // this app.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        SU_ExitActivity.this.startActivity(intent);
                        // Finishing here means the exit screen is not left behind the thank-you
                        // screen; the dialog goes first so its window is not leaked.
                        SU_ExitActivity.this.rateDialog.dismiss();
                        SU_ExitActivity.this.finish();
                    }
                });
                // Any exception from show is swallowed and the tap simply ends with no dialog.
                try {
                    this.rateDialog.show();
                    return;
                } catch (Exception e) {
                    return;
                }
            case R.id.iv_refresh:
                // Refresh reloads only when NetworkUtils reports a network; otherwise it shows a
                // toast, where 0 is Toast.LENGTH_SHORT.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    loadApps();
                    return;
                } else {
                    Toast.makeText(this, "No Internet Connection Found", 0).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The try also covers rateDialog still being null before the first exit tap. isShowing
        // then throws, and the catch skips straight to receiver registration.
        try {
            if (this.rateDialog.isShowing()) {
                if (this.apps.size() < 1) {
                    this.adLayout.setVisibility(View.GONE);
                } else {
                    this.adLayout.setVisibility(View.GONE);
                    // Repeats the selection from iv_exit, so a dialog left open shows the first
                    // app not installed after returning, with its stars, icon and button image.
                    if (NetworkUtils.isAppInstalled(this, this.apps.get(0).packageName)) {
                        int x = 1;
                        while (true) {
                            if (x >= this.apps.size()) {
                                break;
                            } else if (!NetworkUtils.isAppInstalled(this, this.apps.get(x).packageName)) {
                                this.selectedIndex = x;
                                ((RatingBar) this.rateDialog.findViewById(R.id.rt_stars)).setRating(Float.parseFloat(this.apps.get(x).rating));
                                this.titleView.setText(this.apps.get(x).appName.split("/")[0]);
                                this.rateNumberView.setText(this.apps.get(x).rating);
                                String status = this.apps.get(x).status;
                                Glide.with(this).load(this.apps.get(x).logoUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(this.iconView);
                                break;
                            } else {
                                x++;
                            }
                        }
                    } else {
                        this.selectedIndex = 0;
                        ((RatingBar) this.rateDialog.findViewById(R.id.rt_stars)).setRating(Float.parseFloat(this.apps.get(0).rating));
                        this.titleView.setText(this.apps.get(0).appName.split("/")[0]);
                        this.rateNumberView.setText(this.apps.get(0).rating);
                        Glide.with(this).load(this.apps.get(0).logoUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(this.iconView);
                    }
                    // Applies the same open, visit or download rule as the exit tap, and sets the
                    // install listener again with the same logic.
                    if (this.apps.get(this.selectedIndex).installed) {
                        this.installButton.setImageResource(R.drawable.rate_open);
                    } else if (this.apps.get(this.selectedIndex).appName.split("/").length > 1) {
                        this.installButton.setImageResource(R.drawable.rate_visit);
                    } else {
                        this.installButton.setImageResource(R.drawable.rate_download);
                    }
                    this.titleView.setSelected(true);
                    this.installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (SU_ExitActivity.this.apps.get(SU_ExitActivity.this.selectedIndex).installed) {
                                Intent openApp = SU_ExitActivity.this.getPackageManager().getLaunchIntentForPackage(SU_ExitActivity.this.apps.get(SU_ExitActivity.this.selectedIndex).packageName);
                                if (openApp != null) {
                                    SU_ExitActivity.this.startActivity(openApp);
                                    return;
                                }
                                return;
                            }
                            try {
                                String[] status = SU_ExitActivity.this.apps.get(SU_ExitActivity.this.selectedIndex).appName.split("/", 2);
                                if (SU_ExitActivity.this.apps.get(SU_ExitActivity.this.selectedIndex).packageName.contains("http")) {
                                    SU_ExitActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(SU_ExitActivity.this.apps.get(SU_ExitActivity.this.selectedIndex).packageName)));
                                } else if (status.length > 1) {
                                    SU_ExitActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(status[1])));
                                } else {
                                    SU_ExitActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(NetworkUtils.getPlayStoreUrl(SU_ExitActivity.this.apps.get(SU_ExitActivity.this.selectedIndex).packageName))));
                                }
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(SU_ExitActivity.this, "You don't have Google Play installed", 1).show();
                            }
                        }
                    });
                }
            }
        } catch (Exception e2) {
        }
        // Registration on every resume pairs with the unregister in onPause. Unregistering a
        // receiver that is not registered throws, so the two calls must stay balanced.
        this.networkReceiver = new SU_NetworkChangeReceiver(this);
        registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver from the latest onResume, so no broadcast reaches this screen while
        // it is paused.
        unregisterReceiver(this.networkReceiver);
    }

    /**
     * Back does nothing here; super is not called, so the key does not finish the activity.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Rebuilds the grid from the stored JSON; it is called by the refresh icon and by the network
     * receiver.
     */
    public void loadApps() {
        // The returned instance is unused; the call comes before AdManager2.activity is read
        // below.
        AdManager2.getInstance(this);
        ArrayList<AdItem2> list = new ArrayList<>();
        // Preferences are read through AdManager2.activity, not this activity.
        SharedPreferences preferences = AdManager2.activity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE);
        try {
            // An empty or missing value is invalid JSON, so the JSONException is caught and the
            // list stays empty, which shows the no_internet layout. A bad entry partway through
            // stops the loop but keeps the items added before it.
            JSONArray array = new JSONArray(preferences.getString("MORE_APP_EXIT", ""));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Entries for this app's own package are skipped.
                if (!object.getString("app_packageName").equals(AdManager2.activity.getPackageName())) {
                    String appId = object.getString("app_id");
                    String appName = object.getString("app_name");
                    String packageName = object.getString("app_packageName");
                    String logoUrl = object.getString("app_logo");
                    String status = object.getString("app_status");
                    // Random rating between 4.3 and 5.0 and random size shown for each app, each cut
                    // to one digit after the dot
                    String rating = ("" + (Math.random() * 0.79f + 4.3f)).substring(0, 3);
                    // Rating example: 4.3 plus up to 0.79 gives, say, 4.7345, and substring keeps
                    // "4.7"; the top of about 5.09 gives "5.0". Size example: a value in [4.3,
                    // 12.09) is multiplied by 10, cut to an int and divided by 10, so 7.456
                    // becomes 74.56, then 74, then "7.4 MB"; sizes therefore run from 4.3 to 12.0.
                    String size = "" + ((int) ((Math.random() * 7.79f + 4.3f) * 10) / 10d) + " MB";
                    Activity activity = AdManager2.activity;
                    String checkedPackage = object.getString("app_packageName");
                    boolean installed = false;
                    try {
                        // getApplicationInfo throws NameNotFoundException for a package not on the
                        // device, which leaves installed false.
                        activity.getPackageManager().getApplicationInfo(checkedPackage, 0);
                        installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    list.add(new AdItem2(appId, appName, packageName, logoUrl, status, rating, size, installed));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // appList always takes the new list, but apps is replaced only when the list is non-empty,
        // so an empty reload leaves the dialog with the older apps.
        this.appList = list;
        if (this.appList.size() > 0) {
            this.appListView.setVisibility(View.VISIBLE);
            this.noInternetLayout.setVisibility(View.GONE);
            findViewById(R.id.iv_bottom).setVisibility(View.VISIBLE);
            // Each item is a quarter of the screen width wide, for example 270 px on a 1080 px
            // screen, inside the three-column grid.
            this.appAdapter = new GridAppAdapter(this, this.appList, getResources().getDisplayMetrics().widthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.appListView.setAdapter(this.appAdapter);
            this.apps = this.appList;
            return;
        }
        this.appListView.setVisibility(View.GONE);
        findViewById(R.id.iv_bottom).setVisibility(View.GONE);
        this.noInternetLayout.setVisibility(View.VISIBLE);
    }
}
