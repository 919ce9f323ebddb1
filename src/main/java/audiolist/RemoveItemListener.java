/*
 * Click handler for a row's delete button in SelectedAdapter. It drops that item from the
 * adapter's shared list and animates the removal. It then reports the remaining count and
 * selectionMode to the listener and toggles the empty-list text on U_SelectAudio.
 */
package audiolist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneno.music.editor.activity.U_SelectAudio;

public class RemoveItemListener implements View.OnClickListener {
    public final SelectedAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public RemoveItemListener(SelectedAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Removes the entry at the row's position at tap time, which follows any drag since bind time.
        int position = holder.getAdapterPosition();
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.items.size());
        // The count sent is taken after removal, so deleting one of three items reports 2.
        adapter.listener.onItemUnchecked(adapter.items.size(), adapter.selectionMode);
        // The empty text appears only once the last item is gone.
        if (adapter.items.size() == 0) {
            U_SelectAudio.noTextView.setVisibility(View.VISIBLE);
        } else {
            U_SelectAudio.noTextView.setVisibility(View.GONE);
        }
    }
}
