/*
 * Touch listener for a row's drag handle in SelectedAdapter. On finger-down it passes the row's
 * holder to the adapter's itemTouchHelper, which is read at touch time and so must be set before
 * the first press.
 */
package audiolist;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DragStartListener implements View.OnTouchListener {
    public final SelectedAdapter adapter;
    public final SelectedAdapter.SelectedViewHolder holder;

    public DragStartListener(SelectedAdapter adapter, SelectedAdapter.SelectedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Starts dragging the row as soon as its handle is pressed
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ItemTouchHelper itemTouchHelper = adapter.itemTouchHelper;
            RecyclerView.ViewHolder holder = this.holder;
            itemTouchHelper.startDrag(holder);
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // receives the rest of the gesture.
        return false;
    }
}
