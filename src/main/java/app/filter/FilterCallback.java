package app.filter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.elrenix.ShopListFragment;

/**
 * A listener of the shop screens; kind says which. Kind 7: pull-to-refresh of a ShopListFragment
 * (target) fetches its results again.
 */
public final class FilterCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public FilterCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        ((ShopListFragment) target).fetchSearchResults();
    }
}
