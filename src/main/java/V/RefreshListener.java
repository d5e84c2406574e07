package V;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A pull-to-refresh listener (SwipeRefreshLayout.OnRefreshListener) whose refresh hook is refresh(). */
public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {

    void refresh();

    @Override
    default void onRefresh() {
        refresh();
    }
}
