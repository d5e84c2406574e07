package handler;

import app.auth.login.LoginActivityBase;
import app.tasks2.TaskRunnable;

import holder.TargetHolder;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * A flash message's button listener picked by kind. Kind 3: retry of a login screen's account
 * request after a network error (target: the failure's TaskRunnable, whose owner holds the
 * screen); the login starts again, which sends the request anew.
 */
public final class ButtonClickHandler implements FlashMessageListener {
    public final int kind;
    public final Object target;

    public ButtonClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        switch (kind) {
            case 3: {
                LoginActivityBase activity =
                        (LoginActivityBase) ((TargetHolder) ((TaskRunnable) target).owner).target;
                flashMessage.hide(true);
                activity.startLogin();
                break;
            }
            default:
                break;
        }
    }
}
