/*
 * Lists audio items in a RecyclerView. Each row shows an item's title with extension, its size,
 * duration and extension, and a play or pause icon loaded with Glide. Taps are not acted on here
 * but passed to the AudioItemListener by adapter position. The play button reports onItemClicked
 * with the item's isAudio flag, and a tap elsewhere on the row reports onItemSelected. The adapter
 * keeps the caller's list by reference, so the caller must notify the adapter after changing it.
 */
package audiolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.airbnb.lottie.LottieAnimationView;
import com.talrenex.soundmixer.multisongplay.R;

import java.util.List;

import callbacks.AudioItemListener;
import model.AudioItem;
import com.bumptech.glide.request.RequestOptions;

public class GalleryAdapter extends RecyclerView.Adapter {

    public AudioItemListener listener;
    public Context context;
    /**
     * Not copied: getItemCount, every bind and both click handlers read this list as it is at that
     * moment.
     */
    public List<AudioItem> items;

    /**
     * Views are looked up once per holder. The click listeners are also attached once and find
     * their item only when tapped, so they stay correct when the holder is rebound to another
     * position.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public LottieAnimationView equalizerView;
        public TextView nameText, sizeText, timeText, typeText;
        public ImageView playButton;


        public GalleryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            sizeText = itemView.findViewById(R.id.size);
            timeText = itemView.findViewById(R.id.time);
            typeText = itemView.findViewById(R.id.type);
            playButton = itemView.findViewById(R.id.play);
            equalizerView = itemView.findViewById(R.id.equilizer);
            ImageView profileImage = itemView.findViewById(R.id.profile_image);

            playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Reads the row's position at tap time, not at bind time. Only the item's
                    // isAudio flag is forwarded; the two branches differ in nothing else.
                    if (items.get(getAdapterPosition()).isAudio) {
                        listener.onItemClicked(getAdapterPosition(), true);
                    } else {
                        listener.onItemClicked(getAdapterPosition(), false);
                    }
                }
            });
            // A tap on the row outside the play button reports selection by position.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onItemSelected(getAdapterPosition());
                }
            });
        }
    }

    public GalleryAdapter(Context context1, List<AudioItem> items1, AudioItemListener itemListener) {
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
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.u_raw_gallery_items, parent, false);
        return new GalleryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder viewHolder = (GalleryViewHolder) holder;
        AudioItem item = items.get(position);
        // The extension is appended straight after the title. No separator is added here.
        viewHolder.nameText.setText(item.title + item.extension);
        // Size and duration are shown as raw numbers, with no unit or formatting.
        viewHolder.sizeText.setText(String.valueOf(item.size));
        viewHolder.timeText.setText(String.valueOf(item.duration));
        String str = item.extension;
        // String.valueOf turns a null extension into the text "null" rather than an empty field.
        viewHolder.typeText.setText(String.valueOf(str));
        // The playing flag picks both the equalizer visibility and the icon. INVISIBLE keeps the
        // equalizer's space in the layout, so the row does not shift when playback toggles.
        if (item.playing) {

            viewHolder.equalizerView.setVisibility(View.VISIBLE);
            // Glide shows the launcher icon as a placeholder until the drawable loads, and ties
            // the request to the context's lifecycle.
            Glide.with(context).load(R.drawable.s_pause).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(viewHolder.playButton);
        } else {
            viewHolder.equalizerView.setVisibility(View.INVISIBLE);
            Glide.with(context).load(R.drawable.pl).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(viewHolder.playButton);
        }

    }

}
