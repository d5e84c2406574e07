package w0;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list adapter under the short names the app's adapters use. A subclass gives its rows through
 * the short hooks, which the adapter's own methods hand on to: itemCount the item count, itemId the
 * item id, itemViewType the view type, detachedFrom the detach from a list. setStableIds sets stable
 * ids (stableIds tells whether they are on), changes and notifyRowRemoved tell the list of
 * inserted and removed rows.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<ListViewHolder> {
    /** Whether the item ids are stable, as set through setStableIds. */
    public boolean stableIds;
    /** Tells the list of inserted rows. */
    public final Changes changes = new Changes();

    public final class Changes {
        /** count rows were inserted at start. */
        public void notifyInserted(int start, int count) {
            notifyItemRangeInserted(start, count);
        }
    }

    /** The item count. */
    public abstract int itemCount();

    /** The item id; no id by default. */
    public long itemId(int position) {
        return RecyclerView.NO_ID;
    }

    /** The view type; 0 by default. */
    public int itemViewType(int position) {
        return 0;
    }

    /** Called when the list lets go of this adapter. */
    public void detachedFrom(RecyclerView recyclerView) {
    }

    public final void setStableIds(boolean hasStableIds) {
        setHasStableIds(hasStableIds);
        this.stableIds = hasStableIds;
    }

    /** The row at position was removed. */
    public final void notifyRowRemoved(int position) {
        notifyItemRemoved(position);
    }

    /** Every row may have changed. */
    public final void notifyAllChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return itemCount();
    }

    @Override
    public final long getItemId(int position) {
        return itemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return itemViewType(position);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        detachedFrom(recyclerView);
    }
}
