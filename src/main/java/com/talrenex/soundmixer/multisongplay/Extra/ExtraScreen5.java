/*
 * Shows the last promo screen: a native ad, animated header views, and continue, rate and back
 * actions. Continue always targets U_StartActivity, with no flag check. It hands that intent to an
 * ActivityStarter, which takes the callback slot the other screens fill with an anonymous
 * AdCallback. Back shows an interstitial and finishes in its onClosed.
 */
package com.talrenex.soundmixer.multisongplay.Extra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import common.NetworkUtils;

import com.talrenex.soundmixer.multisongplay.AppContent.Activity.U_StartActivity;
import com.talrenex.soundmixer.multisongplay.R;

import callbacks.ActivityStarter;

import androidx.appcompat.app.AppCompatActivity;

import anim.HeaderAnimator;

import app.ads.AdCallback;
import app.ads.AdManager2;

public class ExtraScreen5 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_extrascreen5);
        // The banner needs native_container in activity_extrascreen5.
        AdManager2.getInstance(ExtraScreen5.this).showNativeBanner(findViewById(R.id.native_container), "282B39", "1", AdManager2.adMobNativeIds[1], "");
        RelativeLayout rl_anim1 = findViewById(R.id.rl_anim1);
        RelativeLayout rl_anim2 = findViewById(R.id.rl_anim2);
        RelativeLayout rl_anim3 = findViewById(R.id.rl_anim3);
        RelativeLayout rl_anim_header = findViewById(R.id.rl_anim_header);
        HeaderAnimator.animate(this, rl_anim1, rl_anim2, rl_anim3);
        HeaderAnimator.animateHeader(this, rl_anim_header, 4);
        // The back button shares onBackPressed with the system back key.
        findViewById(R.id.btn_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(ExtraScreen5.this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[1], "");
        // Runs on each resume, not only after create.
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2], "");

    }

    public void onClick(View view) {
        if (view.getId() == R.id.ll_continue) {
            // The intent is built before the interstitial is requested, so its target is fixed
            // when continue is pressed.
            Intent intent = new Intent(ExtraScreen5.this, U_StartActivity.class);
            // ActivityStarter receives this activity and the intent in the argument where the
            // earlier screens pass their own onClosed handler.
            AdManager2.getInstance(ExtraScreen5.this).showInterstitialAd(R.mipmap.ic_launcher, this, new ActivityStarter(this, intent), "", AdManager2.mainClickCount);
        } else if (view.getId() == R.id.ll_rate) {
            // Rate shows no interstitial.
            NetworkUtils.rateApp(ExtraScreen5.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, back closes this screen only through finish() in onClosed.
        AdManager2.getInstance(ExtraScreen5.this).showInterstitialAd(R.mipmap.ic_launcher, ExtraScreen5.this, new AdCallback() {
            @Override
            public void onClosed() {
                // The only place this screen finishes on back.
                finish();
            }
        }, "", AdManager2.innerClickCount);
    }


}
