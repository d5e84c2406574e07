package app.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Asked to reload a list, as by a pull to refresh. */
public interface ItemActionListener extends SwipeRefreshLayout.OnRefreshListener {
    @Override
    void onRefresh();
}
