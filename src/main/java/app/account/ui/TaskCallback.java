/*
 * Receives request results for the account fragment, with the kind fixed at construction choosing
 * how they are handled. For kind 0, a successful AccountDeletionConfig is posted in a
 * DispatchRunnable and a failure posts AppInitTask(5). For any other kind, a loaded Module posts
 * TaskRunnable kind 0 and an error posts TaskRunnable kind 1; TaskRunnable turns these into a
 * login call or a flash message. Every outcome goes through ThreadUtils.runOnUiThread.
 */
package app.account.ui;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.module.Module;
import com.albelix.utils.DispatchRunnable;
import app.account.AccountDeletionConfig;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.dispatch2.AppInitTask;

public final class TaskCallback implements Callback {
    public final int kind;
    public final AccountFragment host;

    public TaskCallback(AccountFragment host, int bindKind) {
        kind = bindKind;
        this.host = host;
    }

    @Override
    public final void onSuccess(BaseRequest requestMessage, Object payload) {
        switch (kind) {
            case 0: {
                AccountDeletionConfig config = (AccountDeletionConfig) payload;
                ThreadUtils.runOnUiThread(new DispatchRunnable(22, this, config));
                break;
            }

            default: {
                final Module module = (Module) payload;
                ThreadUtils.runOnUiThread(new TaskRunnable(0, this, module));
                break;
            }
        }
    }

    @Override
    public final void onFailure2(BaseRequest requestMessage, ApiError error) {
        switch (kind) {
            case 0: {
                ThreadUtils.runOnUiThread(new AppInitTask(5));
                break;
            }

            default: {
                final ApiError err = error;
                ThreadUtils.runOnUiThread(new TaskRunnable(1, this, err));
                break;
            }
        }
    }
}
