/*
 * Runs a full-screen launch menu that animates its buttons, shows a native ad and sends each tap
 * through onClick to privacy, rating, sharing, more apps, scrolling the app list, an in-house ad
 * dialog, or the start flow behind an interstitial. Ad settings are read from static fields and
 * prefs on AdManager2 throughout. onResume preloads interstitials and registers a connectivity
 * receiver that onPause unregisters. Back either runs an ad before opening the exit screen, whose
 * OK result on request code 3 closes this activity, or needs a second press within two seconds to
 * close the task.
 */
package com.talrenex.soundmixer.multisongplay.SplashExit.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdCallback;
import app.ads.AdItem2;
import app.ads.AdManager2;
import app.list.AppListAdapter;

import common.NetworkUtils;

import com.talrenex.soundmixer.multisongplay.AppContent.Activity.U_StartActivity;
import com.talrenex.soundmixer.multisongplay.Extra.ExtraScreen1;
import com.talrenex.soundmixer.multisongplay.Extra.ExtraScreen2;
import com.talrenex.soundmixer.multisongplay.Extra.ExtraScreen3;
import com.talrenex.soundmixer.multisongplay.Extra.ExtraScreen4;
import com.talrenex.soundmixer.multisongplay.Extra.ExtraScreen5;
import com.talrenex.soundmixer.multisongplay.R;
import com.talrenex.soundmixer.multisongplay.SplashExit.Receiver.SU_NetworkChangeReceiver;

import listener.AdCloseListener;
import listener.AdInstallListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.app.AppCompatActivity;

import anim.HeaderAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class SU_SecondSplashActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView noInternetView;
    public LinearLayout moreAppsLayout;

    public RecyclerView appsRecyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public AppListAdapter appsAdapter;

    public ArrayList<AdItem2> adList;

    /**
     * Direction of the next iv_next tap: true scrolls the app list to its last item, false scrolls
     * it back to the first.
     */
    public boolean isForward = true;

    public SU_NetworkChangeReceiver networkReceiver;

    public Dialog adDialog;
    /**
     * Filled from adList when the ad dialog opens; only its first element is shown after
     * shuffling.
     */
    public ArrayList<AdItem2> shuffledAds = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Exit flag "1" means back shows an interstitial and then the exit screen; any other value
        // uses the double-press-to-quit path.
        if (AdManager2.exitScreen.equals("1")) {
            AdManager2 adManager = AdManager2.getInstance(this);
            // Stored in the static slot so the ad flow can call it once the interstitial closes;
            // opening the exit screen for result lets onActivityResult finish this activity.
            AdManager2.appCallback = new AdCallback() {
                @Override
                public void onClosed() {
                    Intent v = new Intent(SU_SecondSplashActivity.this, SU_ExitActivity.class);
                    startActivityForResult(v, 3);
                }
            };
            if (AdManager2.adShowStatus == 0) {
                // Ads are off: run the callback straight away
                AdCallback callback = AdManager2.appCallback;
                if (callback != null) {
                    callback.onClosed();
                    AdManager2.appCallback = null;
                }
            }
            else {
                // The show type chooses how the interstitial platform queue is built: 0 takes the
                // comma-separated sequence in order, 1 puts a rotating alternate first, and any
                // other case runs the callback at once with no ad.
                int showType = AdManager2.prefs.getInt("app_howShowAdInterstitial", 0);
                String sequence = AdManager2.prefs.getString("app_adPlatformSequenceInterstitial", "");
                String alternate = AdManager2.prefs.getString("app_alernateAdShowInterstitial", "");
                adManager.interstitialQueue = new ArrayList<>();
                if (showType == 0 && !sequence.isEmpty()) {
                    String[] platforms = sequence.split(",");
                    for (int i = 0; i < platforms.length; i++) {
                        adManager.interstitialQueue.add(platforms[i]);
                    }
                }
                else if (showType == 1 && !alternate.isEmpty()) {
                    String[] alternates = alternate.split(",");
                    // The shared counter goes up on every back press, so the alternate moves on
                    // each time, e.g. counter 4 with three alternates gives 4 % 3 = 1 and picks
                    // alternates[1].
                    AdManager2.interstitialSequence++;
                    // Adds the one alternate whose index equals the counter modulo the alternate
                    // count, looking only at indexes 0 to 10.
                    for (int i = 0; i <= 10; i++) {
                        if (AdManager2.interstitialSequence % alternates.length == i) {
                            adManager.interstitialQueue.add(alternates[i]);
                        }
                    }
                    String[] platforms = sequence.split(",");
                    for (int i = 0; i < platforms.length; i++) {
                        // Adds the rest of the sequence after the chosen alternate, leaving out
                        // the platform that matches it so it does not appear twice.
                        if (adManager.interstitialQueue.size() != 0 && !adManager.interstitialQueue.get(0).equals(platforms[i])) {
                            adManager.interstitialQueue.add(platforms[i]);
                        }
                    }
                }
                else {
                    // With no usable settings there is no queue, so the exit screen opens straight
                    // away and the slot is cleared so the callback cannot run again.
                    AdCallback callback = AdManager2.appCallback;
                    if (callback != null) {
                        callback.onClosed();
                        AdManager2.appCallback = null;
                    }
                }
                // Only the head of the queue is handed to the loading dialog; an empty queue means
                // the callback has already run above.
                if (adManager.interstitialQueue.size() != 0) {
                    adManager.showAdLoadingDialog(R.mipmap.ic_launcher, adManager.interstitialQueue.get(0), this);
                }
            }
        }
        else{
            // A second press while the flag is still set closes every activity in the task.
            if (exitPending) {
                finishAffinity();
                return;
            }

            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Clears the flag after 2000 ms, so two presses must come within two seconds to exit.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, as requestWindowFeature must be called
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove title bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  // Remove notification bar
        this.setContentView(R.layout.su_activity_second_splash);


        TextView marqueeText = findViewById(R.id.app_name1);
        // A TextView marquee scrolls only while selected, so selecting it starts the app-name
        // scroll.
        marqueeText.setSelected(true);
        findViewById(R.id.app_name1).startAnimation(AnimationUtils.loadAnimation(SU_SecondSplashActivity.this, R.anim.su_name_left_to_right));
        findViewById(R.id.iv_next).startAnimation(AnimationUtils.loadAnimation(SU_SecondSplashActivity.this, R.anim.su_blink));
        findViewById(R.id.iv_start).startAnimation(AnimationUtils.loadAnimation(SU_SecondSplashActivity.this, R.anim.su_exit_right_to_left));

        // The five bottom buttons use animations 1 to 5, presumably to stagger their slide-in.
        findViewById(R.id.iv_creation).startAnimation(AnimationUtils.loadAnimation(SU_SecondSplashActivity.this, R.anim.su_slide_bottom_to_top_1));
        findViewById(R.id.iv_more).startAnimation(AnimationUtils.loadAnimation(SU_SecondSplashActivity.this, R.anim.su_slide_bottom_to_top_2));
        findViewById(R.id.iv_share).startAnimation(AnimationUtils.loadAnimation(SU_SecondSplashActivity.this, R.anim.su_slide_bottom_to_top_3));
        findViewById(R.id.iv_rate).startAnimation(AnimationUtils.loadAnimation(SU_SecondSplashActivity.this, R.anim.su_slide_bottom_to_top_4));
        findViewById(R.id.iv_privacy).startAnimation(AnimationUtils.loadAnimation(SU_SecondSplashActivity.this, R.anim.su_slide_bottom_to_top_5));

        noInternetView = (ImageView) findViewById(R.id.no_internet);
        moreAppsLayout = findViewById(R.id.ll_moreapps);
        appsRecyclerView = (RecyclerView) findViewById(R.id.rv_splash_apps);
        appsRecyclerView.setHasFixedSize(true);
        // A horizontal grid with span 1 gives one scrolling row of app icons.
        layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        appsRecyclerView.setLayoutManager(layoutManager);

        // Fills native_container with a native ad using the second AdMob native id and the given
        // background colour.
        AdManager2.getInstance(this).showNativeBanner((ViewGroup) this.findViewById(R.id.native_container), "E8E5E5", "1", AdManager2.adMobNativeIds[1], "");

        HeaderAnimator.animate(SU_SecondSplashActivity.this, (RelativeLayout) findViewById(R.id.rl_anim1), (RelativeLayout) findViewById(R.id.rl_anim2), (RelativeLayout) findViewById(R.id.rl_anim3));

        // Only iv_more gets a listener here in code.
        findViewById(R.id.iv_more).setOnClickListener(this::onClick);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume so an interstitial is ready before the user taps start or back.
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[1], "");

        AdManager2 adManager = AdManager2.getInstance(SU_SecondSplashActivity.this);
        String admobList = AdManager2.adMobInterstitialIds[5];
        String facebookList = "";

        // Type 2 means ids rotate: the static default id list is replaced by one chosen by
        // rotateAdId for that network.
        if (AdManager2.adMobIdsType == 2) {
            admobList = adManager.rotateAdId("Admob", "I", "First");
        }
        if (AdManager2.facebookIdsType == 2) {
            facebookList = adManager.rotateAdId("Facebookaudiencenetwork", "I", "First");
        }

        if (AdManager2.adShowStatus != 0) {
            // A load happens only when ads are on, the platform is enabled, an id exists, and the
            // id differs from the last one loaded, so a resume does not reload the same id.
            if (AdManager2.adMobShowStatus == 1 && !admobList.isEmpty() && !adManager.lastAdmobInterstitialId.equals(admobList)) adManager.loadAdmobInterstitial(SU_SecondSplashActivity.this, admobList);
            if (AdManager2.facebookShowStatus == 1 && !facebookList.isEmpty() && !adManager.lastFacebookInterstitialId.equals(facebookList)) adManager.loadFacebookInterstitial(SU_SecondSplashActivity.this, facebookList);
        }

        networkReceiver = new SU_NetworkChangeReceiver(this);
        // Registered on each resume and paired with the unregister in onPause, since a second
        // register without it would leak a receiver.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_privacy:
                if (NetworkUtils.isNetworkAvailable(SU_SecondSplashActivity.this)) {
                    AdManager2.getInstance(this);
                    // The privacy link only comes from AdManager2, so null is treated as not
                    // loaded and reported as a connection problem.
                    if (AdManager2.privacyPolicyLink != null) {
                        startActivity(new Intent(SU_SecondSplashActivity.this, SU_WebActivity.class));
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_rate:
                // Opens this app's store listing via a market: URI; the catch covers devices with
                // no app that handles it.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                }
                catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_share:
                // The banner is written to the external cache as image.png so the share target can
                // read it as a stream; any write error is rethrown unchecked.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
                File file = new File(getExternalCacheDir() + "/" + "image.png");
                try (FileOutputStream fOut = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                }
                catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                // From API 23 the file is shared through a FileProvider with authority package
                // name plus ".provider"; older versions pass a plain file URI.
                if (Build.VERSION.SDK_INT >= 23) {
                    sharedImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                }
                else {
                    sharedImageUri = Uri.fromFile(file);
                }
                share.putExtra(Intent.EXTRA_STREAM, sharedImageUri);
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;

            case R.id.iv_more:
                if (NetworkUtils.isNetworkAvailable(SU_SecondSplashActivity.this)) {

                    try {
                        // A null or empty account link means the ad config was not loaded, so the
                        // user is told to check the connection.
                        if (AdManager2.getInstance(this).accountLink == null || AdManager2.getInstance(this).accountLink.equals("")) {
                            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Uri moreAppx = Uri.parse(AdManager2.getInstance(this).accountLink);
                            Intent moreApps = new Intent(Intent.ACTION_VIEW, moreAppx);
                            startActivity(moreApps);
                        }
                    }
                    catch (Exception e) {
                        Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_next:
                if (isForward) {
                    isForward = false;
                    ((ImageView) findViewById(R.id.iv_next)).setRotation(180);
                    // Jumps to the last adapter position and flips the arrow 180 degrees so the
                    // next tap scrolls back to position 0.
                    appsRecyclerView.getLayoutManager().scrollToPosition(appsAdapter.getItemCount() - 1);
                }
                else {
                    isForward = true;
                    ((ImageView) findViewById(R.id.iv_next)).setRotation(0);
                    appsRecyclerView.getLayoutManager().scrollToPosition(0);
                }
                break;

            case R.id.iv_start:
                // The callback runs after the interstitial closes and opens the first extra screen
                // flagged "1", checked in order 1 to 5, or U_StartActivity if none is.
                AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
                    @Override
                    public void onClosed() {
                        Intent i;
                        if(AdManager2.extraScreen1.equals("1")) {
                            i = new Intent(SU_SecondSplashActivity.this, ExtraScreen1.class);
                            startActivity(i);
                        }else if(AdManager2.extraScreen2.equals("1")) {
                            i = new Intent(SU_SecondSplashActivity.this, ExtraScreen2.class);
                            startActivity(i);
                        }else if(AdManager2.extraScreen3.equals("1")) {
                            i = new Intent(SU_SecondSplashActivity.this, ExtraScreen3.class);
                            startActivity(i);
                        }else if(AdManager2.extraScreen4.equals("1")) {
                            i = new Intent(SU_SecondSplashActivity.this, ExtraScreen4.class);
                            startActivity(i);
                        }else if(AdManager2.extraScreen5.equals("1")) {
                            i = new Intent(SU_SecondSplashActivity.this, ExtraScreen5.class);
                            startActivity(i);
                        }
                        else {
                            i = new Intent(SU_SecondSplashActivity.this, U_StartActivity.class);
                            startActivity(i);
                        }
                    }
                }, "", AdManager2.mainClickCount);

                break;

            case R.id.iv_ads:
                if (adList.size() > 0) {
                    adDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    adDialog.setCancelable(false);
                    adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    adDialog.setContentView(R.layout.su_ad_dialog);

                    ImageView adClose = (ImageView) adDialog.findViewById(R.id.iv_ad_close);
                    ImageView adInstall = (ImageView) adDialog.findViewById(R.id.iv_ad_install);
                    TextView textView = (TextView) adDialog.findViewById(R.id.tv_app_name);
                    ImageView imgLogo = (ImageView) adDialog.findViewById(R.id.imgLogo);
                    // Every entry of adList is copied in before shuffling, so element 0 is a
                    // random ad from the list.
                    for (int i = 0; i < adList.size(); i++) {
                        shuffledAds.add(adList.get(i));
                    }
                    Collections.shuffle(shuffledAds);
                    // The install button shows open if the app is installed, visit if the name
                    // holds a "/", or download otherwise.
                    if (shuffledAds.get(0).installed) {
                        ((ImageView) adDialog.findViewById(R.id.iv_ad_install)).setImageResource(R.drawable.more_open);
                    }
                    else if (shuffledAds.get(0).appName.split("/").length > 1) {
                        ((ImageView) adDialog.findViewById(R.id.iv_ad_install)).setImageResource(R.drawable.more_visit);
                    }
                    else {
                        ((ImageView) adDialog.findViewById(R.id.iv_ad_install)).setImageResource(R.drawable.more_download);
                    }


                    // Only the text before the first "/" is shown as the app name; e.g. "Foo/web"
                    // shows "Foo".
                    textView.setText(shuffledAds.get(0).appName.split("/")[0]);

                    Glide.with(this).load(shuffledAds.get(0).logoUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(imgLogo);

                    RatingBar ratingBar = adDialog.findViewById(R.id.rt_stars);
                    // The rating is a string in AdItem2 and is parsed here, so a non-numeric value
                    // throws NumberFormatException.
                    ratingBar.setRating(Float.parseFloat(shuffledAds.get(0).rating));

                    Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.su_shake);
                    animShake.setRepeatCount(Animation.INFINITE);



                    // Install and close are handled by listener classes that get this activity.
                    adInstall.setOnClickListener(new AdInstallListener(this));
                    adClose.setOnClickListener(new AdCloseListener(this));


                    adDialog.show();

                }
                else {
                    Toast.makeText(SU_SecondSplashActivity.this, "Something went wrong. Try after some time.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Set when sharing and passed as EXTRA_STREAM.
     */
    public Uri sharedImageUri;

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);

        // Request code 3 is the exit screen started from onBackPressed; its OK result is passed up
        // and this activity finishes.
        if (i1 == RESULT_OK && i == 3) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Set by the first back press and cleared by the delayed runnable; while true, the next back
     * press exits.
     */
    public boolean exitPending;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

   }
