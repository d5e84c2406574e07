package app.bradalor;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import w0.ListViewHolder;
import w0.RecyclerAdapter;

/**
 * A list adapter that is not a y_2, under y_2's hooks, so FooterAdapter can wrap it: every hook
 * hands on to the adapter's own method. Its rows must be X_2 holders.
 */
public final class WrappedListAdapter extends RecyclerAdapter {
    public final RecyclerView.Adapter inner;

    public WrappedListAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        setStableIds(inner.hasStableIds());
    }

    @Override
    public int itemCount() {
        return inner.getItemCount();
    }

    @Override
    public long itemId(int position) {
        return inner.getItemId(position);
    }

    @Override
    public int itemViewType(int position) {
        return inner.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void detachedFrom(RecyclerView recyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (ListViewHolder) inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ListViewHolder holder, int position) {
        inner.onBindViewHolder(holder, position);
    }
}
