/*
 * Shows the fourth promo screen: a native ad, animated header views, and continue, rate and back
 * actions. Continue shows an interstitial and, in onClosed, opens ExtraScreen5 if its flag equals
 * "1", else the start screen. Back shows an interstitial and finishes the screen in its onClosed.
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

public class ExtraScreen4 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_extrascreen4);
        // The banner needs native_container in activity_extrascreen4.
        AdManager2.getInstance(ExtraScreen4.this).showNativeBanner(findViewById(R.id.native_container), "282B39", "1", AdManager2.adMobNativeIds[1], "");
        RelativeLayout rl_anim1 = findViewById(R.id.rl_anim1);
        RelativeLayout rl_anim2 = findViewById(R.id.rl_anim2);
        RelativeLayout rl_anim3 = findViewById(R.id.rl_anim3);
        RelativeLayout rl_anim_header = findViewById(R.id.rl_anim_header);
        HeaderAnimator.animate(this, rl_anim1, rl_anim2, rl_anim3);
        HeaderAnimator.animateHeader(this, rl_anim_header, 4);
        // The back button goes through onBackPressed, so the on-screen button and the system key
        // behave alike.
        findViewById(R.id.btn_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(ExtraScreen4.this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[1], "");
        // Preloading repeats on every resume, so returning from ExtraScreen5 runs it again.
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2], "");

    }

    public void onClick(View view) {
        // Any view id other than continue or rate falls through and does nothing.
        if (view.getId() == R.id.ll_continue) {
            // The chosen screen starts only inside onClosed. This screen stays on the back
            // stack.
            AdManager2.getInstance(ExtraScreen4.this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
                @Override
                public void onClosed() {
                    // Only one flag is left to test here. For example, if extraScreen5 is "0", the
                    // start screen opens.
                    if (AdManager2.extraScreen5.equals("1")) {
                        startActivity(new Intent(ExtraScreen4.this, ExtraScreen5.class));
                    } else {
                        startActivity(new Intent(ExtraScreen4.this, U_StartActivity.class));
                    }
                }
            }, "", AdManager2.mainClickCount);

        } else if (view.getId() == R.id.ll_rate) {
            // Rate is the one action here that shows no interstitial.
            NetworkUtils.rateApp(ExtraScreen4.this);
        }
    }

    @Override
    public void onBackPressed() {
        // No call to super, so finish() in onClosed is the only way back closes this screen.
        AdManager2.getInstance(ExtraScreen4.this).showInterstitialAd(R.mipmap.ic_launcher, ExtraScreen4.this, new AdCallback() {
            @Override
            public void onClosed() {
                finish();
            }
        }, "", AdManager2.innerClickCount);
    }

}
