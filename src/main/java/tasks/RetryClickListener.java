package tasks;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.account.UserAccount;
import app.club.AppSettings;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * The splash screen's retry: the error message's button hides the message and runs the next
 * start-up step again. As the callback of the conversation set-up it marks the user's
 * conversations created and goes on, or shows the error with this retry button.
 */
public final class RetryClickListener implements FlashMessageListener, ServerlessCallback {
    public final SplashActivity activity;

    public RetryClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        flashMessage.hide(true);
        activity.proceedToNextStep();
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserAccount user = UserAccount.findMfUser();
                if (user != null) {
                    AppSettings.setMissingConversationsCreated(user.getUserId());
                }
                activity.proceedToNextStep();
            }
        });
    }

    @Override
    public void onError(ServerlessRequest request, final ApiError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideProgressWheel();
                SplashActivity.showError(activity, error.getError(), error.getDescription());
            }
        });
    }
}
