/*
 * Lists the candidate values for one echo parameter, chosen by the "pp" intent extra, and ticks
 * the row whose text equals the matching string in EchoSettings. onCreate fills a numeric value
 * list, reads the extra into paramType, sets the heading and attaches EchoParamAdapter. The
 * adapter's item count and labels both branch on paramType: types 1, 2 and 4 use the in_out_gain
 * string array, and any other type uses the generated numbers. Row taps go to
 * EchoItemClickListener together with the tapped holder. Back finishes the screen only from the
 * interstitial's onClosed callback.
 */
package com.talrenex.soundmixer.multisongplay.AppContent;

import android.annotation.SuppressLint;
import android.content.Intent;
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

import app.ringtones.EchoItemClickListener;
import app.ringtones.EchoSettings;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import anim.HeaderAnimator;

import app.ads.AdCallback;
import app.ads.AdManager2;

public class U_EchoParamActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public EchoParamAdapter adapter;

    public ImageView backButton;
    public TextView heading;

    /**
     * Filled in onCreate with the strings "100", "110", … "1900", which is (1900 − 100) / 10 + 1 =
     * 181 entries.
     */
    public ArrayList<String> values = new ArrayList<>();
    /**
     * Stays -1 until onCreate reads the "pp" extra, and the adapter branches on it on every call.
     */
    public int paramType = -1;// 1---> in 2--->out 3--->delay 4--->decay

    @Override
    public void onBackPressed() {
        AdManager2.getInstance(this).showInterstitialAd(R.mipmap.ic_launcher,
                this, new AdCallback() {
                    @Override
                    public void onClosed() {
                        finish();
                    }
                }, "", AdManager2.innerClickCount);

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.u_activity_name_echo_param);

        AdManager2.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.native_container),
                "282B39", "1", AdManager2.adMobNativeIds[1], "");
        HeaderAnimator.animateHeader(U_EchoParamActivity.this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backButton = (ImageView) findViewById(R.id.back);
        heading = (TextView) findViewById(R.id.headingMain);

        // The bound is inclusive, so 1900 is the last entry. The numbers are stored as text
        // because selection is matched by string equality against EchoSettings.delay.
        for (int i = 100; i <= 1900; i = i + 10) {
            values.add(i + "");
        }

        Intent in = getIntent();
        // A missing extra gives -1, which falls to the final else and titles the screen as decay.
        paramType = in.getIntExtra("pp", -1);
        if (paramType == 1) {
            heading.setText(getString(R.string.in_gain));
        } else if (paramType == 2) {
            heading.setText(getString(R.string.out_gain));
        } else if (paramType == 3) {
            heading.setText(getString(R.string.delay));
        } else {
            heading.setText(getString(R.string.decay));
        }

        adapter = new EchoParamAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2], "");

    }

    public class EchoParamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Exposes the enclosing activity to code that holds only the adapter.
         */
        public final U_EchoParamActivity host = U_EchoParamActivity.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EchoParamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.u_recycle_items, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // The label source must agree with getItemCount, which uses the same condition. Types
            // 1, 2 and 4 read in_out_gain, and anything else, including 3 and a missing -1, reads
            // the 181 numeric values. A -1 screen therefore shows numbers but compares them with
            // EchoSettings.decay.
            if (paramType == 1 ||
                    paramType == 2 ||
                    paramType == 4) {
                ((EchoParamViewHolder) holder).label.setText(getResources().getStringArray(R.array.in_out_gain)[position]);
            } else {
                ((EchoParamViewHolder) holder).label.setText(values.get(position));
            }

            // The tick uses exact text equality with the label just set, so a stored value must
            // match the label character for character (for example "250", not "250.0").
            if (paramType == 1) {
                if (EchoSettings.inGain.equals(((EchoParamViewHolder) holder).label.getText().toString())) {
                    ((EchoParamViewHolder) holder).tickIcon.setVisibility(View.VISIBLE);
                } else {
                    ((EchoParamViewHolder) holder).tickIcon.setVisibility(View.GONE);
                }
            } else if (paramType == 2) {
                if (EchoSettings.outGain.equals(((EchoParamViewHolder) holder).label.getText().toString())) {
                    ((EchoParamViewHolder) holder).tickIcon.setVisibility(View.VISIBLE);
                } else {
                    ((EchoParamViewHolder) holder).tickIcon.setVisibility(View.GONE);
                }
            } else if (paramType == 3) {
                if (EchoSettings.delay.equals(((EchoParamViewHolder) holder).label.getText().toString())) {
                    ((EchoParamViewHolder) holder).tickIcon.setVisibility(View.VISIBLE);
                } else {
                    ((EchoParamViewHolder) holder).tickIcon.setVisibility(View.GONE);
                }
            } else {
                // This branch covers type 4 and every unlisted type. The listener attached below
                // receives the holder rather than a position, so it has the row's views, including
                // the bound label.
                if (EchoSettings.decay.equals(((EchoParamViewHolder) holder).label.getText().toString())) {
                    ((EchoParamViewHolder) holder).tickIcon.setVisibility(View.VISIBLE);
                } else {
                    ((EchoParamViewHolder) holder).tickIcon.setVisibility(View.GONE);
                }
            }

            ((EchoParamViewHolder) holder).itemLayout.setOnClickListener(new EchoItemClickListener(EchoParamAdapter.this, (EchoParamViewHolder) holder));
        }

        @Override
        public int getItemCount() {

            if (paramType == 1 ||
                    paramType == 2 ||
                    paramType == 4) {
                // The string array is fetched from resources on each call, and its length must
                // match what onBindViewHolder indexes for the same types.
                return getResources().getStringArray(R.array.in_out_gain).length;
            } else {
                return values.size();
            }

        }

        public class EchoParamViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout itemLayout;
            public TextView label;
            public ImageView tickIcon;
            public ImageView imageIcon;

            public EchoParamViewHolder(@NonNull View itemView) {
                super(itemView);

                itemLayout = itemView.findViewById(R.id.rel);
                RelativeLayout playPause = itemView.findViewById(R.id.playPause);
                label = itemView.findViewById(R.id.pretv);
                tickIcon = itemView.findViewById(R.id.ticked);
                imageIcon = itemView.findViewById(R.id.img);
                // These rows are text-only, so the shared row layout's icon is hidden.
                imageIcon.setVisibility(View.GONE);

            }
        }
    }
}
