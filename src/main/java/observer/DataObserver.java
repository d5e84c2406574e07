package observer;

import androidx.recyclerview.widget.RecyclerView;

import paging.HeaderPositionHelper;

/**
 * Watches the adapter wrapped by a paging footer: every change is passed on to the footer
 * adapter shown by the list, and the end of the list is checked again.
 */
public final class DataObserver extends RecyclerView.AdapterDataObserver {

    public final int kind;
    public final HeaderPositionHelper helper;

    public DataObserver(int kind, HeaderPositionHelper helper) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public void onChanged() {
        if (this.helper.footerAdapter != null) {
            this.helper.footerAdapter.notifyDataSetChanged();
        }
        this.helper.e();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
