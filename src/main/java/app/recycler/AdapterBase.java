package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list adapters whose rows are {@link ViewHolderBase}s.
 */
public abstract class AdapterBase extends RecyclerView.Adapter<ViewHolderBase> {

    /** Redraws every row from the current items. */
    public final void g() {
        notifyDataSetChanged();
    }

    /** Redraws every row from the current items. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /** Redraws every row from the current items. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
