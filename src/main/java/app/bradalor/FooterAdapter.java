/*
 * Wraps another list adapter and adds one footer row after its items, which can be shown or
 * hidden. Positions before the footer, and their ids, view types, binding and holder creation, go
 * to the wrapped adapter, as do attach and detach events. The footer row gets its own view type,
 * id -1 and a holder inflated from view_holder_footer. Every method decides through
 * isFooterPosition, and setShowFooter keeps the row count and change notifications in step when
 * the flag flips.
 */
package app.bradalor;

import app.adapter.PlainViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.api.module.AppHelper;

import com.albelix.myfitapplib.R;

import w0.ListViewHolder;
import w0.RecyclerAdapter;

public final class FooterAdapter extends RecyclerAdapter {

    /**
     * The adapter whose items fill every position before the footer; because the footer comes
     * last, its positions are passed through unchanged.
     */
    public final RecyclerAdapter wrapped;
    public final AppHelper footer;
    /**
     * Starts true, so a new adapter counts one extra row; change it through setShowFooter so the
     * insertion or removal is notified.
     */
    public boolean showFooter = true;

    /** Wraps any list adapter; one that is not a y_2 is handed on to through WrappedListAdapter. */
    public FooterAdapter(RecyclerView.Adapter wrapped, AppHelper footer) {
        this(wrapped instanceof RecyclerAdapter ? (RecyclerAdapter) wrapped : new WrappedListAdapter(wrapped), footer);
    }

    public FooterAdapter(RecyclerAdapter wrapped, AppHelper footer) {

        this.wrapped = wrapped;
        this.footer = footer;
        // Takes over the wrapped adapter's stable-id setting, since itemId returns the wrapped ids
        // for every non-footer row.
        setStableIds(wrapped.stableIds);
    }

    @Override
    public final int itemCount() {
        // With the footer shown the count is one more than the wrapped count, e.g. 10 items give
        // 11; hidden, it is exactly the wrapped count.
        return this.showFooter ? this.wrapped.itemCount() + 1 : this.wrapped.itemCount();
    }

    @Override
    public final long itemId(int position) {

        // The footer row reports id -1; every other position keeps the wrapped adapter's id
        // because both share the same indexes.
        return this.isFooterPosition(position) ? -1L : this.wrapped.itemId(position);
    }

    // 2147483597 is the view type of the footer row
    @Override
    public final int itemViewType(int position) {

        return this.isFooterPosition(position) ? 2147483597 : this.wrapped.itemViewType(position);
    }

    @Override
    public final void detachedFrom(RecyclerView recyclerView) {
        this.wrapped.detachedFrom(recyclerView);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(ListViewHolder holder, int position) {

        if (this.isFooterPosition(position)) {
            // the footer row needs no binding
        } else {
            this.wrapped.onBindViewHolder(holder, position);
        }

    }

    @Override
    public final ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 2147483597) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.view_holder_footer, parent, false);
            // The view is inflated with attachToRoot false, so RecyclerView adds it to the parent
            // itself.
            return new PlainViewHolder(view);
        } else {
            // Any other view type belongs to the wrapped adapter, so it creates those holders.
            return this.wrapped.onCreateViewHolder(parent, viewType);
        }
    }

    public final void setShowFooter(boolean showFooter) {
        // Returns early when the flag is unchanged, so no duplicate insert or remove is notified.
        if (this.showFooter != showFooter) {
            this.showFooter = showFooter;
            if (showFooter) {
                // The footer sits at index wrapped.itemCount(), e.g. 10 with ten items, so one row
                // is notified as inserted there.
                this.changes.notifyInserted(this.wrapped.itemCount(), 1);
            } else {
                // The footer's index was wrapped.itemCount(), the position it held while shown, so
                // that row is reported removed.
                this.notifyRowRemoved(this.wrapped.itemCount());
            }

        }
    }

    /**
     * With 10 wrapped items and the footer shown, itemCount() is 11 and only position 10 is the
     * footer. With the footer hidden, no position is.
     */
    public final boolean isFooterPosition(int position) {
        return this.showFooter && position == (this.showFooter ? this.itemCount() - 1 : -1);
    }

}
