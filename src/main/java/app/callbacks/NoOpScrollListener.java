/*
 * Scroll listener for AbsListView whose two callbacks do nothing, so attaching it ignores every
 * scroll and scroll-state change.
 */
package app.callbacks;

import android.widget.AbsListView;

public final class NoOpScrollListener implements AbsListView.OnScrollListener {
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) { }
}
