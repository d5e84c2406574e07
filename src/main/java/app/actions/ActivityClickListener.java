/*
 * Click handler for the login screen. Mode 0 closes the activity, and any other mode starts a
 * login through GSLoginActivity.login.
 */
package app.actions;

import android.view.View;

import com.albelix.gsActivity.GSLoginActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final GSLoginActivity activity;

    public ActivityClickListener(GSLoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is singled out, so every other mode value goes to login.
        switch (mode) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                GSLoginActivity.login(activity);
                return;
            }
        }
    }
}
