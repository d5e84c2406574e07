package callbacks;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import com.albelix.module.Module;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;

/**
 * Kind 29: a module a BaseActivity loaded for a deep link (by provider id). The request's tag holds
 * the link; the module opens with it, and a failure shows the app-link error.
 */
public final class ModuleLoadCallback implements Callback {
    public final int kind;
    public final Object target;

    public ModuleLoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(final BaseRequest request, final Object data) {
        final BaseActivity activity = (BaseActivity) target;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideProgress();
                activity.openModule((Module) data, (DeepLinkInfo) request.tag, null, false);
            }
        });
    }

    @Override
    public void onFailure2(BaseRequest request, final ApiError error) {
        final BaseActivity activity = (BaseActivity) target;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.didFailedToOpenAppLink(error);
            }
        });
    }
}
