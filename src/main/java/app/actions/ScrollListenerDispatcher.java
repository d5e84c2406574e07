/*
 * Turns list scroll events into pull-to-refresh changes and popup updates, choosing the behaviour
 * by kind and casting target to the host that kind expects. Kinds 0 to 2 enable a refresh layout
 * only while the list is at its top. Any other kind runs the host's pending long-press runnable at
 * once when touch scrolling starts.
 */
package app.actions;

import android.util.Log;
import android.widget.AbsListView;

import com.albelix.courses.CourseListFragment;
import com.albelix.courses.CoursesListActivity;

import popup.LongPressHost;
import popup.LongPressRunnable;

// Dispatches list scroll events to the handler selected by kind.
public final class ScrollListenerDispatcher implements AbsListView.OnScrollListener {

    public final int kind;
    public final Object target;

    public ScrollListenerDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.target = owner;
    }

    private final void onScrollTop(AbsListView view, int firstVisibleItem) {
    }

    private final void onScrollBottom(AbsListView view, int firstVisibleItem) {
    }

    private final void onScrollPosition(AbsListView view, int firstVisibleItem,
                              int visibleItemCount, int totalItemCount) {
    }

    private final void onScrollIdle(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        switch (kind) {
            case 0: {
                ActivityListFragment fragment = (ActivityListFragment) target;
                // Pull-to-refresh is enabled only while row 0 is the first visible row, so a swipe
                // in mid-list scrolls instead of refreshing.
                if (firstVisibleItem == 0) {
                    fragment.refreshLayout.setEnabled(true);
                } else {
                    fragment.refreshLayout.setEnabled(false);
                }
                break;
            }
            case 1: {
                BookingsFragment fragment = (BookingsFragment) target;
                if (firstVisibleItem == 0) {
                    fragment.refreshLayout.setEnabled(true);
                } else {
                    fragment.refreshLayout.setEnabled(false);
                }
                break;
            }
            case 2: {
                CourseListFragment courseListFragment = (CourseListFragment) target;
                int top = 0;
                // The first child's top is checked too. If row 0 is visible but its top is at -20,
                // the list is not fully at the top and refresh stays off. A null or empty list
                // leaves top at 0.
                if (courseListFragment.listView != null && courseListFragment.listView.getChildCount() != 0) {
                    top = courseListFragment.listView.getChildAt(0).getTop();
                }
                Log.d("setOnScrollListener", "setOnScrollListener");
                ((CoursesListActivity) courseListFragment.getActivity()).refreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
                break;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                LongPressHost longPressHost = (LongPressHost) target;
                LongPressRunnable longPressRunnable = longPressHost.longPressRunnable;
                // State 1 is touch scrolling. When it starts, and the popup has content and an
                // input method mode other than 2, the queued runnable is removed and run
                // immediately instead of waiting for its delay.
                if (scrollState == 1 && longPressHost.popupWindow.getInputMethodMode() != 2 && longPressHost.popupWindow.getContentView() != null) {
                    longPressHost.handler.removeCallbacks(longPressRunnable);
                    longPressRunnable.run();
                }
                break;
        }
    }
}
