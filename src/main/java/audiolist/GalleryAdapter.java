package audiolist;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c3.b_2;

import com.airbnb.lottie.LottieAnimationView;
import com.talrenex.soundmixer.multisongplay.R;

import java.util.List;

import k5.ItemListener;
import l5.MediaItem;
import y3.f_2;

/**
 * Adapter for the gallery list. It keeps the caller's list by reference, so changes the caller
 * makes show up only after the caller notifies this adapter.
 */
public class GalleryAdapter extends RecyclerView.Adapter {

    public ItemListener listener;
    public Context context;
    public List<MediaItem> items;

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public LottieAnimationView equalizerView;
        public TextView nameText, sizeText, timeText, typeText;
        public ImageView playButton;


        public GalleryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            sizeText = itemView.findViewById(R.id.size);
            timeText = itemView.findViewById(me.zhanghai.android.materialprogressbar.R.id.time);
            typeText = itemView.findViewById(R.id.type);
            playButton = itemView.findViewById(R.id.play);
            equalizerView = itemView.findViewById(R.id.equilizer);
            ImageView profileImage = itemView.findViewById(R.id.profile_image);

            playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Reads the row's position at tap time, not at bind time. Only the item's
                    // selected flag is forwarded; the two branches differ in nothing else.
                    if (items.get(getAdapterPosition()).selected) {
                        listener.onToggleSelection(getAdapterPosition(), true);
                    } else {
                        listener.onToggleSelection(getAdapterPosition(), false);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public GalleryAdapter(Context context1, List<MediaItem> items1, ItemListener itemListener) {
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.u_raw_gallery_items, parent, false);
        MediaPlayer mediaPlayer = new MediaPlayer();
        return new GalleryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder viewHolder = (GalleryViewHolder) holder;
        MediaItem item = items.get(position);
        // The type is appended straight after baseName. No separator is added here.
        viewHolder.nameText.setText(item.baseName + item.type);
        viewHolder.sizeText.setText(String.valueOf(item.size));
        // Size and duration are shown as raw numbers, with no unit formatting.
        viewHolder.timeText.setText(String.valueOf(item.duration));
        String str = item.type;
        viewHolder.typeText.setText(String.valueOf(str));
        // INVISIBLE keeps the equalizer's space, so row layout stays the same whether or not the
        // item is playing.
        if (item.playing) {

            viewHolder.equalizerView.setVisibility(View.VISIBLE);
            b_2.f(context).i().A(R.drawable.s_pause).a(new f_2().b().i(R.mipmap.ic_launcher)).y(viewHolder.playButton);
        } else {
            viewHolder.equalizerView.setVisibility(View.INVISIBLE);
            b_2.f(context).i().A(R.drawable.pl).a(new f_2().b().i(R.mipmap.ic_launcher)).y(viewHolder.playButton);
        }

    }

}
