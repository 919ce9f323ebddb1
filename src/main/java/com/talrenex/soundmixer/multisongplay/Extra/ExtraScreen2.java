/*
 * Shows the second promo screen, built like ExtraScreen1: a native ad and animated header views,
 * then it waits for continue, rate or back. Continue runs an interstitial and, in onClosed, checks
 * the flags for screens 3, 4 and 5 in that order, so no earlier screen is started from here. Back
 * runs an interstitial and finishes in its onClosed.
 */
package com.talrenex.soundmixer.multisongplay.Extra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import common.NetworkUtils;

import com.talrenex.soundmixer.multisongplay.AppContent.Activity.U_StartActivity;
import com.talrenex.soundmixer.multisongplay.R;

import androidx.appcompat.app.AppCompatActivity;

import anim.HeaderAnimator;

import app.ads.AdCallback;
import app.ads.AdManager2;

public class ExtraScreen2 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_extrascreen2);
        // Needs native_container in activity_extrascreen2. The banner is placed before the header
        // animations start.
        AdManager2.getInstance(ExtraScreen2.this).showNativeBanner(findViewById(R.id.native_container), "282B39", "1", AdManager2.adMobNativeIds[1], "");
        RelativeLayout rl_anim1 = findViewById(R.id.rl_anim1);
        RelativeLayout rl_anim2 = findViewById(R.id.rl_anim2);
        RelativeLayout rl_anim3 = findViewById(R.id.rl_anim3);
        RelativeLayout rl_anim_header = findViewById(R.id.rl_anim_header);
        HeaderAnimator.animate(this, rl_anim1, rl_anim2, rl_anim3);
        HeaderAnimator.animateHeader(this, rl_anim_header, 4);
        // The layout's back button is routed through onBackPressed, so it gets the same
        // interstitial as the system back key.
        findViewById(R.id.btn_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(ExtraScreen2.this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[1], "");
        // Both preloads repeat on every resume, so returning from ExtraScreen3 or a later screen
        // runs them again.
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2], "");

    }

    public void onClick(View view) {
        // A click from a view id other than continue or rate is ignored.
        if (view.getId() == R.id.ll_continue) {
            // Navigation waits for onClosed. This screen stays open under the next one.
            AdManager2.getInstance(ExtraScreen2.this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
                @Override
                public void onClosed() {
                    // Opens the next enabled extra screen, else the start screen
                    if (AdManager2.extraScreen3.equals("1")) {
                        startActivity(new Intent(ExtraScreen2.this, ExtraScreen3.class));
                    } else if (AdManager2.extraScreen4.equals("1")) {
                        // For example, if extraScreen3 is "0" and extraScreen4 is "1",
                        // ExtraScreen4 opens and ExtraScreen3 is skipped.
                        startActivity(new Intent(ExtraScreen2.this, ExtraScreen4.class));
                    } else if (AdManager2.extraScreen5.equals("1")) {
                        startActivity(new Intent(ExtraScreen2.this, ExtraScreen5.class));
                    }  else {
                        // The chain ends at the start screen only when all three flags differ from
                        // "1".
                        startActivity(new Intent(ExtraScreen2.this, U_StartActivity.class));
                    }
                }
            }, "", AdManager2.mainClickCount);

        } else if (view.getId() == R.id.ll_rate) {
            // Rate shows no interstitial, unlike continue and back.
            NetworkUtils.rateApp(ExtraScreen2.this);
        }
    }

    @Override
    public void onBackPressed() {
        // With no call to super, finish() in onClosed is the only way back closes this screen.
        AdManager2.getInstance(ExtraScreen2.this).showInterstitialAd(R.mipmap.ic_launcher, ExtraScreen2.this, new AdCallback() {
            @Override
            public void onClosed() {
                finish();
            }
        }, "", AdManager2.innerClickCount);
    }

}
