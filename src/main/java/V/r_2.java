package V;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A pull-to-refresh listener (SwipeRefreshLayout.OnRefreshListener) whose refresh hook is r(). */
public interface r_2 extends SwipeRefreshLayout.OnRefreshListener {

    void r();

    @Override
    default void onRefresh() {
        r();
    }
}
