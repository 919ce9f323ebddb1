/*
 * Shows two tabs, Name Mixer and Song Mixer, over a ViewPager whose pages come from IndexedTask.
 * Two listeners keep them in step: the pager's page-change listener selects the matching tab on a
 * swipe, and the tab-selected listener moves the pager on a tap. Leaving the screen waits for an
 * interstitial to close.
 */
package com.talrenex.soundmixer.multisongplay.AppContent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.ads.AdCallback;
import app.ads.AdManager2;
import app.ringtones.IndexedTask;

import com.talrenex.soundmixer.multisongplay.R;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import anim.HeaderAnimator;

import java.util.ArrayList;

public class U_TabActivity extends AppCompatActivity {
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
        HeaderAnimator.animateHeader(this, findViewById(R.id.rl_anim_header), 4);
        // The back image goes through onBackPressed, so it also waits for the ad.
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
        TabLayout.Tab nameMixerTab = tabs.newTab();
        // The order of addTab sets positions 0 and 1, which onTabSelected passes to the pager, so
        // Name Mixer maps to page 0 and Song Mixer to page 1.
        nameMixerTab.setText( "Name Mixer");
        tabs.addTab(nameMixerTab);
        TabLayout.Tab songMixerTab = tabs.newTab();
        songMixerTab.setText( "Song Mixer");
        tabs.addTab(songMixerTab);
        // GRAVITY_FILL spreads the two tabs across the full width.
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // The page count is read once here, after both tabs exist, so it is 2.
        IndexedTask adapter = new IndexedTask(this, getSupportFragmentManager(), tabs.getTabCount());
        viewPager.setAdapter(adapter);
        // Keeps the selected tab in sync with page swipes
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabs);
        viewPager.addOnPageChangeListener(pageChangeListener);
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only this third callback acts: it moves the pager to the tab's position. The other two are
                // empty.
                viewPager.setCurrentItem(tab.getPosition());

            }
        };
        tabs.addOnTabSelectedListener(tabSelectedListener);

    }

    @Override
    public void onBackPressed() {
        // The screen finishes only from the interstitial's onClosed callback.
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher, this, new AdCallback() {
            @Override
            public void onClosed() {
                finish();
            }
        }, "",AdManager2.innerClickCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preloads the interstitial at index 2 each time the screen resumes.
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2],"");
    }
}
