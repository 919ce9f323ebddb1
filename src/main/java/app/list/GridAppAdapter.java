/*
 * Binds AdItem2 entries to grid cells of the su_applist_itemsv layout. Each cell is sized from the
 * screen, then filled with a name, rating, logo and button label. Each cell gets a
 * GridRowClickListener holding the adapter and position, and that listener reads the items list
 * when the cell is tapped. The divider is hidden on every third cell.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdItem2;

import com.bumptech.glide.Glide;

import com.talrenex.soundmixer.multisongplay.R;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

public class GridAppAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Context context;
    /**
     * The constructor replaces this with the caller's list; the row listener reads it by position.
     */
    public ArrayList<AdItem2> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridViewHolder(inflater.inflate(R.layout.su_applist_itemsv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder gridHolder = (GridViewHolder) holder;
        FrameLayout cardLayout = gridHolder.cardLayout;
        // Cell width is the screen width divided by 3.5, and height is a fifth of the screen
        // height. For example, a 1080 by 2340 pixel screen gives 308 by 468 pixel cells, so about
        // three and a half cells fit across.
        double screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int itemHeight = context.getResources().getDisplayMetrics().heightPixels / 5;
        cardLayout.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth / 3.5), itemHeight));

        gridHolder.nameText.setSelected(true);
        gridHolder.nameText.setText(items.get(position).appName.split("/")[0]);
        gridHolder.ratingText.setText(this.items.get(position).rating);
        Glide.with(context)
                .load(items.get(position).logoUrl)
                .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher))
                .into(gridHolder.logoImage);

        // As in the list adapter, a link item's label is the title part after the first slash,
        // falling back to "Open" when there is none.
        if (items.get(position).packageName.contains("http")) {
            try {
                gridHolder.nameText.setText(items.get(position).appName.split("/")[0]);
            } catch (Exception unused) {
                gridHolder.nameText.setText(items.get(position).appName);
            }
            String buttonText = "Open";
            try {
                buttonText = items.get(position).appName.split("/")[1];
            } catch (Exception ignored) {
            }
            gridHolder.installButton.setText(buttonText);
        } else if (items.get(position).installed) {
            gridHolder.installButton.setText("Open Now");
        } else {
            gridHolder.installButton.setText("Download Now");
        }

        // Only the cell itself gets a listener; the button has none of its own here.
        gridHolder.itemView.setOnClickListener(new GridRowClickListener(this, position));

        // (position + 1) % 3 is 0 at positions 2, 5, 8 and so on, so the last cell of each group
        // of three hides its divider.
        int columnPosition = (position + 1) % 3;
        if (columnPosition == 0) {
            gridHolder.dividerView.setVisibility(View.GONE);
        } else {
            gridHolder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout cardLayout;
        public TextView nameText;
        public ImageView logoImage;
        public TextView ratingText;
        public TextView installButton;
        public View dividerView;

        public GridViewHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.cv_main);
            nameText = itemView.findViewById(R.id.txtName);
            logoImage = itemView.findViewById(R.id.imgLogo);
            ratingText = itemView.findViewById(R.id.ratenumber);
            installButton = itemView.findViewById(R.id.install_now);
            dividerView = itemView.findViewById(R.id.applist_view);
        }
    }

    public GridAppAdapter(Context context2, ArrayList<AdItem2> arrayList) {
        this.context = context2;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context2);
    }


    /**
     * Does the same setup as the two-argument constructor; the last two arguments are not stored.
     */
    public GridAppAdapter(Context context2, ArrayList<AdItem2> arrayList, int adPositionCounter, int adFrequency) {
        this.context = context2;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context2);
    }
}
