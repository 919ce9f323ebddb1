/*
 * Lists music files from external and internal MediaStore audio whose paths end in "mp3", shows
 * each by the name after its last slash, and returns the tapped file to the caller. onCreate
 * queries both content URIs through queryMediaCursor and collects matching paths into filePaths,
 * then builds displayNames in the same order, so a list position indexes both vectors.
 * FileClickListener returns the chosen path and its file name as extras and finishes. onPause and
 * onResume pause and later restart the players held in U_DjMixerActivity's static arrays, using
 * its resume flags to remember which ones were playing.
 */
package com.talrenex.soundmixer.multisongplay.AppContent.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.talrenex.soundmixer.multisongplay.R;

import java.util.Vector;

import app.ads.AdCallback;
import app.ads.AdManager2;

public class U_ListViewActivity extends Activity {

    /**
     * Built in a field initializer with this passed in; the listener reads the activity's fields
     * only when an item is clicked, after onCreate has filled them.
     */
    public AdapterView.OnItemClickListener itemClickListener = new FileClickListener(this);
    public Vector<String> displayNames = new Vector<String>();
    public ListView fileListView;
    public String selectedPath;
    public Vector<String> filePaths = new Vector<String>();

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.u_list_view_activity);

        AdManager2.getInstance(U_ListViewActivity.this).showNativeBanner(
                (ViewGroup) findViewById(R.id.native_container),
                "282B39",
                "2",
                AdManager2.adMobNativeIds[2],
                ""
        );

        // Column order matters: DATA sits at index 1, which is why the loops read column 1 as the
        // file path.
        final String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
        };
        // Keeps only rows that MediaStore marks as music.
        final String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 ";
        Cursor cursor = queryMediaCursor(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null, 0);
        // Internal results are appended after external ones, so external files appear first in the
        // list.
        Cursor cur_int = queryMediaCursor(this, MediaStore.Audio.Media.INTERNAL_CONTENT_URI, projection, selection, null, null, 0);

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); ++i) {
                int getFileURL = 1;
                cursor.moveToPosition(i);

                String data = cursor.getString(getFileURL);
                // The "mp3" suffix test is case-sensitive, so a path ending in ".MP3" is skipped. A
                // row with no path is skipped too.
                if (data != null && data.endsWith("mp3")) {
                    filePaths.addElement(data);
                    continue;
                }
            }

            cursor.close();
        }

        if (cur_int != null) {
            for (int i = 0; i < cur_int.getCount(); ++i) {
                int getFileURL = 1;
                cur_int.moveToPosition(i);

                String data = cur_int.getString(getFileURL);
                if (data != null && data.endsWith("mp3")) {
                    filePaths.addElement(data);
                    continue;
                }
            }

            cur_int.close();
        }

        for (int i = 0; i < filePaths.size(); ++i) {
            // lastIndexOf returns -1 when there is no slash, and +1 then gives 0, so the whole
            // path is kept; "/sdcard/Music/a.mp3" becomes "a.mp3".
            int nameStarts = filePaths.get(i).lastIndexOf("/") + 1;
            String display = filePaths.get(i).substring(nameStarts);
            displayNames.addElement(display);
        }
        fileListView = (ListView) findViewById(R.id.listView1);
        // The adapter shows displayNames, whose positions line up one-to-one with filePaths.
        fileListView.setAdapter(new ArrayAdapter(this, R.layout.u_item_file, displayNames));
        fileListView.setOnItemClickListener(itemClickListener);

        if (filePaths.isEmpty()) {
            Toast.makeText(U_ListViewActivity.this, "no media found", Toast.LENGTH_LONG).show();
        } else {
            // The first path is selected by default, so selectedPath stays null only when nothing
            // was found.
            selectedPath = filePaths.elementAt(0);
            int length = selectedPath.length();
        }
    }

    /**
     * Returns null if there is no content resolver or if the query throws
     * UnsupportedOperationException, so callers must null-check. A positive limit is added as a
     * "limit" query parameter on the URI, while 0, as passed here, leaves the URI untouched.
     */
    public static Cursor queryMediaCursor(final Context context, Uri uri,
                                          String[] projection, String selection, String[] selectionArgs, String sortOrder, int limit) {
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return null;
            }
            if (limit > 0) {
                uri = uri.buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build();
            }
            return resolver.query(uri, projection, selection, null, null);
        } catch (UnsupportedOperationException ex) {
            return null;
        }
    }

    public class FileClickListener implements AdapterView.OnItemClickListener {
        public final U_ListViewActivity activity;

        public FileClickListener(U_ListViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // Scans for the index equal to the clicked position; a position beyond filePaths does
            // nothing and leaves the screen open.
            for (int i = 0; i < activity.filePaths.size(); i++) {
                if (i == pos) {
                    activity.selectedPath = activity.filePaths.elementAt(i);
                    Intent intent = new Intent();
                    intent.putExtra("url", activity.selectedPath);
                    String path = activity.selectedPath;
                    int nameStarts = path.lastIndexOf("/") + 1;
                    intent.putExtra("filename", path.substring(nameStarts));
                    // The caller gets "url" holding the full path and "filename" holding the part
                    // after the last slash, the same text shown in the row.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // mp2 holds the loop players and mp1 the deck players; each one still playing is paused
        // and its flag set, so onResume restarts only those.
        MediaPlayer[] mp2 = U_DjMixerActivity.loopPlayers;
        MediaPlayer[] mp1 = U_DjMixerActivity.deckPlayers;
        for (int i = 0; i < mp1.length; i++) {
            if (mp1[i].isPlaying()) {
                mp1[i].pause();
                U_DjMixerActivity.deckResumeFlags[i] = true;
            }
        }
        for (int i = 0; i < mp2.length; i++) {
            if (mp2[i].isPlaying()) {
                mp2[i].pause();
                U_DjMixerActivity.loopResumeFlags[i] = true;
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The local named deckResumeFlags holds loopResumeFlags and is paired with loopPlayers1
        // below, while deckResumeFlags1 is paired with deckPlayers.
        boolean[] deckResumeFlags = U_DjMixerActivity.loopResumeFlags;
        MediaPlayer[] loopPlayers1 = U_DjMixerActivity.loopPlayers;
        boolean[] deckResumeFlags1 = U_DjMixerActivity.deckResumeFlags;
        MediaPlayer[] deckPlayers = U_DjMixerActivity.deckPlayers;
        super.onResume();
        // Preloads slot 2's interstitial, the one onBackPressed later shows.
        AdManager2.getInstance(U_ListViewActivity.this)
                .preloadInterstitials(U_ListViewActivity.this,
                        AdManager2.adMobInterstitialIds[2],
                        "");
        // Restart the players that were paused in onPause
        for (int i = 0; i < deckPlayers.length; i++) {
            if (deckResumeFlags1[i]) {
                deckPlayers[i].start();
                // Clearing the flag keeps a later resume from restarting a player the user had
                // stopped.
                deckResumeFlags1[i] = false;
            }
        }
        for (int i = 0; i < loopPlayers1.length; i++) {
            if (deckResumeFlags[i]) {
                loopPlayers1[i].start();
                deckResumeFlags[i] = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The screen closes only inside onClosed, so back does nothing more until the ad flow
        // reports closed, and no result is set on this path.
        AdManager2.getInstance(U_ListViewActivity.this).showInterstitialAd(R.mipmap.ic_launcher, U_ListViewActivity.this,
                new AdCallback() {
                    @Override
                    public void onClosed() {
                        finish();
                    }
                }, "",
                AdManager2.innerClickCount
        );
    }
}
