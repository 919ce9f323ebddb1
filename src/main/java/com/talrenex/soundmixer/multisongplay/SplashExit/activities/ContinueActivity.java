/*
 * Shows a screen with a native banner and an animated header, from which the user continues to the
 * start screen or rates the app. Both ways of leaving go through AdManager2 interstitials.
 * Continue hands the start intent to an ActivityStarter. Back finishes only from the onClosed
 * callback.
 */
package com.talrenex.soundmixer.multisongplay.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.NetworkUtils;

import com.talrenex.soundmixer.multisongplay.AppContent.Activity.U_StartActivity;
import com.talrenex.soundmixer.multisongplay.R;

import callbacks.ActivityStarter;

import androidx.appcompat.app.AppCompatActivity;

import anim.HeaderAnimator;

import app.ads.AdCallback;
import app.ads.AdManager2;

public class ContinueActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_continue);
        // The native banner goes into native_container, using slot 1 of adMobNativeIds.
        AdManager2.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.native_container), "282B39", "1", AdManager2.adMobNativeIds[1], "");
        HeaderAnimator.animate(this, (RelativeLayout) findViewById(R.id.rl_anim1), (RelativeLayout) findViewById(R.id.rl_anim2), (RelativeLayout) findViewById(R.id.rl_anim3));
        HeaderAnimator.animateHeader(this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ContinueActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Handles the continue and rate views; any other id returns with no action.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_continue:
                Intent intent = new Intent(this, U_StartActivity.class);
                // The start screen is not opened here. ActivityStarter gets the intent and acts once
                // the interstitial flow reports back.
                AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new ActivityStarter(this, intent), "", AdManager2.mainClickCount);
                return;
            case R.id.ll_rate:
                // Rating opens the store through NetworkUtils directly, with no interstitial in
                // between.
                NetworkUtils.rateApp(this);
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the activity when AdManager2 calls onClosed, counted against the
        // inner click counter.
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onClosed() {
                ContinueActivity.this.finish();
            }
        }, "", AdManager2.innerClickCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preloads on every resume for the continue and back paths, using id slots 1 and 2.
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[1], "");
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2], "");
    }
}
