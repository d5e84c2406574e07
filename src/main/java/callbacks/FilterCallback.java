package callbacks;

import com.albelix.esWeb.ESLoginActivity;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.login2.SignInRunnable;

/**
 * Callback of the identity request sent after an ES login. target is the login screen: on
 * success SignInRunnable kind 0 keeps the token and closes it, on failure kind 1 only closes it.
 */
public final class FilterCallback implements Callback {
    public final int kind;
    public final Object target;

    public FilterCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(BaseRequest request, Object data) {
        ((ESLoginActivity) this.target).runOnUiThread(new SignInRunnable(this, 0));
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        ((ESLoginActivity) this.target).runOnUiThread(new SignInRunnable(this, 1));
    }
}
