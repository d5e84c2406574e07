package tasks;

import android.content.Intent;

import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.GrantResponse;

/**
 * The licence check before a module opens. The module's screens start only on a granted answer;
 * an answer that points somewhere else opens that link instead, and a failed check shows its
 * message.
 */
public final class LicenceCheckCallback implements BridgeCallback {
    public final BaseActivity activity;
    public final Intent[] intents;
    public final boolean finish;

    public LicenceCheckCallback(BaseActivity activity, Intent[] intents, boolean finish) {
        this.activity = activity;
        this.intents = intents;
        this.finish = finish;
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

    /** The link the check answers with opens as a licence-check link, so it starts no new check. */
    @Override
    public void onStatus(String url) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(url);
        deepLinkInfo.isLicenceCheck = true;
        activity.openDeepLink(deepLinkInfo, null);
    }

    @Override
    public void onResult(GrantResponse response) {
        if (response != null && Boolean.TRUE.equals(response.granted)) {
            activity.launchIntents(intents, finish);
        }
    }
}
