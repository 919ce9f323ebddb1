package com.talrenex.soundmixer.multisongplay.AppContent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import ads.AdCallback;
import app.ads.AdManager2;
import app.ads.AdManager3;
import app.ringtones.IndexedTask;

import com.talrenex.soundmixer.multisongplay.R;
import com.google.android.material.tabs.TabLayout;

import base.BaseActivity;

import anim.HeaderAnimator;

import java.util.ArrayList;

/**
 * Hosts two tabs, "Name Mixer" and "Song Mixer", over a ViewPager whose adapter is IndexedTask.
 */
public class U_TabActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabs;
    public ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = U_TabActivity.this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.u_activity_tab);
        ViewGroup bannerContainer = findViewById(R.id.native_container);
        AdManager2.getInstance(this).showNativeBanner(bannerContainer, "282B39", "2",
                AdManager2.adMobNativeIds[2],"");
        HeaderAnimator.start(this, findViewById(R.id.rl_anim_header), 4);
        backButton=findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tabs = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The first tab added becomes the selected one
        TabLayout.g_2 nameMixerTab = tabs.h();
        nameMixerTab.a( "Name Mixer");
        tabs.a(nameMixerTab, tabs.c.isEmpty());
        TabLayout.g_2 songMixerTab = tabs.h();
        songMixerTab.a( "Song Mixer");
        tabs.a(songMixerTab, tabs.c.isEmpty());
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter gets the tab count when it is built, 2 here, so any new tab must be added
        // above this line.
        IndexedTask adapter = new IndexedTask(this, w(), tabs.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps the selected tab in sync with page swipes
        TabLayout.h_2 pageChangeListener = new TabLayout.h_2(tabs);
        if (viewPager.T == null) {
            viewPager.T = new ArrayList<>();
        }
        viewPager.T.add(pageChangeListener);
        TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g_2 tab) {

            }
            @Override
            public void b(TabLayout.g_2 tab) {

            }
            @Override
            public void c(TabLayout.g_2 tab) {
                // Only this third callback acts: it moves the pager to tab.d. The other two are
                // empty.
                viewPager.setCurrentItem(tab.d);

            }
        };
        // The contains check allows only one registration per listener object. A new object is
        // built on each onCreate, so it is always added here.
        if (!tabs.I.contains(tabSelectedListener)) {
            tabs.I.add(tabSelectedListener);
        }

    }

    @Override
    public void onBackPressed() {
        // The screen finishes only from the interstitial's onComplete callback.
        AdManager3.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        }, "",AdManager2.innerClickCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager3.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2],"");
    }
}
