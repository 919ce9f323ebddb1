package audiolist;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import j1.n_2;

/**
 * Touch listener on a row's drag handle. It starts a drag on the holder it was built with.
 */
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
            n_2 itemTouchHelper = adapter.itemTouchHelper;
            RecyclerView.ViewHolder holder = this.holder;
            // Goes on only if the masked value from the helper is non-zero and the row's view is a
            // direct child of the helper's r.
            if ((itemTouchHelper.m.d(itemTouchHelper.r, holder) & 16711680) != 0) {
                if (holder.itemView.getParent() == itemTouchHelper.r) {
                    // Recycles any tracker left from an earlier gesture before obtaining a fresh
                    // one, so trackers don't pile up across drags.
                    VelocityTracker velocityTracker = itemTouchHelper.t;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                    }
                    itemTouchHelper.t = VelocityTracker.obtain();
                    itemTouchHelper.i = 0.0f;
                    itemTouchHelper.h = 0.0f;
                    itemTouchHelper.r(holder, 2);
                }
            }
        }
        // Returns false so the event is not consumed and other touch handling still runs.
        return false;
    }
}
