package com.talrenex.soundmixer.multisongplay.Extra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import c3.NetworkUtils;

import com.talrenex.soundmixer.multisongplay.AppContent.Activity.U_StartActivity;
import com.talrenex.soundmixer.multisongplay.R;

import k.BaseActivity;

import m9.HeaderAnimator;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.ads.AdManager3;

/**
 * Second screen of the chain. It only moves forward, so ExtraScreen1 is reached again only by
 * going back.
 */
public class ExtraScreen2 extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_extrascreen2);
        AdManager.getInstance(ExtraScreen2.this).showNativeBanner(findViewById(R.id.native_container), "282B39", "1", AdManager.adMobNativeIds[1], "");
        RelativeLayout rl_anim1 = findViewById(R.id.rl_anim1);
        RelativeLayout rl_anim2 = findViewById(R.id.rl_anim2);
        RelativeLayout rl_anim3 = findViewById(R.id.rl_anim3);
        RelativeLayout rl_anim_header = findViewById(R.id.rl_anim_header);
        HeaderAnimator.startAnimations(this, rl_anim1, rl_anim2, rl_anim3);
        HeaderAnimator.startHeaderAnimation(this, rl_anim_header, 4);
        // The back button takes the same exit-ad path as the system back key.
        findViewById(R.id.btn_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on each resume, so ads are requested again after returning from a later screen.
        AdManager.getInstance(ExtraScreen2.this).preloadInterstitials(this, AdManager.adMobInterstitialIds[1], "");
        AdManager3.getInstance(this).loadExitAd(this, AdManager.adMobInterstitialIds[2], "");

    }

    public void onClick(View view) {
        if (view.getId() == R.id.ll_continue) {
            // Navigation waits for onAdClosed. This screen stays open under the next one.
            AdManager.getInstance(ExtraScreen2.this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
                // Each flag must equal "1" exactly; a null flag throws here.
                @Override
                public void onAdClosed() {
                    // Opens the next enabled extra screen, else the start screen
                    if (AdManager.extraScreen3.equals("1")) {
                        startActivity(new Intent(ExtraScreen2.this, ExtraScreen3.class));
                    } else if (AdManager.extraScreen4.equals("1")) {
                        startActivity(new Intent(ExtraScreen2.this, ExtraScreen4.class));
                    } else if (AdManager.extraScreen5.equals("1")) {
                        startActivity(new Intent(ExtraScreen2.this, ExtraScreen5.class));
                    }  else {
                        startActivity(new Intent(ExtraScreen2.this, U_StartActivity.class));
                    }
                }
            }, "", AdManager.mainClickCount);

        } else if (view.getId() == R.id.ll_rate) {
            NetworkUtils.onRate(ExtraScreen2.this);
        }
    }

    @Override
    public void onBackPressed() {
        // With no call to super, finish() in onAdClosed is the only way back closes this screen.
        AdManager3.getInstance(ExtraScreen2.this).showExitAd(R.mipmap.ic_launcher, ExtraScreen2.this, new AdCallback() {
            @Override
            public void onAdClosed() {
                finish();
            }
        }, "", AdManager.innerClickCount);
    }

}
