package app.callbacks;

import app.elrenix.ShopListFragment;
import app.requests.RequestCallback;
import app.schedule3.ApiResultTask;

import com.albelix.bradaLor.FavListActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import handlers.ActivityCallback;

/**
 * The retry button of an error banner; target is the ApiResultTask that showed the error, whose
 * owner is the callback of the failed request. Kind 6: a FavListActivity's favourites are fetched
 * again from page 1. Kind 9: a ShopListFragment's bradalor list is fetched again.
 */
public final class RefreshRetryListener implements FlashMessageListener {
    public final int kind;
    public final Object target;

    public RefreshRetryListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        Object owner = ((ApiResultTask) target).owner;
        switch (kind) {
            case 6: {
                FavListActivity activity = (FavListActivity) ((ActivityCallback) owner).target;
                activity.flashMessage.hide(true);
                activity.page = 1;
                activity.finished = false;
                FavListActivity.fetchFavorites(activity);
                activity.showProgress();
                return;
            }
            default: {
                ShopListFragment fragment = (ShopListFragment) ((RequestCallback) owner).target;
                fragment.flashMessage.hide(true);
                fragment.refreshLayout.setRefreshing(true);
                fragment.fetchSearchResults();
            }
        }
    }
}
