/*
 * Home screen with four image buttons that open the DJ mixer, U_MainActivity, audio selection in
 * merge mode and the tab screen, each only after the interstitial flow in startActivityWithAd
 * reports closed. onCreate goes full screen, shows a native banner, animates the header and wires
 * the buttons. onResume preloads interstitials, and both the hardware back key and btn_back show
 * an interstitial before the activity finishes.
 */
package com.talrenex.soundmixer.multisongplay.AppContent.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrenex.soundmixer.multisongplay.AppContent.U_MainActivity;
import com.talrenex.soundmixer.multisongplay.AppContent.U_TabActivity;
import com.talrenex.soundmixer.multisongplay.R;
import com.ixneno.music.editor.activity.U_SelectAudio;

import androidx.appcompat.app.AppCompatActivity;

import anim.HeaderAnimator;

import app.ads.AdCallback;
import app.ads.AdManager2;

import constants.AppConstants;

public class U_StartActivity extends AppCompatActivity {

    public ImageView startButton;
    public ImageView start2Button;
    public ImageView start3Button;
    public ImageView start4Button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.u_activity_start);

        // Shows the native banner in native_container using slot "1" and adMobNativeIds[1], the
        // same index used throughout.
        AdManager2.getInstance(U_StartActivity.this).showNativeBanner(
                (ViewGroup) findViewById(R.id.native_container),
                "282B39",
                "1",
                AdManager2.adMobNativeIds[1],
                ""
        );

        // Animates the rl_anim_header layout, passing 4 through as the animator expects.
        HeaderAnimator.animateHeader(U_StartActivity.this,
                (RelativeLayout) findViewById(R.id.rl_anim_header),
                4);

        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the on-screen back button through onBackPressed so it follows the same
                // show-ad-then-finish path.
                onBackPressed();
            }
        });

        startButton = (ImageView) findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is final so the ad callback can capture it and start it later.
                final Intent intent = new Intent(U_StartActivity.this, U_DjMixerActivity.class);
                startActivityWithAd(intent);
            }
        });

        start2Button = (ImageView) findViewById(R.id.start_2);
        start2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(U_StartActivity.this, U_MainActivity.class);
                startActivityWithAd(intent);
            }
        });
        start3Button = (ImageView) findViewById(R.id.start_3);
        start3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(U_StartActivity.this, U_SelectAudio.class);
                // PassValue tells U_SelectAudio to open in merge mode, and FLAG_ACTIVITY_CLEAR_TOP
                // clears any activities above an existing instance of it in the task instead of
                // stacking a second one.
                intent.putExtra("PassValue", AppConstants.MERGE_AUDIO);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityWithAd(intent);
            }
        });
        start4Button = (ImageView) findViewById(R.id.start_4);
        start4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(U_StartActivity.this, U_TabActivity.class);
                startActivityWithAd(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // Slot 1's interstitial serves the start buttons and slot 2's the back press. Both are
        // preloaded on every resume, including returns from child screens.
        super.onResume();

        AdManager2.getInstance(U_StartActivity.this).preloadInterstitials(
                U_StartActivity.this,
                AdManager2.adMobInterstitialIds[1],
                ""
        );
        AdManager2.getInstance(U_StartActivity.this).preloadInterstitials(
                U_StartActivity.this,
                AdManager2.adMobInterstitialIds[2],
                ""
        );
    }

    @Override
    public void onBackPressed() {
        // Back uses innerClickCount while the start buttons use mainClickCount, so the two paths
        // are counted separately.
        AdManager2.getInstance(U_StartActivity.this).showInterstitialAd(R.mipmap.ic_launcher, U_StartActivity.this,
                new AdCallback() {
                    @Override
                    public void onClosed() {
                        finish();
                    }
                }, "",
                AdManager2.innerClickCount
        );
    }


    // Starts the given activity once the interstitial ad flow has finished
    public void startActivityWithAd(final Intent intent) {
        // If onClosed never fires, the intent is never started; mainClickCount is passed so every
        // start button shares one counter.
        AdManager2.getInstance(U_StartActivity.this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onClosed() {
                startActivity(intent);
            }
        }, "", AdManager2.mainClickCount);
    }
}
