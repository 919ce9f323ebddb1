/*
 * Shows chosen audio items in a RecyclerView in one of two modes, fixed when each holder is built.
 * Play mode rows offer only a play button; edit mode rows can be dragged to reorder or deleted.
 * Each bind attaches a DragStartListener to the handle and a RemoveItemListener to the delete
 * button. Both reach back into this adapter's items, itemTouchHelper, listener and selectionMode
 * fields. Reorders arrive through onRowMoved, which rewrites items and tells the listener. Taps on
 * play or on the row are reported by adapter position.
 */
package audiolist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.airbnb.lottie.LottieAnimationView;
import com.talrenex.soundmixer.multisongplay.R;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

import helper.ItemMoveCallback;
import callbacks.AudioItemListener;
import model.AudioItem;
import com.bumptech.glide.request.RequestOptions;

public class SelectedAdapter extends RecyclerView.Adapter
        implements ItemMoveCallback.Listener {

    public AudioItemListener listener;
    /**
     * playMode is read only in the holder constructor, so changing it later affects only holders
     * created afterwards. selectionMode is only forwarded to onItemUnchecked by
     * RemoveItemListener.
     */
    public boolean playMode, selectionMode;
    /**
     * The constructor does not set this. DragStartListener reads it on the first handle press, so
     * it must be assigned before then.
     */
    public ItemTouchHelper itemTouchHelper;
    public Context context;
    /**
     * Shared by reference with the caller and mutated in place by drags and deletes.
     */
    public List<AudioItem> items;

    public SelectedAdapter(Context context1, List<AudioItem> items1, AudioItemListener itemListener, boolean playMode1) {
        this.playMode = playMode1;
        this.context = context1;
        this.items = items1;
        this.listener = itemListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.u_raw_selected_items, parent, false);
        return new SelectedViewHolder(itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectedViewHolder viewHolder = (SelectedViewHolder) holder;
        AudioItem item = items.get(position);
        viewHolder.nameText.setText(item.title + item.extension);
        viewHolder.sizeText.setText(String.valueOf(item.size));
        viewHolder.timeText.setText(String.valueOf(item.duration));
        viewHolder.typeText.setText(item.extension);
        // Fresh listeners are made on every bind, each holding this holder. They look up the
        // position at event time rather than using the bound position.
        viewHolder.dragHandle.setOnTouchListener(new DragStartListener(this, viewHolder));
        viewHolder.deleteButton.setOnClickListener(new RemoveItemListener(this, viewHolder));

        // Both branches hide the row's equalizer. Only the play-button icon differs.
        if (item.playing) {
            viewHolder.equalizerView.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.s_pause).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(viewHolder.playButton);
        } else {
            viewHolder.equalizerView.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.pl).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(viewHolder.playButton);
        }

    }

    // The dragged row is carried step by step to its new place in items, which is the merge order.
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Moving from 1 to 3 swaps (1,2) and then (2,3): [A,B,C,D] becomes [A,C,B,D] and then
        // [A,C,D,B]. The items in between each shift up by one, and the downward branch mirrors
        // this.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // The list is already reordered when RecyclerView is told. Equal positions swap nothing
        // but still notify and still call the listener.
        notifyItemMoved(fromPosition, toPosition);
        // Only the destination index reaches the listener, not the origin.
        listener.onItemMoved(toPosition);
    }

    /**
     * Visibility, background and text colours depend on the mode and are set once here. Binding
     * never changes them.
     */
    public class SelectedViewHolder extends RecyclerView.ViewHolder {
        public LottieAnimationView equalizerView;
        public ImageView backButton, dragHandle, deleteButton, playButton;
        public TextView nameText, sizeText, timeText, typeText;


        @SuppressLint("WrongConstant")
        public SelectedViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name);
            sizeText = view.findViewById(R.id.size);
            timeText = view.findViewById(R.id.time);
            typeText = view.findViewById(R.id.type);
            dragHandle = view.findViewById(R.id.drag);
            playButton = view.findViewById(R.id.play);
            equalizerView = view.findViewById(R.id.equilizer);
            deleteButton = view.findViewById(R.id.delete);
            backButton = view.findViewById(R.id.back1);
            ImageView profileImage = view.findViewById(R.id.profile_image);

            // Play mode shows only the play button; otherwise rows can be deleted and dragged
            if (playMode) {
                playButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                dragHandle.setVisibility(View.GONE);
                backButton.setImageResource(R.drawable.back_song);
                // Play mode colours name and time white; edit mode colours name and size black. In
                // each mode the remaining text view keeps its layout colour.
                nameText.setTextColor(Color.WHITE);
                timeText.setTextColor(Color.WHITE);
            } else {
                playButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                dragHandle.setVisibility(View.VISIBLE);
                backButton.setImageResource(R.drawable.selected_bg);
                nameText.setTextColor(Color.BLACK);
                sizeText.setTextColor(Color.BLACK);
            }
            // The word on each placeholder button goes with its button.
            view.findViewById(R.id.drag_label).setVisibility(dragHandle.getVisibility());
            view.findViewById(R.id.delete_label).setVisibility(deleteButton.getVisibility());
            view.findViewById(R.id.play_label).setVisibility(playButton.getVisibility());


            playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Takes the position at tap time and forwards only the item's isAudio flag.
                    if (items.get(getAdapterPosition()).isAudio) {
                        listener.onItemClicked(getAdapterPosition(), true);
                    } else {
                        listener.onItemClicked(getAdapterPosition(), false);
                    }
                }
            });

            // Row taps report selection in both modes.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    listener.onItemSelected(getAdapterPosition());
                }
            });
        }
    }

}
