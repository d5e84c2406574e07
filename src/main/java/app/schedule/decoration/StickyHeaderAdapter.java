package app.schedule.decoration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Supplies header ids and header views for {@link StickyHeaderDecoration}; VH is the adapter's
 * header view holder type.
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Returns the id of the header for the given position.
     *
     * @param position item adapter position.
     * @return the id of the header for the given position.
     */
    long getHeaderId(int position);

    /**
     * Number of items in the list. Both decorations read it on every draw and draw no headers
     * while it is zero or negative.
     */
    int getItemCount();

    /**
     * Creates a sticky header header view holder.
     *
     * @param parent the sticky header container.
     * @return the created header view holder.
     */
    VH createHeaderViewHolder(RecyclerView parent);

    /**
     * Binds a sticky header header view holder to the header of the given position.
     *
     * @param viewholder the sticky header view
     * @param position   the item position
     */
    void bindHeaderViewHolder(VH viewholder, int position);
}
