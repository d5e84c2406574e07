package app.splash;

import com.albelix.myfitapplib.R;
import com.albelix.splash.SplashActivity;

/**
 * Runs on the UI thread once the anonymous user has been created (kind 0: the next start-up step
 * runs) or could not be created (kind 1: the splash shows the error with its retry button).
 */
public final class ItemActionListener implements Runnable {
    public final AnonymousUserCallback callback;
    public final int kind;

    public ItemActionListener(AnonymousUserCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        SplashActivity activity = callback.activity;
        if (kind == 0) {
            activity.proceedToNextStep();
        } else {
            activity.hideProgressWheel();
            SplashActivity.showError(activity, activity.getString(R.string.flash_message_generic_title),
                    activity.getString(R.string.flash_message_generic_sub_title));
        }
    }
}
