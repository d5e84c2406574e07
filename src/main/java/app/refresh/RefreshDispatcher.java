package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.clubsearch.ClubSearchActivity;

import app.home.ModuleScreenFragment;

/**
 * Pull-to-refresh listener that hands the refresh to its screen; kind names the screen. Kind 3:
 * the club search runs its search again. Kind 4: a module screen marks the refresh and loads its
 * screen again. Kind 7: the live streams screen loads its streams again.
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
            case 4: {
                ModuleScreenFragment fragment = (ModuleScreenFragment) target;
                fragment.refreshPending = true;
                ModuleScreenFragment.loadScreen(fragment);
                break;
            }
            case 7:
                ((com.albelix.bradaLor.LiveStreamViewAllActivity) target).loadLiveStreams();
                break;
            default:
                break;
        }
    }
}
