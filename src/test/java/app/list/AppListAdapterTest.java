/*
 * Drives AppListAdapter on a Robolectric activity with AdItem2 rows: it binds each row into a
 * fresh view holder, reads the row's text views and checks which link a tap starts. A title
 * containing a slash is split: the part before the slash is the shown name, and the part after it
 * becomes the button label or link. A plain package name opens a market URL. An http link in the
 * package field, or a link after the slash, opens exactly as given.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrenex.soundmixer.multisongplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.ads.AdItem2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppListAdapterTest {

    @Test
    public void rowsShowTheAppAndOpenItsStorePage() {
        // setup takes the activity through create, start and resume, so it can inflate rows and
        // record the activities it starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AdItem2> items = new ArrayList<>();
        items.add(new AdItem2("1", "Drum Kit", "com.example.drums", "", "1", "4.6", "5.1 MB", false));
        items.add(new AdItem2("2", "Quiz/Play", "http://quiz", "", "1", "4.4", "3.0 MB", false));
        AppListAdapter adapter = new AppListAdapter(activity, items);
        // Holders are created and bound by hand rather than through a RecyclerView, so no layout
        // pass is needed.
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[2];
        for (int i = 0; i < 2; i++) {
            // A bare FrameLayout serves as the parent for inflation, and view type 0 is passed for
            // every row.
            rows[i] = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(rows[i], i);
        }
        assertEquals("Drum Kit", text(rows[0].itemView, R.id.txtName));
        assertEquals("4.6", text(rows[0].itemView, R.id.ratenumber));
        assertEquals("Download Now", text(rows[0].itemView, R.id.install_now));
        assertEquals("Quiz", text(rows[1].itemView, R.id.txtName));
        assertEquals("Play", text(rows[1].itemView, R.id.install_now));
        assertEquals(View.GONE, rows[1].itemView.findViewById(R.id.applist_view).getVisibility());

        rows[0].itemView.performClick();
        assertEquals("market://details?id=com.example.drums", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void linkRowsOpenTheirWholeLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AdItem2> items = new ArrayList<>();
        items.add(new AdItem2("1", "Quiz/Play", "http://quiz", "", "1", "4.4", "3.0 MB", false));
        items.add(new AdItem2("2", "Site/https://example.com/page", "com.example.site", "", "1", "4.5", "4.0 MB", false));
        AppListAdapter adapter = new AppListAdapter(activity, items);
        String[] links = {"http://quiz", "https://example.com/page"};
        for (int i = 0; i < 2; i++) {
            // Both listeners are called directly with a null view, so they work only from the
            // adapter and position given at construction. The row and install listeners must open
            // the same link.
            new AppRowClickListener(adapter, i).onClick(null);
            assertEquals(links[i], shadowOf(activity).getNextStartedActivity().getDataString());
            new AppInstallClickListener(adapter, i).onClick(null);
            assertEquals(links[i], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    /**
     * Reads a row's TextView text by id; a wrong id or a view that is not a TextView throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
