package audiolist;

import android.view.View;

import com.ixneno.music.editor.activity.U_SelectAudio;

public class RemoveItemListener implements View.OnClickListener {
    public final SelectedAdapter adapter;
    public final int position;

    public RemoveItemListener(SelectedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Removes the entry at the position captured when this listener was created at bind time.
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.items.size());
        adapter.listener.onSelectionChanged(adapter.items.size(), adapter.selectionMode);
        // The shared empty-state label is shown only when no items remain.
        if (adapter.items.size() == 0) {
            U_SelectAudio.noTextView.setVisibility(View.VISIBLE);
        } else {
            U_SelectAudio.noTextView.setVisibility(View.GONE);
        }
    }
}
