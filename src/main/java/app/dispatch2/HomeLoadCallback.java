/*
 * Acts as both the pull-to-refresh listener and the request callback for loading the home screen.
 * A refresh marks the fragment as refreshPending and reloads it. A success (cast to
 * HomeScreenRequest) or a failure is posted to the activity's UI thread inside UiDispatchTask,
 * with code 2 for success and 3 for failure.
 */
package app.dispatch2;

import androidx.fragment.app.AppFragment;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.refresh.RefreshListener;

public final class HomeLoadCallback implements RefreshListener, Callback {

    public final HomeFragment fragment;

    public HomeLoadCallback(HomeFragment fragment) {


        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        HomeFragment hs = this.fragment;
        hs.refreshPending = true;
        HomeFragment.refreshHome(hs);


    }

    @Override
    public void onSuccess(BaseRequest request, Object response) {

        HomeScreenRequest resp = (HomeScreenRequest) response;
        AppFragment hs = fragment;
        // When the fragment has no activity, nothing is posted and the response is dropped.
        if (hs.getFragmentActivity() != null) {
            hs.getFragmentActivity().runOnUiThread(new UiDispatchTask(2, this, resp));
        }

    }

    @Override
    public void onFailure2(BaseRequest request, ApiError err) {

        HomeFragment hs = this.fragment;
        if (hs.getFragmentActivity() != null) {
            Runnable runnable = new UiDispatchTask(3, this, err);
            hs.getFragmentActivity().runOnUiThread(runnable);
        }

    }
}
