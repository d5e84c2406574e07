/*
 * Runnable that logs in with the login activity's session2, reaching the activity through the
 * dispatcher's target. Mode 0 also sends an event log after the login call, tagged NATURAL and
 * carrying providerId. Any other mode only logs in.
 */
package app.actions;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.utils.EventSourceType;

import app.media.ResultDispatcher;

public final class LoginActionRunnable implements Runnable {
    public final int mode;
    public final ResultDispatcher holder;

    public LoginActionRunnable(ResultDispatcher holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Mode 0 runs loginUser first, then logs the login event with the activity's
            // providerId, tagged as a natural source.
            case 0: {
                GSLoginActivity loginActivity = (GSLoginActivity) holder.target;
                loginActivity.loginUser(loginActivity.session2);
                // The target is cast again instead of reusing the earlier cast, so the event log
                // goes to whatever activity holder.target holds after loginUser returns.
                loginActivity = (GSLoginActivity) holder.target;
                loginActivity.sendEventLog(loginActivity.session2, loginActivity.providerId, EventSourceType.NATURAL);
                break;
            }
            default: {
                GSLoginActivity loginActivity = (GSLoginActivity) holder.target;
                loginActivity.loginUser(loginActivity.session2);
                break;
            }
        }
    }
}
