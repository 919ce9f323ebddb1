/*
 * Plugs into ItemTouchHelper so rows move only vertically and only when a drag is started by the
 * caller, since long press is off. Each step is passed to the Listener as adapter positions.
 * onMove always returns true, which ItemTouchHelper takes to mean the move is done, so the
 * listener must reorder the data and the adapter itself.
 */
package helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for the selected list: rows move up and down from their drag handle (no long press, no swipe).
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    public interface Listener {
        void onRowMoved(int fromPosition, int toPosition);
    }

    private final Listener listener;

    public ItemMoveCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe directions are 0, which matches onSwiped doing nothing.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // One drag can arrive as several consecutive from/to steps as the row passes its
        // neighbours.
        listener.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
