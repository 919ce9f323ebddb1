/*
 * Shows the first promo screen in a chain: a native ad, animated header views, a continue button
 * and a rate button. Continue and back each show an interstitial through AdManager2 and act only
 * in its onClosed callback. Continue starts the first screen whose static flag equals "1", and
 * back finishes this screen. onResume preloads two interstitial ids each time the screen comes to
 * the front.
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

public class ExtraScreen1 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_extrascreen1);
        // The native ad goes into native_container as soon as the layout is set, so that view must
        // exist in activity_extrascreen1.
        AdManager2.getInstance(ExtraScreen1.this).showNativeBanner(findViewById(R.id.native_container), "282B39", "1", AdManager2.adMobNativeIds[1], "");
        RelativeLayout rl_anim1 = findViewById(R.id.rl_anim1);
        RelativeLayout rl_anim2 = findViewById(R.id.rl_anim2);
        RelativeLayout rl_anim3 = findViewById(R.id.rl_anim3);
        RelativeLayout rl_anim_header = findViewById(R.id.rl_anim_header);
        HeaderAnimator.animate(this, rl_anim1, rl_anim2, rl_anim3);
        HeaderAnimator.animateHeader(this, rl_anim_header, 4);
        // The on-screen back button calls onBackPressed, so it takes the same
        // interstitial-then-finish path as the system back key.
        findViewById(R.id.btn_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(ExtraScreen1.this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[1], "");
        // This runs on every resume, not only after create, so coming back from a later screen
        // preloads again.
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2], "");

    }

    public void onClick(View view) {
        // Only continue and rate are handled, and a click from any other view id does nothing.
        if (view.getId() == R.id.ll_continue) {
            // The next screen opens only from onClosed. This screen is not finished, so going
            // back from there returns here.
            AdManager2.getInstance(ExtraScreen1.this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
                @Override
                public void onClosed() {
                    // Opens the first enabled extra screen, else the start screen
                    if (AdManager2.extraScreen2.equals("1")) {
                        startActivity(new Intent(ExtraScreen1.this, ExtraScreen2.class));
                    } else if (AdManager2.extraScreen3.equals("1")) {
                        // For example, if extraScreen2 is "0" and extraScreen3 is "1", the first
                        // test fails and ExtraScreen3 opens, skipping ExtraScreen2.
                        startActivity(new Intent(ExtraScreen1.this, ExtraScreen3.class));
                    } else if (AdManager2.extraScreen4.equals("1")) {
                        startActivity(new Intent(ExtraScreen1.this, ExtraScreen4.class));
                    } else if (AdManager2.extraScreen5.equals("1")) {
                        startActivity(new Intent(ExtraScreen1.this, ExtraScreen5.class));
                    }  else {
                        // This branch runs when none of the four flags equals "1", for example
                        // when all are "0".
                        startActivity(new Intent(ExtraScreen1.this, U_StartActivity.class));
                    }
                }
            }, "", AdManager2.mainClickCount);

        } else if (view.getId() == R.id.ll_rate) {
            NetworkUtils.rateApp(ExtraScreen1.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves at once. finish() is reached only from onClosed below.
        AdManager2.getInstance(ExtraScreen1.this).showInterstitialAd(R.mipmap.ic_launcher, ExtraScreen1.this, new AdCallback() {
            @Override
            public void onClosed() {
                finish();
            }
        }, "", AdManager2.innerClickCount);
    }

}
