/*
 * Lets the user pick a backing track, either one of the bundled raw tracks named in trackNames or
 * an audio file chosen through the system picker opened by the fab. MusicFilesAdapter ticks the
 * row equal to EchoSettings.musicIndex and hands row taps to SaveRingtoneClickListener. For a
 * picked file, its path and file name are stored in U_MainActivity.music1Path and music1Title,
 * musicIndex is reset to 0, and the screen finishes. copyRawResource is a static helper that
 * streams a raw resource into a file at a given path.
 */
package com.talrenex.soundmixer.multisongplay.AppContent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtones.EchoSettings;
import app.ringtones.SaveRingtoneClickListener;

import common.NetworkUtils;

import com.talrenex.soundmixer.multisongplay.R;

import java.io.FileOutputStream;
import java.io.InputStream;

import androidx.appcompat.app.AppCompatActivity;

import anim.HeaderAnimator;

import lombok.SneakyThrows;

import app.ads.AdCallback;
import app.ads.AdManager2;

public class U_MusicFilesActivity extends AppCompatActivity {

    public MusicFilesAdapter adapter;
    public RecyclerView musicList;
    public ImageView fab;
    public RelativeLayout backLayout;

    /**
     * Parallel to rawIds: both arrays have 18 entries, and index i in each is the same track.
     * Index 0, "None", pairs with raw id 0, which copyRawResource treats as nothing to copy.
     */
    public static String[] trackNames = {"None","Alone", "Army Wizard", "Beats Mix", "Disco Remix"
            , "DJ Hakki", "DJ Mix", "DJ Remix", "Middle DJ Snake"
            , "Mix", "Naagin", "New DJ Effect", "Nice Tone", "Remix", "Shenai", "Techno", "Tiesto", "Usher"};
    public int[] rawIds = {0,R.raw.alone, R.raw.armywizard, R.raw.beatsmix, R.raw.discoremix
            , R.raw.djhakki, R.raw.djmixx, R.raw.djremix, R.raw.middledjsnake
            , R.raw.mix, R.raw.nagin, R.raw.newdjeffect, R.raw.nicetone, R.raw.remix
            , R.raw.shenai, R.raw.techno, R.raw.tiesto, R.raw.usher};

    /**
     * Lombok's SneakyThrows lets IOException from opening, reading or writing escape without a
     * throws clause, so callers get it unchecked.
     */
    @SneakyThrows
    public static void copyRawResource(U_MusicFilesActivity c, int id, String destination) {
        // Copies in 1024-byte chunks. Example: a 2500-byte resource is written as 1024, 1024 and
        // then 452 bytes.
        byte[] buffer = new byte[1024];
        InputStream is;
        FileOutputStream fos = null;
        int count;

        // An id of 0 (the "None" track) writes nothing, and no destination file is created or
        // changed.
        if (id != 0) {
            is = c.getResources().openRawResource(id);
            try {
                fos = new FileOutputStream(destination);

                // read returns -1 at end of stream, which ends the loop.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
            } finally {
                // The finally block closes the input stream even if writing fails. fos stays null
                // when the FileOutputStream constructor itself throws, hence the null check.
                is.close();
                if (fos != null) {
                    fos.close();
                }
            }
        }

    }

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
        setContentView(R.layout.u_activity_music_files);

        AdManager2.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.native_container),
                "282B39", "2", AdManager2.adMobNativeIds[2], "");
        HeaderAnimator.animateHeader(U_MusicFilesActivity.this, (RelativeLayout) findViewById(R.id.rl_anim_header), 4);

        musicList = (RecyclerView) findViewById(R.id.musicListRV);
        fab = (ImageView) findViewById(R.id.fab);
        TextView nextTV = (TextView) findViewById(R.id.nextTV);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        adapter = new MusicFilesAdapter();
        TextView heading = (TextView) findViewById(R.id.heading);

        // Request code 1 must match the check in onActivityResult, or the picked file is ignored.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);

            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        musicList.setHasFixedSize(true);
        musicList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        musicList.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance(this).preloadInterstitials(this, AdManager2.adMobInterstitialIds[2], "");

    }

    /**
     * The last URI returned by the picker, and null until a pick succeeds.
     */
    @Nullable
    public Uri selectedUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code skips straight to super.
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            selectedUri = data.getData();
            Ringtone selectedRingtone = RingtoneManager.getRingtone(U_MusicFilesActivity.this, selectedUri);
            String name = selectedRingtone.getTitle(U_MusicFilesActivity.this);

            try {
                // Any exception in this block is printed and the screen stays open. If it is
                // thrown after music1Path is assigned, that path keeps its new value while the
                // title and musicIndex do not change.
                String path = NetworkUtils.getPath(getApplicationContext(), data.getData());
                U_MainActivity.music1Path = path;
                new StringBuilder().append("").append(U_MainActivity.music1Path);
                String str = U_MainActivity.music1Path;
                // The title is the text after the last '/'. Example:
                // "/storage/emulated/0/Music/song.mp3" gives "song.mp3", and a path with no '/'
                // gives lastIndexOf −1 + 1 = 0, which keeps the whole string.
                U_MainActivity.music1Title = str.substring(str.lastIndexOf("/") + 1);
                // Resets the selection to row 0, "None", so no bundled track stays ticked once a
                // custom file is chosen.
                EchoSettings.musicIndex = 0;
                finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class MusicFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Exposes the enclosing activity to code that holds only the adapter.
         */
        public final U_MusicFilesActivity activity = U_MusicFilesActivity.this;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MusicFilesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.u_recycle_items, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            ((MusicFilesViewHolder) holder).label.setText(trackNames[position]);

            // musicIndex is read on every bind, so the tick follows it only after the list is
            // rebound. The click listener gets the adapter and the fixed position.
            if (EchoSettings.musicIndex == position) {
                ((MusicFilesViewHolder) holder).tickIcon.setVisibility(View.VISIBLE);
                ((MusicFilesViewHolder) holder).label.setTextColor(Color.parseColor("#F601FF"));
            } else {
                ((MusicFilesViewHolder) holder).tickIcon.setVisibility(View.GONE);
                ((MusicFilesViewHolder) holder).label.setTextColor(Color.WHITE);
            }

            ((MusicFilesViewHolder) holder).itemLayout.setOnClickListener(new SaveRingtoneClickListener(MusicFilesAdapter.this, position));
        }

        @Override
        public int getItemCount() {
            // The count comes from rawIds while labels come from trackNames, so the two arrays
            // must stay the same length.
            return rawIds.length;
        }

        public class MusicFilesViewHolder extends RecyclerView.ViewHolder {

            public RelativeLayout itemLayout;
            public TextView label;
            public ImageView tickIcon;

            public MusicFilesViewHolder(@NonNull View itemView) {
                super(itemView);

                itemLayout = itemView.findViewById(R.id.rel);
                RelativeLayout playPause = itemView.findViewById(R.id.playPause);
                label = itemView.findViewById(R.id.pretv);
                RelativeLayout more = itemView.findViewById(R.id.more);
                tickIcon = itemView.findViewById(R.id.ticked);

            }
        }

    }

}
