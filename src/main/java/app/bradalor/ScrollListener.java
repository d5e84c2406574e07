/*
 * One scroll listener class serves several kinds of target, chosen by the type given at
 * construction. Type 0 passes each scroll on to a header position helper. Type 1 recomputes a fast
 * scroller's scrollbar visibility and thumb geometry. Types 2, 3 and any other value load the next
 * page of completed workouts, favorites or recently viewed items once the last item is visible.
 * The target is cast to the class that matches its type on every scroll, so a mismatched pair
 * throws a ClassCastException at the first scroll.
 */
package app.bradalor;

import paging.HeaderPositionHelper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;

import w0.ListScrollListener;
import w0.FastScroller;

public final class ScrollListener extends ListScrollListener {

    // type selects which kind of target this listener serves
    public final int type;
    public final Object target;

    public ScrollListener(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void scrolledBy(RecyclerView rv, int dx, int dy) {

        switch (this.type) {
            case 0:
                ((HeaderPositionHelper) this.target).e();
                break;
            case 1: {
                FastScroller scroller = (FastScroller) this.target;
                int horizontalOffset = rv.computeHorizontalScrollOffset();
                int verticalOffset = rv.computeVerticalScrollOffset();
                int minimumRange = scroller.scrollbarMinimumRange;
                int verticalRange = scroller.recyclerView.computeVerticalScrollRange();
                int height = scroller.recyclerViewHeight;
                // An axis is treated as scrollable only when its range exceeds the view size and
                // the view size is at least scroller.scrollbarMinimumRange.
                scroller.needVerticalScrollbar = verticalRange - height > 0 && height >= minimumRange;
                int horizontalRange = scroller.recyclerView.computeHorizontalScrollRange();
                int width = scroller.recyclerViewWidth;
                scroller.needHorizontalScrollbar = horizontalRange - width > 0 && width >= minimumRange;
                boolean needsVertical = scroller.needVerticalScrollbar;
                // With no scrollable axis the scroller returns to state 0, unless it is already
                // there, so setState is not called again on every scroll.
                if (!needsVertical && !scroller.needHorizontalScrollbar) {
                    if (scroller.state != 0) {
                        scroller.setState(0);
                    }
                } else {
                    if (needsVertical) {
                        float heightF = height;
                        // Integer arithmetic. With height 1000 and range 4000: offset 0 gives
                        // verticalThumbCenterY = (500 + 0) * 1000 / 4000 = 125, offset 3000 gives
                        // 875, and verticalThumbHeight = min(1000, 1000000 / 4000) = 250.
                        scroller.verticalThumbCenterY = (int) ((heightF / 2.0F + verticalOffset) * heightF / verticalRange);
                        scroller.verticalThumbHeight = Math.min(height, height * height / verticalRange);
                    }

                    if (scroller.needHorizontalScrollbar) {
                        float widthF = width;
                        // Same formula on the horizontal axis: with width 800, range 1600 and
                        // offset 400, centre = (400 + 400) * 800 / 1600 = 400, and thumb width =
                        // min(800, 640000 / 1600) = 400.
                        scroller.horizontalThumbCenterX = (int) ((widthF / 2.0F + horizontalOffset) * widthF / horizontalRange);
                        scroller.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
                    }

                    int state = scroller.state;
                    // States 0 and 1 move to 1; any other state is left as it is, so a scroll does
                    // not override it.
                    if (state == 0 || state == 1) {
                        scroller.setState(1);
                    }
                }
                break;
            }
            case 2:
                // getLayoutManager() may return null, which is checked below; a manager that is
                // not a LinearLayoutManager makes this cast throw.
                LinearLayoutManager workoutsLayout = (LinearLayoutManager) rv.getLayoutManager();
                CompletedWorkoutsActivity workouts = (CompletedWorkoutsActivity) this.target;
                // No page is requested while the activity's loading flag is set; the flag is only
                // read here, not set.
                if (!workouts.loading) {
                    boolean workoutsAtEnd;
                    // Counts as the end only when the last visible position equals the last adapter index, that is
                    // items.size() - 1.
                    if (workoutsLayout != null && workoutsLayout.findLastVisibleItemPosition() == workouts.adapter.items.size() - 1) {
                        workoutsAtEnd = true;
                    } else {
                        workoutsAtEnd = false;
                    }

                    if (workoutsAtEnd) {
                        // The page number is raised before the fetch: with pageNo 1 and 20 items,
                        // seeing index 19 calls fetchWorkouts with pageNo 2.
                        ++workouts.pageNo;
                        CompletedWorkoutsActivity.fetchWorkouts(workouts);
                        break;
                    }
                }
                break;
            case 3:
                LinearLayoutManager favoritesLayout = (LinearLayoutManager) rv.getLayoutManager();
                FavListActivity favorites = (FavListActivity) this.target;
                if (!favorites.loading) {
                    boolean favoritesAtEnd;
                    // Same end test as for workouts: with 15 favorites, only a last visible
                    // position of 14 triggers the next page. An empty list matches -1, which
                    // findLastVisibleItemPosition returns when nothing is visible.
                    if (favoritesLayout != null && favoritesLayout.findLastVisibleItemPosition() == favorites.adapter.items.size() - 1) {
                        favoritesAtEnd = true;
                    } else {
                        favoritesAtEnd = false;
                    }

                    if (favoritesAtEnd) {
                        // The page counter goes up before fetchFavorites is called with the
                        // activity.
                        ++favorites.page;
                        FavListActivity.fetchFavorites(favorites);
                        break;
                    }
                }
                break;
            // Every type other than 0 to 3 lands here, so its target must be a
            // RecentlyViewedActivity.
            default:
                LinearLayoutManager recentLayout = (LinearLayoutManager) rv.getLayoutManager();
                RecentlyViewedActivity recent = (RecentlyViewedActivity) this.target;
                if (!recent.loading) {
                    boolean recentAtEnd;
                    if (recentLayout != null && recentLayout.findLastVisibleItemPosition() == recent.adapter.items.size() - 1) {
                        recentAtEnd = true;
                    } else {
                        recentAtEnd = false;
                    }

                    if (recentAtEnd) {
                        // pageNo is raised before requestPage is called, as in the other paging
                        // cases.
                        ++recent.pageNo;
                        RecentlyViewedActivity.requestPage(recent);
                        break;
                    }
                }
        }

    }

    @Override
    public void scrollStateChanged(RecyclerView rv, int newState) {
        int currentType = this.type;
    }

    private void handleTopScroll(RecyclerView rv, int value) {
    }

    private void handleMidScroll(RecyclerView rv, int value) {
    }

    private void handleEndScroll(RecyclerView rv, int value) {
    }
}
