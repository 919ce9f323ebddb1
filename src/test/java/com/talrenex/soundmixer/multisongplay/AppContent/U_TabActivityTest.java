/*
 * Tests the my-creations screen, whose two tabs list the MP3 files in the merged folder (named
 * after the app) and in the SongMixer folder on external storage. setUp clears FileProvider's root
 * cache and creates both folders. Each test writes empty files with chosen modification times,
 * then opens the screen on a tab with open(). Rows are reached through page() and row(). Every
 * action (rename, delete, share, preview) is checked on both tabs in a loop, against the files on
 * disk and the fragments' static name lists and preview players.
 */
package com.talrenex.soundmixer.multisongplay.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtones.MergedToneListFragment;
import app.ringtones.SongMixerToneListFragment;

import com.google.android.material.tabs.TabLayout;
import com.talrenex.soundmixer.multisongplay.AppContent.Activity.U_StartActivity;
import com.talrenex.soundmixer.multisongplay.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class U_TabActivityTest {
    /**
     * The merged tab's folder, under the app-named directory on external storage.
     */
    private File merged;
    private File songMixer;
    /**
     * Rebuilt by every open(), so it always points to the newest screen.
     */
    private U_TabActivity activity;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps its roots in a static cache, while each test gets a new external storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File ext = Environment.getExternalStorageDirectory();
        // The folder name comes from the app_name string, so it follows that resource.
        merged = new File(ext, RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/Merged");
        songMixer = new File(ext, "SongMixer");
        merged.mkdirs();
        songMixer.mkdirs();
    }

    private void save(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name + ".mp3");
        // Each name must be new within a test, or createNewFile returns false and this fails.
        assertTrue(file.createNewFile());
        // The modification time is what decides a file's place in the list.
        file.setLastModified(modified);
    }

    /** Opens my creations as the start menu does and returns the list of the given tab. */
    private RecyclerView open(int tab) {
        activity = Robolectric.buildActivity(U_TabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), U_TabActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Selecting the tab and idling the looper let the pager switch pages before its fragment
        // is looked up.
        tabs.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tab, activity.viewPager.getCurrentItem());
        return page(tab).findViewById(R.id.recyleToneList);
    }

    private View page(int tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matched by exact class: tab 0 is the merged list and any other tab is the song mixer
            // list.
            if (fragment.getClass() == (tab == 0 ? MergedToneListFragment.class : SongMixerToneListFragment.class)) {
                return fragment.getView();
            }
        }
        // The fragment for that tab is not attached to the activity.
        throw new AssertionError("no page " + tab);
    }

    private View row(RecyclerView list, int position, int id) {
        // Unspecified measure specs followed by a 480 × 800 layout make the list bind its rows, so
        // the view holder exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void tabsListBothFoldersNewestFirst() throws Exception {
        save(merged, "mix old", 1_000_000L);
        save(merged, "mix new", 2_000_000L);
        save(songMixer, "song new", 4_000_000L);
        // The song files are created newest first, so the listed order can only come from
        // modification times, not creation order.
        save(songMixer, "song old", 3_000_000L);

        RecyclerView names = open(0);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Name Mixer", tabs.getTabAt(0).getText());
        assertEquals("Song Mixer", tabs.getTabAt(1).getText());
        // The fragments publish their sorted names in static lists, newest first.
        assertEquals(Arrays.asList("mix new", "mix old"), MergedToneListFragment.toneNames);
        assertEquals("mix new", ((TextView) row(names, 0, R.id.pretv)).getText().toString());
        assertEquals(Arrays.asList("song new", "song old"), SongMixerToneListFragment.toneNames);
        // Moving the pager must also move the tab selection.
        activity.viewPager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void renameRefusesEmptyOrExistingNameAndRenamesTheFile() throws Exception {
        save(merged, "first", 1_000_000L);
        save(merged, "second", 2_000_000L);
        save(songMixer, "song", 1_000_000L);
        for (int tab = 0; tab < 2; tab++) {
            File dir = tab == 0 ? merged : songMixer;
            RecyclerView list = open(tab);
            row(list, 0, R.id.rename).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText field = dialog.findViewById(R.id.editText);
            // The dialog starts with the file's current name without ".mp3", as the later exists()
            // check on old + ".mp3" shows.
            String old = field.getText().toString();
            field.setText("");
            dialog.findViewById(R.id.okay).performClick();
            assertEquals(activity.getString(R.string.error_filename), field.getError().toString());
            // Clearing the first error lets the next assertion see an error raised by this second
            // press.
            field.setText(old);
            field.setError(null);
            dialog.findViewById(R.id.okay).performClick();
            // Keeping the current name counts as an existing file, and the dialog stays open.
            assertEquals(activity.getString(R.string.error_file_exist), field.getError().toString());
            assertTrue(dialog.isShowing());

            field.setText("renamed");
            dialog.findViewById(R.id.okay).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(new File(dir, old + ".mp3").exists());
            assertTrue(new File(dir, "renamed.mp3").exists());
            // Row 0 now shows the new name without reopening the screen.
            assertEquals("renamed", ((TextView) row(list, 0, R.id.pretv)).getText().toString());
        }
    }

    @Test
    public void renameThatFailsOnDiskKeepsTheRowAndShowsTheError() throws Exception {
        save(merged, "first", 1_000_000L);
        save(songMixer, "song", 1_000_000L);
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = open(tab);
            row(list, 0, R.id.rename).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText field = dialog.findViewById(R.id.editText);
            String old = field.getText().toString();
            // The slash points the target into a folder that does not exist, so the rename fails
            // on disk. It is reported with the same error as an empty name.
            field.setText("no folder/renamed");
            dialog.findViewById(R.id.okay).performClick();
            assertEquals(activity.getString(R.string.error_filename), field.getError().toString());
            assertTrue(dialog.isShowing());
            // The original file and its row are both unchanged.
            assertTrue(new File(tab == 0 ? merged : songMixer, old + ".mp3").exists());
            assertEquals(old, ((TextView) row(list, 0, R.id.pretv)).getText().toString());
        }
    }

    @Test
    public void deleteAfterConfirmRemovesFileAndShowsEmptyView() throws Exception {
        save(merged, "only", 1_000_000L);
        save(songMixer, "keep", 1_000_000L);
        // The merged tab has one file, so deleting it empties that list. The song mixer tab has
        // two; its row 0 is the newer "drop", and "keep" remains.
        save(songMixer, "drop", 2_000_000L);
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = open(tab);
            int before = list.getAdapter().getItemCount();
            row(list, 0, R.id.delete).performClick();
            // The confirmation is the appcompat dialog, so its positive button can be fetched and
            // pressed.
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.success_file_delete), ShadowToast.getTextOfLatestToast());
            assertEquals(before - 1, list.getAdapter().getItemCount());
            View empty = page(tab).findViewById(R.id.emptyView);
            // The empty view shows only when the last row is gone.
            assertEquals(tab == 0 ? View.VISIBLE : View.GONE, empty.getVisibility());
        }
        assertFalse(new File(merged, "only.mp3").exists());
        assertFalse(new File(songMixer, "drop.mp3").exists());
        assertTrue(new File(songMixer, "keep.mp3").exists());
    }

    @Test
    public void shareSendsAndTapPlaysTheFileThroughTheProvider() throws Exception {
        save(merged, "tune", 1_000_000L);
        save(songMixer, "track", 1_000_000L);
        for (int tab = 0; tab < 2; tab++) {
            String name = tab == 0 ? "tune" : "track";
            RecyclerView list = open(tab);
            row(list, 0, R.id.shareit).performClick();
            // Share starts a chooser wrapping the send intent.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
            // The stream URI is built by the FileProvider and ends in the file's name.
            assertTrue(stream.getPath(), stream.getPath().endsWith("/" + name + ".mp3"));

            File file = new File(tab == 0 ? merged : songMixer, name + ".mp3");
            // A tap also prepares a preview player, which needs known media info for the file's
            // path.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
            row(list, 0, R.id.rel).performClick();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The tap opens the same provider URI that share sends, typed "audio/mp3".
            assertEquals(stream, view.getData());
            assertEquals("audio/mp3", view.getType());
        }
    }

    @Test
    public void tapReleasesTheEarlierPreviewAndSkipsAFileThatCannotBePrepared() throws Exception {
        save(merged, "tune", 1_000_000L);
        save(songMixer, "track", 1_000_000L);
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = open(tab);
            // no media info for the file yet: the preview player cannot be prepared
            row(list, 0, R.id.rel).performClick();
            File file = new File(tab == 0 ? merged : songMixer, (tab == 0 ? "tune" : "track") + ".mp3");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
            row(list, 0, R.id.rel).performClick();
            MediaPlayer first = tab == 0 ? MergedToneListFragment.previewPlayer : SongMixerToneListFragment.previewPlayer;
            row(list, 0, R.id.rel).performClick();
            // The third tap releases the preview player created by the second.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
            MediaPlayer last = tab == 0 ? MergedToneListFragment.previewPlayer : SongMixerToneListFragment.previewPlayer;
            open(tab);
            // Opening the screen again releases the last preview player.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
        }
    }

    @Test
    public void emptyFoldersShowTheEmptyViewThatLeadsToTheStartMenu() {
        RecyclerView list = open(0);
        // No files were written, so the list is empty.
        assertEquals(0, list.getAdapter().getItemCount());
        View empty = page(0).findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty view's create button leads back to the start menu.
        empty.findViewById(R.id.btn_createnew).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(U_StartActivity.class.getName(), next.getComponent().getClassName());
    }
}
