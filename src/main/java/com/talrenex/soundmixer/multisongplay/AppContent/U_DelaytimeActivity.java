/*
 * Shows a full-screen list of seven fixed delay choices, one row per index of the parallel
 * delayRawIds and delayLabels arrays. The row whose index equals EchoSettings.delayIndex gets the
 * tick and the accent colour. onCreate sets up the layout, header animation, native banner and
 * TimeAdapter. The adapter reads the static arrays and the shared EchoSettings state again on
 * every bind. Back, from either the key or the header's back layout, goes through the interstitial
 * call, and the activity finishes only from that call's onClosed callback.
 */
package com.talrenex.soundmixer.multisongplay.AppContent;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenex.soundmixer.multisongplay.R;

import app.ringtones.DelayItemClickListener;
import app.ringtones.EchoSettings;

import androidx.appcompat.app.AppCompatActivity;

import anim.HeaderAnimator;

import app.ads.AdCallback;
import app.ads.AdManager2;

/**
 * Lists the fixed delay choices and marks the one stored in EchoSettings.delayIndex. Row taps
 * go to DelayItemClickListener.
 */
public class U_DelaytimeActivity extends AppCompatActivity {

    public TextView heading;
    public RecyclerView musicList;
    public TimeAdapter adapter;

    public ImageView fab;
    public RelativeLayout backLayout;

    /**
     * Parallel to delayLabels: index i in both arrays is the same choice. getItemCount takes its
     * size from this array while labels come from delayLabels, so both must keep the same length
     * (seven now) or binding reads past the end of delayLabels.
     */
    public static int[] delayRawIds = {R.raw.s2, R.raw.s5, R.raw.s10, R.raw.s15, R.raw.s20, R.raw.s30, R.raw.s60};
    public static String[] delayLabels = {"2 Seconds", "5 Seconds", "10 Seconds", "15 Seconds", "20 Seconds", "30 Seconds", "60 Seconds"};

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; finish() runs only inside onClosed, so the screen
        // stays open until the ad call reports it closed.
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher,
                this, new AdCallback() {
                    @Override
                    public void onClosed() {
                        finish();
                    }
                }, "", AdManager2.innerClickCount);

    }

    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede setContentView, because Android rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This is the same layout the music-files screen uses, so its fab and fab label, which
        // open the file picker there, are hidden below.
        setContentView(R.layout.u_activity_music_files);
        AdManager2.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.native_container),
                "282B39", "2", AdManager2.adMobNativeIds[2], "");
        HeaderAnimator.animateHeader(U_DelaytimeActivity.this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);

        musicList = (RecyclerView) findViewById(R.id.musicListRV);
        fab = (ImageView) findViewById(R.id.fab);
        TextView nextTV = (TextView) findViewById(R.id.nextTV);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        heading = (TextView) findViewById(R.id.heading);
        heading.setText(R.string.delaytime);
        adapter = new TimeAdapter();
        fab.setVisibility(View.GONE);
        findViewById(R.id.fab_label).setVisibility(View.GONE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        musicList.setHasFixedSize(true);
        // A vertical, non-reversed list, so row 0 ("2 Seconds") is at the top.
        musicList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        musicList.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2], "");

    }

    public class TimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Exposes the enclosing activity so that anything holding only the adapter can reach it.
         */
        public final U_DelaytimeActivity host = U_DelaytimeActivity.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With a null parent, the layout_* attributes on the row's root XML element are not
            // applied to the inflated view.
            return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.u_recycle_items, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            ((TimeViewHolder) holder).label.setText(delayLabels[position]);

            // delayIndex is read on every bind, so the tick only moves after the list is rebound.
            // Example: delayIndex 2 ticks "10 Seconds" and paints it #F601FF, and every other row
            // gets white text with no tick. The click listener gets the adapter and the fixed
            // position, not the holder.
            if (EchoSettings.delayIndex == position) {
                ((TimeViewHolder) holder).tickIcon.setVisibility(View.VISIBLE);
                ((TimeViewHolder) holder).label.setTextColor(Color.parseColor("#F601FF"));
            } else {
                ((TimeViewHolder) holder).tickIcon.setVisibility(View.GONE);
                ((TimeViewHolder) holder).label.setTextColor(Color.WHITE);
            }

            ((TimeViewHolder) holder).itemLayout.setOnClickListener(new DelayItemClickListener(TimeAdapter.this, position));
        }

        @Override
        public int getItemCount() {
            // Row count comes from the raw-id array, so a choice added only to delayLabels would
            // not appear.
            return delayRawIds.length;
        }

        public class TimeViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout itemLayout;
            public TextView label;
            public ImageView tickIcon;
            public ImageView timeIcon;

            public TimeViewHolder(@NonNull View itemView) {
                super(itemView);

                itemLayout = itemView.findViewById(R.id.rel);
                RelativeLayout playPause = itemView.findViewById(R.id.playPause);
                label = itemView.findViewById(R.id.pretv);
                RelativeLayout more = itemView.findViewById(R.id.more);
                tickIcon = itemView.findViewById(R.id.ticked);
                timeIcon = itemView.findViewById(R.id.img);
                // Every row shows the same time icon, so it is set once when the holder is created
                // rather than on each bind.
                timeIcon.setImageResource(R.drawable.time_icon);
            }
        }
    }
}
