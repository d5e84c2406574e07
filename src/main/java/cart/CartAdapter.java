package cart;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.bradaLor.RecentlyViewedActivity;

/**
 * Pull-to-refresh of a paged list; kind names the screen. Kind 10: the recently viewed list
 * starts again from its first page.
 */
public final class CartAdapter implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public CartAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            default: {
                RecentlyViewedActivity activity = (RecentlyViewedActivity) this.target;
                activity.pageNo = 1;
                activity.reachedEnd = true;
                RecentlyViewedActivity.requestPage(activity);
                return;
            }
        }
    }
}
