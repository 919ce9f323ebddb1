/*
 * Runs the launch screen: it plays the logo and text animations, then posts a config request whose
 * listeners drive everything after it through the ConfigListener built in onCreate. onProceed
 * picks one of three routes. The first opens the next screen at once. The second preloads
 * interstitials and shows one after 4 seconds. The third starts AppOpenManager and shows an
 * app-open ad. The other callbacks show install or update dialogs, or relaunch this screen. A
 * retry dialog and button are shared by the request listeners, RetryRunnable and
 * RetryClickListener. AdManager2's static fields (instance, prefs, status flags, id arrays) are
 * the state shared between this screen and the ad code.
 */
package com.talrenex.soundmixer.multisongplay.SplashExit.activities;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdCallback;
import app.ads.AdManager2;
import ads.ConfigErrorListener;
import app.ads.ConfigListener;
import ads.ConfigRequest;
import ads.ConfigSuccessListener;
import ads.RetryClickListener;
import ads.RetryRunnable;
import ads.UrlBuilder;

import com.talrenex.soundmixer.multisongplay.R;
import com.personal.adsdk.ADS_SplashActivity;
import com.personal.adsdk.AppOpenManager;

import com.android.volley.toolbox.Volley;

import callbacks.AppOpenCallback;
import callbacks.InstallClickListener;
import callbacks.InterstitialCallback;
import callbacks.UpdateClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import common.NetworkUtils;

import org.json.JSONObject;

/**
 * Both helper methods are static and take the activity explicitly, so the listeners and callbacks
 * created here can call them with that instance.
 */
public class SU_SplashScreen extends ADS_SplashActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // because Android rejects requestWindowFeature once content has been added.
        requestWindowFeature (Window.FEATURE_NO_TITLE);
        getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate (savedInstanceState);
        setContentView (R.layout.su_activity_splash_screen);
        View ivlogo = findViewById (R.id.iv_logo);
        Animation animBookmovingUpDown = AnimationUtils.loadAnimation (this, R.anim.su_scale_alpha_1);
        ivlogo.startAnimation (animBookmovingUpDown);

        View ivtext2 = findViewById (R.id.iv_text2);
        Animation animBookmovingUpDown2 = AnimationUtils.loadAnimation (this, R.anim.su_exit_bottom_to_left);
        ivtext2.startAnimation (animBookmovingUpDown2);

        // Stays 0 if the package lookup fails, and that 0 is what the success listener receives.
        int veriosnCode = 0;
        PackageManager packageManager = getPackageManager ();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo (getPackageName (), 0);
            veriosnCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace ();
        }
        int finalVeriosnCode = veriosnCode;
        ConfigListener configListener = new ConfigListener () {

            @Override
            public void onProceed() {
                // These keys are read from the preferences file named after the package, the same
                // file assigned to AdManager2.prefs further down.
                boolean m_open = getSharedPreferences (getPackageName (), Context.MODE_PRIVATE).getBoolean ("app_AppOpenAdStatus", false);
                String aid = getSharedPreferences (getPackageName (), Context.MODE_PRIVATE).getString ("AppOpenID1", "");
                // First route, taken when the app-open flag is set, an AppOpenID1 is stored and
                // the device is online. It only returns here if AppOpenManager is already enabled;
                // otherwise control falls through to the app-open setup at the end.
                if (m_open && !aid.isEmpty () && NetworkUtils.isNetworkAvailable (SU_SplashScreen.this)) {
                    if (AppOpenManager.isEnabled) {
                        // This check repeats the network test before moving on, and shows a toast
                        // instead if the network is required and missing.
                        if (!(ADS_SplashActivity.needInternet) || NetworkUtils.isNetworkAvailable (SU_SplashScreen.this)) {
                            openNextActivity (SU_SplashScreen.this);
                        } else {
                            Toast.makeText (SU_SplashScreen.this, "Please enable internet connection to further proceed!", Toast.LENGTH_SHORT).show ();
                        }
                        return;
                    }
                } else if (!AppOpenManager.isEnabled) {
                    new AppOpenManager ().init ();
                    // Preload the interstitial ads before showing one
                    if (AdManager2.instance == null) {
                        AdManager2.instance = new AdManager2 (SU_SplashScreen.this);
                    }
                    AdManager2 interstitialManager = AdManager2.instance;
                    // The defaults are fixed array slots. A type of 2 for a network swaps in an id
                    // from rotateAdId instead.
                    String admobId = AdManager2.adMobInterstitialIds[3];
                    String facebookId = AdManager2.facebookInterstitialIds[0];
                    if (AdManager2.adMobIdsType == 2) {
                        admobId = interstitialManager.rotateAdId ("Admob", "I", "First");
                    }
                    if (AdManager2.facebookIdsType == 2) {
                        facebookId = interstitialManager.rotateAdId ("Facebookaudiencenetwork", "I", "First");
                    }
                    if (AdManager2.adShowStatus != 0) {
                        // A load starts only when that network's show status is 1, the id is
                        // non-empty and the id differs from the last interstitial id the manager
                        // recorded for that network.
                        if (AdManager2.adMobShowStatus == 1 && !admobId.isEmpty () && !interstitialManager.lastAdmobInterstitialId.equals (admobId)) {
                            interstitialManager.loadAdmobInterstitial (SU_SplashScreen.this, admobId);
                        }
                        if (AdManager2.facebookShowStatus == 1 && !facebookId.isEmpty () && !interstitialManager.lastFacebookInterstitialId.equals (facebookId)) {
                            interstitialManager.loadFacebookInterstitial (SU_SplashScreen.this, facebookId);
                        }
                    }
                    // The Handler has no explicit looper, so it uses the main looper of the thread
                    // running onCreate. Connectivity is checked again when the 4000 ms delay ends,
                    // because it may have changed during the wait.
                    new Handler ().postDelayed (() -> {
                        if (ADS_SplashActivity.needInternet && !NetworkUtils.isNetworkAvailable (SU_SplashScreen.this)) {
                            Toast.makeText (SU_SplashScreen.this, "Please enable internet connection to further proceed!", Toast.LENGTH_SHORT).show ();
                        } else {
                            showInterstitialAd (SU_SplashScreen.this);
                        }
                    }, 4000);
                    return;
                }
                // Third route, reached when the first route's condition held but AppOpenManager
                // was not enabled, or when it failed with AppOpenManager already enabled.
                // AppOpenManager is started unless the network is required and missing, and then
                // the app-open ad is requested.
                if (!(ADS_SplashActivity.needInternet)) {
                    new AppOpenManager ().init ();
                } else {
                    if (NetworkUtils.isNetworkAvailable (SU_SplashScreen.this)) {
                        new AppOpenManager ().init ();
                    } else {
                        Toast.makeText (SU_SplashScreen.this, "Please enable internet connection to further proceed!", Toast.LENGTH_SHORT).show ();
                        return;
                    }
                }
                loadOpenAd (SU_SplashScreen.this);
            }

            @Override
            public void onInstallRequired(String link) {
                // The dialog is not cancelable, so the install button is the only way out. The
                // link passed in is handed to InstallClickListener.
                Dialog dialog = new Dialog (SU_SplashScreen.this);
                dialog.setCancelable (false);
                View view = SU_SplashScreen.this.getLayoutInflater ().inflate (R.layout.installnewappdialog, null);
                dialog.setContentView (view);
                TextView install = view.findViewById (R.id.update);
                TextView title = view.findViewById (R.id.txt_title);
                TextView description = view.findViewById (R.id.txt_decription);
                install.setText ("Install Now");
                title.setText ("Install our new app now and enjoy");
                description.setText ("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
                install.setOnClickListener (new InstallClickListener (SU_SplashScreen.this, link));
                // After show(), the window is set to full width with a transparent background so
                // only the inflated layout's own drawing appears.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog.create ();
                }
                dialog.show ();
                Window window = dialog.getWindow ();
                window.setLayout (WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
            }

            @Override
            public void onUpdateAvailable(String link) {
                // Uses the same layout as the install dialog, with different texts and the
                // description view hidden.
                Dialog dialog = new Dialog (SU_SplashScreen.this);
                dialog.setCancelable (false);
                View view = SU_SplashScreen.this.getLayoutInflater ().inflate (R.layout.installnewappdialog, null);
                dialog.setContentView (view);
                TextView update = view.findViewById (R.id.update);
                TextView title = view.findViewById (R.id.txt_title);
                TextView description = view.findViewById (R.id.txt_decription);
                update.setText ("Update Now");
                title.setText ("Update our new app now and enjoy");
                description.setText ("");
                description.setVisibility (View.GONE);
                update.setOnClickListener (new UpdateClickListener (SU_SplashScreen.this, link));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog.create ();
                }
                dialog.show ();
                Window window = dialog.getWindow ();
                window.setLayout (WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
            }

            @Override
            public void onRestart() {
                //code to restart activity
                startActivity (new Intent (SU_SplashScreen.this, SU_SplashScreen.class));
                finish ();
            }

            @Override
            public void onConfigReceived(JSONObject config) {
                config.toString ();
            }
        };
        // This single dialog and its retry button are passed to RetryRunnable and to both request
        // listeners, so they can all show, hide or reuse it.
        Dialog tryagain = new Dialog (this);
        tryagain.setCancelable (false);

        View dialogView = getLayoutInflater ().inflate (R.layout.retry_layout, null);
        tryagain.setContentView (dialogView);  // dialogView is the inflated XML layout
        TextView retry_buttton = dialogView.findViewById (R.id.retry_buttton);
        SharedPreferences prefs = getSharedPreferences ("ad_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit ();

        // The field's current value is the default, so a stored "need_internet" flag in "ad_pref"
        // overrides it.
        needInternet = prefs.getBoolean ("need_internet", needInternet);

        // When offline and the network is required, canProceed is cleared and the retry dialog is
        // shown full width.
        if (!isNetworkConnected ()) {
            if (needInternet) {
                canProceed = false;
                tryagain.show ();
                Window window = tryagain.getWindow ();

                window.setLayout (WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable (new ColorDrawable (Color.TRANSPARENT));
            }
        }

        // Must be assigned before anything reads AdManager2.prefs, such as showInterstitialAd's
        // platform settings.
        AdManager2.prefs = getSharedPreferences (getPackageName (), Context.MODE_PRIVATE);
        // The dialog is dismissed here, and RetryRunnable receives it together with the button
        // 1000 ms later.
        tryagain.dismiss ();
        retryHandler = new Handler ();
        retryRunnable = new RetryRunnable (this, retry_buttton, this, tryagain);
        retryHandler.postDelayed (retryRunnable, 1000);
        retry_buttton.setOnClickListener (new RetryClickListener (this, configListener));
        // The date is formatted in the Asia/Calcutta zone with US month abbreviations, so the day
        // changes at that zone's midnight, whatever the device locale is.
        Calendar cc = Calendar.getInstance ();
        cc.setTimeZone (TimeZone.getTimeZone ("Asia/Calcutta"));
        String current_Date = new SimpleDateFormat ("dd-MMM-yyyy", Locale.US).format (cc.getTime ());
        String Firsttime = AdManager2.prefs.getString ("firsttime", "true");
        SharedPreferences.Editor editor1 = AdManager2.prefs.edit ();
        // "firsttime" is stored as the string "true" or "false". dayStatus gets one of three
        // distinct codes: very first launch, first launch on a new date, or a repeat launch on the
        // same date. The date is stored in the first two cases.
        if (Firsttime.equals ("true")) {
            editor1.putString ("date", current_Date).apply ();
            editor1.putString ("firsttime", "false").apply ();
            dayStatus = 13421;
        } else {
            if (!(current_Date.equals (AdManager2.prefs.getString ("date", "")))) {
                editor1.putString ("date", current_Date).apply ();
                dayStatus = 26894;
            } else {
                dayStatus = 87332;
            }
        }

        // If the builder throws, the stack trace is printed and configUrl keeps whatever value it
        // already had.
        try {
            configUrl = UrlBuilder.buildBaseUrl ("");
            configUrl = configUrl + "v1/get_app.php";
        } catch (
                Exception e) {
            e.printStackTrace ();
        }
        configParams = "";
        RequestQueue queue = Volley.newRequestQueue (this);
        // A method value of 1 is Volley's POST. The success listener also gets the "ad_pref"
        // editor and the version code read above.
        Request<String> request = new ConfigRequest (this, 1, configUrl,
                new ConfigSuccessListener (this, editor, tryagain, retry_buttton, SU_SplashScreen.this, configListener, finalVeriosnCode),
                new ConfigErrorListener (this, tryagain, retry_buttton, SU_SplashScreen.this, configListener), this);
        // With caching off, Volley sends a fresh request on every launch instead of serving a
        // cached response.
        request.setShouldCache (false);
        queue.add (request);
    }

    /**
     * A splashScreen value of "1" selects SU_FirstSplashActivity, and any other value selects
     * SU_SecondSplashActivity. This screen is finished so Back does not return to it.
     */
    public static void openNextActivity(SU_SplashScreen activity) {
        Intent intent = AdManager2.splashScreen.equals ("1")
                ? new Intent (activity, SU_FirstSplashActivity.class)
                : new Intent (activity, SU_SecondSplashActivity.class);

        activity.startActivity (intent);
        activity.finish ();
    }

    /**
     * Installs an InterstitialCallback as the pending app callback and then either closes it at
     * once or queues ad platforms to try. The first queued platform goes to the loading dialog.
     */
    public static void showInterstitialAd(SU_SplashScreen activity) {
        if (AdManager2.instance == null) {
            AdManager2.instance = new AdManager2 (activity);
        }

        AdManager2 mgr = AdManager2.instance;
        AdCallback callback = new InterstitialCallback (activity);

        AdManager2.appCallback = callback;
        AdManager2.interstitialCount++;
        // A show status of 0 means no ad. The callback's onClosed runs immediately, so the flow
        // continues as if an ad had been dismissed.
        if (AdManager2.adShowStatus == 0) {
            AdCallback pending = AdManager2.appCallback;
            if (pending != null) {
                pending.onClosed ();
                AdManager2.appCallback = null;
            }
        } else {
            // interstitialSequence only advances when ads are enabled. It picks whose turn it is
            // in alternate mode.
            AdManager2.interstitialSequence++;
            int showMode = AdManager2.prefs.getInt ("app_howShowAdInterstitial", 0);
            String platformSequence = AdManager2.prefs.getString ("app_adPlatformSequenceInterstitial", "");
            String alternatePlatforms = AdManager2.prefs.getString ("app_alernateAdShowInterstitial", "");
            mgr.interstitialQueue = new ArrayList<> ();
            // Mode 0 queues the comma-separated platforms in their stored order.
            if (showMode == 0 && !platformSequence.isEmpty ()) {
                String[] platforms = platformSequence.split (",");
                for (int i = 0; i < platforms.length; i++) {
                    mgr.interstitialQueue.add (platforms[i]);
                }
            } else if (showMode == 1 && !alternatePlatforms.isEmpty ()) {
                // Start with the platform whose turn it is, then the rest of the sequence
                String[] alternates = alternatePlatforms.split (",");
                for (int i = 0; i <= 10; i++) {
                    // Example: with alternates "Admob,Facebook" and interstitialSequence 3, 3 % 2
                    // = 1 puts Facebook first. A platformSequence of "Admob,Facebook" then adds
                    // only Admob, giving [Facebook, Admob].
                    if (AdManager2.interstitialSequence % alternates.length == i) {
                        mgr.interstitialQueue.add (alternates[i]);
                    }
                }
                String[] sequence = platformSequence.split (",");
                for (int i = 0; i < sequence.length; i++) {
                    // Sequence entries are appended only when the queue already has a head and the
                    // entry differs from it. If no alternate matched, nothing is added.
                    if (mgr.interstitialQueue.size () != 0 && !mgr.interstitialQueue.get (0).equals (sequence[i])) {
                        mgr.interstitialQueue.add (sequence[i]);
                    }
                }
            } else {
                // Any other mode, or an empty list for the chosen mode, closes the callback at
                // once, just as when ads are disabled.
                AdCallback pending = AdManager2.appCallback;
                if (pending != null) {
                    pending.onClosed ();
                    AdManager2.appCallback = null;
                }
            }
            // An empty queue shows nothing. That covers the cases above where the callback was
            // already closed.
            if (mgr.interstitialQueue.size () != 0) {
                mgr.showAdLoadingDialog (R.mipmap.ic_launcher, mgr.interstitialQueue.get (0), activity);
            }
        }
    }

    public static void loadOpenAd(SU_SplashScreen ctx) {
        // Goes through getInstance rather than the static field, and AppOpenCallback is given this
        // activity to continue from.
        AdManager2 instance = AdManager2.getInstance (ctx);
        instance.showAppOpenAd (ctx, new AppOpenCallback (ctx));
    }
}
