package app.bradalor;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import w0.X_2;
import w0.y_2;

/**
 * A list adapter that is not a y_2, under y_2's hooks, so FooterAdapter can wrap it: every hook
 * hands on to the adapter's own method. Its rows must be X_2 holders.
 */
public final class WrappedListAdapter extends y_2 {
    public final RecyclerView.Adapter inner;

    public WrappedListAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        o(inner.hasStableIds());
    }

    @Override
    public int d() {
        return inner.getItemCount();
    }

    @Override
    public long e(int position) {
        return inner.getItemId(position);
    }

    @Override
    public int f(int position) {
        return inner.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inner.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void j(RecyclerView recyclerView) {
        inner.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public X_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return (X_2) inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(X_2 holder, int position) {
        inner.onBindViewHolder(holder, position);
    }
}
