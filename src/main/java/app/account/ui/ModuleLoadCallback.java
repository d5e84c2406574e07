/*
 * Forwards the results of the module load and the deletion-config load that AccountsFragment
 * starts, wrapping each in a task passed to ThreadUtils.a.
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

// Mode 0 receives the account deletion config, any other mode the module
public final class ModuleLoadCallback implements Callback {
    public final int mode;
    public final AccountsFragment fragment;

    public ModuleLoadCallback(AccountsFragment accountsFragment, int mode) {
        this.mode = mode;
        this.fragment = accountsFragment;
    }

    @Override
    public final void onFailure2(BaseRequest baseRequest, ApiError apiError) {
        switch (this.mode) {
            case 0:
                // Mode 0 failures do not pass the error on; an AppInitTask is handed over instead.
                ThreadUtils.a(new AppInitTask(4));
                return;
            default:
                // Other modes pass the error on in a DispatchRunnable together with this callback.
                ThreadUtils.a(new DispatchRunnable(21, this, apiError));
                return;
        }
    }

    @Override
    public final void onSuccess(BaseRequest baseRequest, Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 is used by viewCreated's config request, and mode 1 by attemptLogin's
                // ModuleLoadTask.
                AccountDeletionConfig accountDeletionConfig = (AccountDeletionConfig) obj;
                ThreadUtils.a(new DispatchRunnable(12, this, accountDeletionConfig));
                return;
            default:
                Module module = (Module) obj;
                ThreadUtils.a(new DispatchRunnable(20, this, module));
                return;
        }
    }
}
