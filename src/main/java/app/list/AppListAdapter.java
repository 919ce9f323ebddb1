/*
 * Binds a list of AdItem2 entries to rows of the su_applist_items layout in a RecyclerView. Each
 * bind fills the name, rating and logo and picks the button label from the kind of item. It also
 * attaches a row listener and a button listener that both carry the adapter and position, so
 * clicks read the adapter's items list directly. The last row hides its divider.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdItem2;

import com.bumptech.glide.Glide;
import common.NetworkUtils;

import com.talrenex.soundmixer.multisongplay.R;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

public class AppListAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Shared with the click listeners, which index it by position at click time; the constructors
     * replace it with the caller's list reference, so later changes to that list show up here.
     */
    public ArrayList<AdItem2> items = new ArrayList<>();


    public static class AppListViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout cardLayout;
        public TextView nameText;
        public ImageView logoImage;
        public TextView ratingText;
        public TextView installButton;
        public View dividerView;

        public AppListViewHolder(View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.cv_main);
            nameText = itemView.findViewById(R.id.txtName);
            logoImage = itemView.findViewById(R.id.imgLogo);
            ratingText = itemView.findViewById(R.id.ratenumber);
            installButton = itemView.findViewById(R.id.install_now);
            dividerView = itemView.findViewById(R.id.applist_view);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        return new AppListViewHolder(this.inflater.inflate(R.layout.su_applist_items, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        
        AppListViewHolder holder = (AppListViewHolder) viewHolder;
        
        // Selecting the name view lets it scroll long names when the view uses marquee
        // ellipsizing.
        holder.nameText.setSelected(true);
        
        if (!NetworkUtils.isAppInstalled(context, items.get(position).packageName)) {
            // split("/")[0] keeps the text before the first slash, so a title "Tool/Open" shows as
            // "Tool"; a title without a slash shows whole.
            holder.nameText.setText(items.get(position).appName.split("/")[0]);
            holder.ratingText.setText(this.items.get(position).rating);
            Glide.with(context).load(this.items.get(position).logoUrl).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holder.logoImage);
        }
        holder.nameText.setText(items.get(position).appName.split("/")[0]);
        holder.ratingText.setText(this.items.get(position).rating);
        Glide.with(context).asBitmap().load(this.items.get(position).logoUrl).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(holder.logoImage);

        // Link items take their button label from the title part after the first slash, e.g.
        // "News/Read" gives "Read"; with no slash, index 1 throws and the label stays "Open".
        if (this.items.get(position).packageName.contains("http")) {
            try {
                holder.nameText.setText(items.get(position).appName.split("/")[0]);
            } catch (Exception unused) {
                holder.nameText.setText(items.get(position).appName);
            }
            String buttonText = "Open";
            try {
                buttonText = items.get(position).appName.split("/")[1];
            } catch (Exception ignored) {
            }
            holder.installButton.setText(buttonText);
        } else if (items.get(position).installed) {
            holder.installButton.setText("Open Now");
        } else {
            holder.installButton.setText("Download Now");
        }

        holder.itemView.setOnClickListener(new AppRowClickListener(this, position));
        holder.installButton.setOnClickListener(new AppInstallClickListener(this, position));

        // The divider is hidden only on the final row, e.g. the row at position 4 when there are 5
        // items.
        if (position == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    public AppListAdapter(Context context2, ArrayList<AdItem2> arrayList) {
        this.context = context2;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context2);
    }

    /**
     * Does the same setup as the two-argument constructor; width and height are not stored.
     */
    public AppListAdapter(Context context2, ArrayList<AdItem2> arrayList, int width, int height) {
        this.context = context2;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context2);
    }



}
