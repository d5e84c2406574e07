package app.tasks;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.elrenix.ShopHomeFragment;
import app.schedule3.ApiResultTask;

/**
 * Hands a request's outcome to the UI thread of the screen that sent it. Kind 8: the library
 * landing list of a ShopHomeFragment (target), ApiResultTask 25 on success and 26 on failure.
 */
public final class TaskCallback implements ServerlessCallback {
    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        ((ShopHomeFragment) target).getFragmentActivity().runOnUiThread(new ApiResultTask(this, data, request, 25));
    }

    @Override
    public void onError(ServerlessRequest request, ApiError response) {
        ((ShopHomeFragment) target).getFragmentActivity().runOnUiThread(new ApiResultTask(this, response, request, 26));
    }
}
