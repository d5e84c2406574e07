package app.filter;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import action.ActionCallback;

import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.elrenix.BradaLorListFragment;
import app.elrenix.ResultHandler;
import app.elrenix.ShopListFragment;
import app.schedule3.ApiResultTask;

import com.albelix.bradaLor.FavListActivity;
import com.albelix.utils.FlashMessage;

import app.elrenix.ShopHomeFragment;
import app.interceptor.FailureListener;
import app.network.NetworkException;
import app.tasks.TaskCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A listener of the video shop screens; kind says which, target is the screen.
 * Pull-to-refresh: kind 4 fetches a FavListActivity's favourites again, kind 7 a
 * ShopListFragment's results. Request outcomes, handed to the screen's UI thread: kind 5 the
 * search of a FilterSearchResultsActivity (ApiResultTask 21, failure 22), kind 8 the widget of a
 * PlayListViewAllActivity (ApiResultTask's playlist view-all branch, failure ResultHandler 0),
 * kind 9 the content count of a BradaLorListFragment (ResultHandler 3, failure 4), and kind 10
 * the header of a TagListActivity (ResultHandler 7, failure 8). Kind 6: the retry button of a
 * ShopHomeFragment's landing-list error (target the ApiResultTask that showed it) fetches the
 * list again. Kind 3: the HTTP call of a GraphQL operation (target the ApiResultTask that
 * enqueued it) reports its response or failure to the operation's listener.
 */
public final class FilterCallback extends ActionCallback implements SwipeRefreshLayout.OnRefreshListener, okhttp3.Callback {

    /** ApiResultTask's kinds end at 28; a later one is its playlist view-all result. */
    private static final int VIEW_ALL_RESULT = 29;

    public FilterCallback(int kind, Object target) {
        super(kind, target);
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 4:
                FavListActivity.fetchFavorites((FavListActivity) target);
                return;
            default:
                ((ShopListFragment) target).fetchSearchResults();
        }
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        switch (kind) {
            case 5:
                ((Activity) target).runOnUiThread(new ApiResultTask(this, data, request, 21));
                return;
            case 8:
                ((Activity) target).runOnUiThread(new ApiResultTask(this, data, request, VIEW_ALL_RESULT));
                return;
            case 9:
                ((BradaLorListFragment) target).getFragmentActivity().runOnUiThread(new ResultHandler(this, data, request, 3));
                return;
            case 10:
                ((Activity) target).runOnUiThread(new ResultHandler(this, data, request, 7));
                return;
            default:
                super.onSuccess(request, data);
        }
    }

    @Override
    public void onError(ServerlessRequest request, ApiError response) {
        switch (kind) {
            case 5:
                ((Activity) target).runOnUiThread(new ApiResultTask(this, response, request, 22));
                return;
            case 8:
                ((Activity) target).runOnUiThread(new ResultHandler(this, response, request, 0));
                return;
            case 9:
                ((BradaLorListFragment) target).getFragmentActivity().runOnUiThread(new ResultHandler(this, response, request, 4));
                return;
            case 10:
                ((Activity) target).runOnUiThread(new ResultHandler(this, response, request, 8));
                return;
            default:
                super.onError(request, response);
        }
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        if (kind != 6) {
            super.onFlashMessageClick(flashMessage);
            return;
        }
        ShopHomeFragment fragment = (ShopHomeFragment) ((TaskCallback) ((ApiResultTask) target).owner).target;
        fragment.flashMessage.hide(true);
        fragment.refreshLayout.setRefreshing(true);
        fragment.fetchHomeContent();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ((FailureListener) ((ApiResultTask) target).result).onFailure(new NetworkException("Failed to execute http call", e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        ((FailureListener) ((ApiResultTask) target).result).onResponse(response);
    }
}
