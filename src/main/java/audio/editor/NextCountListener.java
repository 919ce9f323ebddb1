/*
 * Uses the unchecked callback to keep the Next control in step with a count. A positive count
 * relabels it, e.g. 3 gives "Next[3]", while zero or less hides the whole Next layout. The other
 * callbacks do nothing.
 */
package audio.editor;

import android.view.View;

import com.ixneno.music.editor.activity.U_SelectAudio;

import callbacks.AudioItemListener;

public class NextCountListener implements AudioItemListener {
    public final U_SelectAudio activity;

    public NextCountListener(U_SelectAudio activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUnchecked(int count, boolean status) {
        if (count > 0) {
            activity.nextText.setText(String.valueOf("Next[" + count + "]"));
        } else {
            activity.nextLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClicked(int position, boolean isChecked) {
        // No default action currently required
    }

    @Override
    public void onItemSelected(int position) {
        // No default action currently required
    }

    @Override
    public void onItemMoved(int position) {
        // No default action currently required
    }
}
