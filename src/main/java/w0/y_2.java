package w0;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list adapter under the short names the app's adapters use. A subclass gives its rows through
 * the short hooks, which the adapter's own methods hand on to: d the item count, e the item id,
 * f the view type, j the detach from a list. o sets stable ids (b tells whether they are on), a
 * and i tell the list of inserted and removed rows.
 */
public abstract class y_2 extends RecyclerView.Adapter<X_2> {
    /** Whether the item ids are stable, as set through o. */
    public boolean b;
    /** Tells the list of inserted rows. */
    public final Changes a = new Changes();

    public final class Changes {
        /** count rows were inserted at start. */
        public void d(int start, int count) {
            notifyItemRangeInserted(start, count);
        }
    }

    /** The item count. */
    public abstract int d();

    /** The item id; no id by default. */
    public long e(int position) {
        return RecyclerView.NO_ID;
    }

    /** The view type; 0 by default. */
    public int f(int position) {
        return 0;
    }

    /** Called when the list lets go of this adapter. */
    public void j(RecyclerView recyclerView) {
    }

    public final void o(boolean hasStableIds) {
        setHasStableIds(hasStableIds);
        this.b = hasStableIds;
    }

    /** The row at position was removed. */
    public final void i(int position) {
        notifyItemRemoved(position);
    }

    /** Every row may have changed. */
    public final void g() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return d();
    }

    @Override
    public final long getItemId(int position) {
        return e(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return f(position);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        j(recyclerView);
    }
}
