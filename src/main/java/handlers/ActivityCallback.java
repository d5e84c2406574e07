package handlers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.schedule3.ApiResultTask;

import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;

/**
 * A listener of the video list screens; kind says which, target is the screen. Kind 11: the
 * pull-to-refresh of a CompletedWorkoutsActivity fetches its workouts again. Kind 12: the outcome
 * of a FavListActivity's favourites request, handed to its UI thread (ApiResultTask 19, failure 20).
 */
public final class ActivityCallback implements ServerlessCallback, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public ActivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        CompletedWorkoutsActivity.fetchWorkouts((CompletedWorkoutsActivity) target);
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        ((FavListActivity) target).runOnUiThread(new ApiResultTask(this, data, request, 19));
    }

    @Override
    public void onError(ServerlessRequest request, ApiError response) {
        ((FavListActivity) target).runOnUiThread(new ApiResultTask(this, response, request, 20));
    }
}
