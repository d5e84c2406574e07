package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dispatch2.HomeFragment;

/**
 * Holds the state the home feed branch of app.api.base.CallbackAdapter.onFlashMessageClick works
 * on: the home fragment's pull-to-refresh layout and the paging of its feed.
 */
public class HomeFeedFragment extends HomeFragment {
    public SwipeRefreshLayout swipeRefreshLayout;
    public final Pagination pagination = new Pagination();

    /** The paging of a list loaded page by page; reset starts again from the first page. */
    public static final class Pagination {
        public int page;
        public boolean loading;
        public boolean hasMore = true;

        public void reset(boolean hasMore) {
            this.page = 0;
            this.loading = false;
            this.hasMore = hasMore;
        }
    }
}
