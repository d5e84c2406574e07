/*
 * Receives results from both request styles for the single-sign-on web view. Each result is moved
 * onto the activity's UI thread inside a runnable, which is given this object together with the
 * account, value or error; nothing is handled on the calling thread.
 */
package app.sso;

import app.account.UserAccount;
import app.account.ui.TaskRunnable;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.myfitapplib.SSOActivityWebView;

public final class ProviderCallbacks implements Callback, ServerlessCallback {
    public final SSOActivityWebView webView;

    public ProviderCallbacks(SSOActivityWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onSuccess(BaseRequest src, Object value) {
        // The success value must be a UserAccount, or the cast throws before anything is posted.
        UserAccount account = (UserAccount) value;
        TaskRunnable taskRunnable = new TaskRunnable(10, this, account);
        this.webView.runOnUiThread(taskRunnable);
    }

    @Override
    public void onError(ServerlessRequest src, ApiError error) {
        ApiResultTask task = new ApiResultTask(this, error, src, 26);
        webView.runOnUiThread(task);
    }

    @Override
    public void onSuccess(ServerlessRequest src, Object value) {
        ApiResultTask task = new ApiResultTask(this, value, src, 25);
        webView.runOnUiThread(task);
    }

    @Override
    public void onFailure2(BaseRequest src, ApiError error) {
        TaskRunnable taskRunnable = new TaskRunnable(11, this, error);
        webView.runOnUiThread(taskRunnable);
    }
}
