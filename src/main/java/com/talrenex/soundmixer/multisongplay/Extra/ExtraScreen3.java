/*
 * Shows the third promo screen: a native ad, animated header views, and continue, rate and back
 * actions. Continue and back both show an interstitial and act in its onClosed callback. Continue
 * picks ExtraScreen4, then ExtraScreen5, then the start screen, by their flags. Back finishes this
 * screen.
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

public class ExtraScreen3 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_extrascreen3);
        AdManager2.getInstance(ExtraScreen3.this).showNativeBanner(findViewById(R.id.native_container), "282B39", "1", AdManager2.adMobNativeIds[1], "");
        RelativeLayout rl_anim1 = findViewById(R.id.rl_anim1);
        RelativeLayout rl_anim2 = findViewById(R.id.rl_anim2);
        RelativeLayout rl_anim3 = findViewById(R.id.rl_anim3);
        RelativeLayout rl_anim_header = findViewById(R.id.rl_anim_header);
        HeaderAnimator.animate(this, rl_anim1, rl_anim2, rl_anim3);
        HeaderAnimator.animateHeader(this, rl_anim_header, 4);
        // Routing the back button through onBackPressed keeps one exit path, which shows the
        // interstitial with innerClickCount.
        findViewById(R.id.btn_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(ExtraScreen3.this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[1], "");
        // Runs on each resume, including a return from a later screen in the chain.
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2], "");

    }

    public void onClick(View view) {
        if (view.getId() == R.id.ll_continue) {
            // This screen is not finished here. The next screen is started from onClosed and
            // stacks on top, so back from it returns here.
            AdManager2.getInstance(ExtraScreen3.this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
                @Override
                public void onClosed() {
                    // Opens the next enabled extra screen, else the start screen
                    if (AdManager2.extraScreen4.equals("1")) {
                        // For example, if extraScreen4 is "1", ExtraScreen4 opens whatever
                        // extraScreen5 holds.
                        startActivity(new Intent(ExtraScreen3.this, ExtraScreen4.class));
                    } else if (AdManager2.extraScreen5.equals("1")) {
                        startActivity(new Intent(ExtraScreen3.this, ExtraScreen5.class));
                    }  else {
                        // Reached when neither extraScreen4 nor extraScreen5 equals "1".
                        startActivity(new Intent(ExtraScreen3.this, U_StartActivity.class));
                    }
                }
            }, "", AdManager2.mainClickCount);

        } else if (view.getId() == R.id.ll_rate) {
            // Rate runs directly, with no interstitial.
            NetworkUtils.rateApp(ExtraScreen3.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, this screen closes on back only through finish() in onClosed.
        AdManager2.getInstance(ExtraScreen3.this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onClosed() {
                finish();
            }
        }, "", AdManager2.innerClickCount);
    }

}
