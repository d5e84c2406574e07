package app.requests;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.elrenix.ShopListFragment;
import app.schedule3.ApiResultTask;
import app.tasks2.TaskRunnable;

import com.albelix.bradaLor.PlayListActivityDetail;

/**
 * Receives a request's outcome for a screen and hands it to that screen's UI thread; kind picks
 * the screen. Kind 14: a video's favourite toggle (target the PlayListActivityDetail); kind 15:
 * the bradalor list (target the ShopListFragment). The tasks posted read the screen back through
 * target.
 */
public final class RequestCallback implements ServerlessCallback {
    public final int kind;
    public final Object target;

    public RequestCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        switch (this.kind) {
            case 14: {
                // The toggle went through: the stream's favourite state flips.
                PlayListActivityDetail activity = (PlayListActivityDetail) this.target;
                activity.runOnUiThread(new TaskRunnable(18, this, !activity.stream.getFavorite()));
                return;
            }
            default:
                ((ShopListFragment) this.target).getFragmentActivity().runOnUiThread(new ApiResultTask(this, data, request, 27));
        }
    }

    @Override
    public void onError(ServerlessRequest request, ApiError response) {
        switch (this.kind) {
            case 14: {
                // The toggle failed: the button comes back with the state unchanged.
                PlayListActivityDetail activity = (PlayListActivityDetail) this.target;
                activity.runOnUiThread(new TaskRunnable(18, this, activity.stream.getFavorite()));
                return;
            }
            default:
                ((ShopListFragment) this.target).getFragmentActivity().runOnUiThread(new ApiResultTask(this, response, request, 28));
        }
    }
}
