package app.splash;

import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.GrantResponse;

import app.actions.ResponseTask;
import app.actions.TaskRunnable;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

/**
 * Callback of the splash screen's user-clubs request and of its licence check at app start.
 * Clubs received are applied and the splash goes on; a failed request shows its error. The
 * licence check lets the splash go on only on a granted answer.
 */
public final class SplashLoadTask implements ServerlessCallback, BridgeCallback {
    public final SplashActivity activity;

    public SplashLoadTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        activity.runOnUiThread(new TaskRunnable(5, this, data));
    }

    @Override
    public void onError(ServerlessRequest request, ApiError error) {
        activity.runOnUiThread(new ResponseTask(this, error, request, 17));
    }

    @Override
    public void onGranted(boolean busy) {
        if (busy) {
            activity.showProgress();
        } else {
            activity.dismissLoading();
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onMessage(String json) {
    }

    @Override
    public void onPayload(String title, String message) {
        activity.showAlertDialog(title, message, null);
    }

    /** The link the check answers with opens as a licence-check link. */
    @Override
    public void onStatus(String url) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(url);
        deepLinkInfo.isLicenceCheck = true;
        activity.openDeepLink(deepLinkInfo, null);
    }

    @Override
    public void onResult(GrantResponse response) {
        if (response != null && Boolean.TRUE.equals(response.granted)) {
            activity.licenceCheckDone = true;
            activity.proceedToNextStep();
        }
    }
}
