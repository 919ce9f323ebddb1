/*
 * Runs a full-screen start screen that asks for storage and microphone access, lists promoted apps
 * fetched from AdManager2, and moves on to the second splash screen through an interstitial ad.
 * onCreate requests permissions and binds the two RecyclerViews, which stay empty until loadApps
 * fills them by splitting the fetched list between a horizontal row and a three-column grid. A tap
 * on the start button builds an ordered queue of ad platforms from stored preferences, shows the
 * first, and stores a callback whose onClosed opens the next activity. onResume preloads
 * interstitials and registers a connectivity receiver that onPause unregisters.
 */
package com.talrenex.soundmixer.multisongplay.SplashExit.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.NetworkUtils;

import com.talrenex.soundmixer.multisongplay.R;
import com.talrenex.soundmixer.multisongplay.SplashExit.Receiver.SU_NetworkChangeReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdCallback;
import app.ads.AdItem2;
import app.ads.AdManager2;
import app.list.AppListAdapter;
import app.list.GridAppAdapter;

public class SU_FirstSplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * True while the horizontal row sits at its start; each iv_next tap flips it together with the
     * arrow's rotation.
     */
    public boolean expanded = true;
    public boolean gridExpanded = true;
    public RecyclerView appListHorizontal;
    public AppListAdapter horizontalAdapter;
    public RecyclerView appListGrid;
    public GridAppAdapter gridAdapter;
    /**
     * Last list returned by fetchMoreApps; replaced on each loadApps call, for example after a
     * refresh.
     */
    public ArrayList<AdItem2> apps;

    /**
     * Created anew in each onResume and unregistered in onPause, so only one registration is live
     * at a time.
     */
    public SU_NetworkChangeReceiver networkReceiver;

    /**
     * Shows a native banner, then fetches the promoted apps and either fills both lists or, when
     * the fetch returns nothing, hides the lists and the grid arrow and shows the no-internet
     * panel.
     */
    public void loadApps() {
        AdManager2.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.native_container), "D6D5D5", "1", AdManager2.adMobNativeIds[1], "");
        apps = AdManager2.getInstance(this).fetchMoreApps();
        if (apps.size() > 0) {
            ArrayList<AdItem2> hzApps = new ArrayList<>();
            ArrayList<AdItem2> gridApps = new ArrayList<>();
            ((LinearLayout) findViewById(R.id.ll_Applist)).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.iv_bottom)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.no_internet)).setVisibility(View.GONE);
            for (int i = 0; i < apps.size(); i++) {

                // Positions 0-2 and 12-14 go to the horizontal row and every other position to the
                // grid; with 20 apps the row gets 6 and the grid 14, with 10 apps the row gets 3
                // and the grid 7.
                if (i == 0 || i == 1 || i == 2
                        || i == 12 || i == 13
                        || i == 14) {
                    hzApps.add(apps.get(i));
                } else {
                    gridApps.add(apps.get(i));
                }
            }
            // New adapters are built on each call rather than updated, so a refresh replaces both
            // lists entirely.
            horizontalAdapter = new AppListAdapter(this, hzApps);
            appListHorizontal.setLayoutManager(new LinearLayoutManager(SU_FirstSplashActivity.this, LinearLayoutManager.HORIZONTAL, false));
            appListHorizontal.setAdapter(horizontalAdapter);

            gridAdapter = new GridAppAdapter(this, gridApps);
            appListGrid.setLayoutManager(new GridLayoutManager(SU_FirstSplashActivity.this, 3, GridLayoutManager.VERTICAL, false));
            appListGrid.setAdapter(gridAdapter);
        } else {

            ((LinearLayout) findViewById(R.id.ll_Applist)).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.iv_bottom)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.no_internet)).setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Start button: the next activity opens only through the stored callback, whichever
            // path below runs.
            case R.id.ll_getstart: {
                AdManager2 interstitialAdManager = AdManager2.getInstance(this);

                AdCallback adCallback = new AdCallback() {
                    @Override
                    public void onClosed() {
                        startActivity(new Intent(SU_FirstSplashActivity.this, SU_SecondSplashActivity.class));
                        finish();
                    }
                };

                // Kept in a static slot on AdManager2; each path here that fires it clears it
                // afterwards so it runs once.
                AdManager2.appCallback = adCallback;

                // Ads are switched off: fire the callback at once and skip building the queue.
                if (AdManager2.adShowStatus == 0) {
                    AdCallback callback = AdManager2.appCallback;
                    if (callback != null) {
                        callback.onClosed();
                        AdManager2.appCallback = null;
                    }
                    break;
                }

                // Mode 0 uses the stored platform order as is, mode 1 puts one rotating alternate
                // first, and any other mode or an empty sequence skips the ad and continues
                // straight away.
                int howShowAd = AdManager2.prefs.getInt("app_howShowAdInterstitial", 0);
                String platformSequence = AdManager2.prefs.getString("app_adPlatformSequenceInterstitial", "");
                String alternateSequence = AdManager2.prefs.getString("app_alernateAdShowInterstitial", "");
                // A fresh queue on each tap, so entries from an earlier tap never carry over.
                interstitialAdManager.interstitialQueue = new ArrayList<>();
                if (howShowAd == 0 && !platformSequence.isEmpty()) {
                    String[] platforms = platformSequence.split(",");
                    for (int i = 0; i < platforms.length; i++) {
                        interstitialAdManager.interstitialQueue.add(platforms[i]);
                    }
                } else if (howShowAd == 1 && !alternateSequence.isEmpty()) {
                    // Start with the alternate platform, then append the remaining platforms of the sequence
                    String[] alternates = alternateSequence.split(",");
                    // The counter is bumped before use, so each tap picks the next alternate; with
                    // alternates "x,y" and the counter going from 2 to 3, 3 % 2 = 1 picks y.
                    AdManager2.interstitialSequence++;
                    // Only indices 0 through 10 are checked, and at most one of them equals the
                    // remainder.
                    for (int i = 0; i <= 10; i++) {
                        if (AdManager2.interstitialSequence % alternates.length == i) {
                            interstitialAdManager.interstitialQueue.add(alternates[i]);
                        }
                    }
                    String[] platforms = platformSequence.split(",");
                    for (int i = 0; i < platforms.length; i++) {
                        // Appends the remaining platforms, skipping the one already at the head;
                        // with head "b" and sequence "a,b,c" the queue becomes b, a, c. Nothing is
                        // appended when no alternate was queued.
                        if (interstitialAdManager.interstitialQueue.size() != 0 && !interstitialAdManager.interstitialQueue.get(0).equals(platforms[i])) {
                            interstitialAdManager.interstitialQueue.add(platforms[i]);
                        }
                    }
                } else {
                    AdCallback callback = AdManager2.appCallback;
                    if (callback != null) {
                        callback.onClosed();
                        AdManager2.appCallback = null;
                    }
                }
                // Only the head of the queue is handed on, together with the launcher icon and
                // this activity.
                if (interstitialAdManager.interstitialQueue.size() != 0) {
                    interstitialAdManager.showAdLoadingDialog(R.mipmap.ic_launcher, interstitialAdManager.interstitialQueue.get(0), this);
                }

                break;
            }

            // Refresh rebuilds both lists only when a network is available; otherwise a short
            // toast is shown.
            case R.id.iv_refresh:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    loadApps();
                } else {
                    Toast.makeText(this, "No Internet Connection Found", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.iv_next:

                // The grid's iv_bottom toggle keeps its own flag, gridExpanded.
                if (expanded) {
                    expanded = false;
                    ((ImageView) findViewById(R.id.iv_next)).setRotation(180f);
                    // Jumps the row to its last item, or back to the first on the next tap; this
                    // relies on loadApps having set the adapter.
                    appListHorizontal.getLayoutManager().scrollToPosition(horizontalAdapter.getItemCount() - 1);
                } else {
                    expanded = true;
                    ((ImageView) findViewById(R.id.iv_next)).setRotation(0f);
                    appListHorizontal.getLayoutManager().scrollToPosition(0);
                }

                break;

            case R.id.iv_bottom:


                // Same toggle for the grid, driving the bottom arrow's rotation and scroll end.
                if (gridExpanded) {
                    gridExpanded = false;
                    ((ImageView) findViewById(R.id.iv_bottom)).setRotation(180f);
                    appListGrid.getLayoutManager().scrollToPosition(gridAdapter.getItemCount() - 1);
                } else {
                    gridExpanded = true;
                    ((ImageView) findViewById(R.id.iv_bottom)).setRotation(0f);
                    appListGrid.getLayoutManager().scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The full-screen flag hides the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.su_activity_first_splash);


        // Permissions are requested at runtime only from API 23; each missing one is added to
        // permissionsList.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT >= 23) {
            List permissionsNeeded = new ArrayList();
            List permissionsList = new ArrayList();
            if (!this.requestPermissionIfMissing(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionsNeeded.add("Read Storage");
            }

            if (!this.requestPermissionIfMissing(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionsNeeded.add("Write Storage");
            }

            if (!this.requestPermissionIfMissing(permissionsList, Manifest.permission.RECORD_AUDIO)) {
                permissionsNeeded.add("Record Audio");
            }

            // Request code 111 is matched in onRequestPermissionsResult; nothing is requested when
            // all three are already granted.
            if (permissionsList.size() > 0) {
                this.requestPermissions((String[]) permissionsList.toArray(new String[permissionsList.size()]), 111);
            }
        }


        ((ImageView) findViewById(R.id.ll_getstart)).setAnimation(AnimationUtils.loadAnimation(this, R.anim.su_exit_right_to_left));
        // Entry animations for the title and both arrows; the title is also set selected on the
        // last line so it can scroll as a marquee.
        findViewById(R.id.app_name1).startAnimation(AnimationUtils.loadAnimation(this, R.anim.su_name_left_to_right));
        findViewById(R.id.iv_next).startAnimation(AnimationUtils.loadAnimation(this, R.anim.su_blink));
        findViewById(R.id.iv_bottom).startAnimation(AnimationUtils.loadAnimation(this, R.anim.su_scale_alpha_splash2));
        // The lists are bound here but stay empty until loadApps runs.
        appListHorizontal = findViewById(R.id.rvApplist);
        appListGrid = findViewById(R.id.rvApplistv);
        appListHorizontal.setHasFixedSize(true);
        appListGrid.setHasFixedSize(true);
        ((TextView) findViewById(R.id.app_name1)).setSelected(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Picks the interstitial ids to preload: a fixed id by default, or a rotated one when the
        // id type is 2.
        AdManager2 interstitialAdManager = AdManager2.getInstance(this);
        String admobId = AdManager2.adMobInterstitialIds[4];
        if (AdManager2.adMobIdsType == 2) {
            admobId = interstitialAdManager.rotateAdId("Admob", "I", "First");
        }
        // Left empty unless rotation is on, which skips the second network's preload.
        String facebookId = "";
        if (AdManager2.facebookIdsType == 2) {
            facebookId = interstitialAdManager.rotateAdId("Facebookaudiencenetwork", "I", "First");
        }


        // Each network preloads only when ads are on, its own status is 1, the id is non-empty and
        // it differs from the last id loaded, so resuming with the same id does not load again.
        if (AdManager2.adShowStatus != 0) {
            if (AdManager2.adMobShowStatus == 1 && !admobId.isEmpty() && !interstitialAdManager.lastAdmobInterstitialId.equals(admobId)) {
                interstitialAdManager.loadAdmobInterstitial(this, admobId);
            }
            if (AdManager2.facebookShowStatus == 1 && !facebookId.isEmpty() && !interstitialAdManager.lastFacebookInterstitialId.equals(facebookId)) {
                interstitialAdManager.loadFacebookInterstitial(this, facebookId);
            }
        }

        // Pairs with the unregister in onPause; registering without that call would leak the
        // receiver once the activity is left.
        networkReceiver = new SU_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver made in the latest onResume; it must follow a matching register
        // or the platform throws.
        unregisterReceiver(networkReceiver);
    }

    /**
     * Back does nothing here, so the screen is left only through the start button's callback or a
     * permission denial.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Adds the permission to the request list when on API 23 or later and not yet granted,
     * returning whether a rationale should be shown; a granted or pre-23 permission returns true
     * without being listed.
     */
    public final boolean requestPermissionIfMissing(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= 23 && this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return this.shouldShowRequestPermissionRationale(permission);
        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 111:

                // Seeded as granted so a permission already held, and therefore left out of the
                // request, still passes the check below.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check that all required permissions were granted
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // Any denial among the three shows a long toast (duration 1) and closes the
                    // activity.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage & Microphone Permissions.\nRelaunch My App or allow permissions in Applications Settings", 1).show();
                        finish();
                    }
                }
                break;
            // Other request codes go to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
