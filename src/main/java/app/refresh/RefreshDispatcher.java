package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.clubsearch.ClubSearchActivity;

/**
 * Pull-to-refresh listener that hands the refresh to its screen; kind names the screen. Kind 3:
 * the club search runs its search again.
 */
public final class RefreshDispatcher implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public RefreshDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 3:
                ClubSearchActivity.runSearch((ClubSearchActivity) target);
                break;
            default:
                break;
        }
    }
}
