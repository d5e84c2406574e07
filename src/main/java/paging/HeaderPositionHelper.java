package paging;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.api.base.CallbackAdapter;
import app.bradalor.FooterAdapter;

import com.albelix.legend.LegendActivityScheduleList;

/**
 * Endless paging of a schedule list: when the last rows come into view and no page is loading,
 * the next page of the selected day is requested, until that day is flagged as fully loaded.
 */
public final class HeaderPositionHelper {

    /** Rows before the end at which the next page is requested. */
    private static final int LOAD_THRESHOLD = 5;

    public Object scrollListener;
    public Object dataObserver;
    public Object spanLookup;
    public Object recyclerView;
    public CallbackAdapter callback;
    public FooterAdapter footerAdapter;
    private boolean loading;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Checks once right away, for lists that are shorter than the screen. */
    public void attach() {
        e();
    }

    /** Requests the next page when the end of the list is near. */
    public void e() {
        RecyclerView list = (RecyclerView) this.recyclerView;
        if (list == null || this.callback == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int total = layoutManager.getItemCount();
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = -1;
            for (int position : positions) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            return;
        }
        if (total == 0 || lastVisible >= total - 1 - LOAD_THRESHOLD) {
            LegendActivityScheduleList activity = (LegendActivityScheduleList) this.callback.target;
            boolean allLoaded = activity.getOrCreateDayState(activity.selectedDay).flagged;
            if (this.footerAdapter != null) {
                this.footerAdapter.setShowFooter(!allLoaded);
            }
            if (!this.loading && !allLoaded) {
                activity.loadPage(activity.nextPageNo());
            }
        }
    }
}
