/*
 * Binds ChildItem rows into a RecyclerView. Each bind sets the name and icon, turns the item's
 * spacing into top and bottom padding using the screen density, and attaches a click handler. That
 * handler looks up the row's position and item at the moment of the tap, not at bind time.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.myfitapplib.R;

import java.util.ArrayList;
import java.util.List;

import model.ChildItem;

/**
 * The rows of the profile and preferences screens: each shows its item's icon and title, with the
 * item's vertical spacing (dp) above and below, and a tap goes to the listener with its position.
 * The screens replace itemList and then refresh the list.
 */
public class ChildItemClickListener extends RecyclerView.Adapter<ChildItemClickListener.ChildViewHolder> {
    public final ProfileItemListener listener;
    public List<ChildItem> itemList = new ArrayList<>();

    public ChildItemClickListener(ProfileItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_v2_child, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        ChildItem item = itemList.get(position);
        holder.name.setText(item.name);
        holder.icon.setImageResource(item.icon);
        // Converts dp to pixels by truncating: spacing 10 at density 1.5 gives 15 px, and 5 at
        // 2.75 gives 13.75, stored as 13.
        int spacing = (int) (item.spacing * holder.itemView.getResources().getDisplayMetrics().density);
        // Left and right padding stay as inflated; only top and bottom change, both to the same
        // value.
        holder.itemView.setPadding(holder.itemView.getPaddingLeft(), spacing, holder.itemView.getPaddingRight(), spacing);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so a row that has moved since binding reports its
            // current index. NO_POSITION, meaning a row being removed, is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // The item is fetched from itemList at that index, so itemList must match what the
                // list shows.
                listener.onProfileItemClick(itemList.get(adapterPosition), adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null itemList counts as zero rows, so no bind runs.
        return itemList == null ? 0 : itemList.size();
    }

    public static final class ChildViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ChildViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.childItemIcon);
            name = itemView.findViewById(R.id.childItemName);
        }
    }
}
