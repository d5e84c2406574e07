package app.schedule.decoration;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ViewHolderBase;

/**
 * Supplies header ids and header views for {@link StickyHeaderDecoration}.
 */
public interface StickyHeaderAdapter {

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
     * Creates a sticky header {@link ViewHolderBase}.
     *
     * @param parent the sticky header container.
     * @return the created {@link ViewHolderBase}.
     */
    ViewHolderBase createHeaderViewHolder(RecyclerView parent);

    /**
     * Binds a sticky header {@link ViewHolderBase} to the header of the given position.
     *
     * @param viewholder the sticky header view
     * @param position   the item position
     */
    void bindHeaderViewHolder(ViewHolderBase viewholder, int position);
}
