package filter;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.auth.login.LoginActivityBase;

/**
 * The retry button of a login screen's flash message: it hides the message and starts the
 * login of target again.
 */
public final class FilterCallback implements FlashMessageListener {
    public final int kind;
    public final Object target;

    public FilterCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        flashMessage.hide(true);
        ((LoginActivityBase) this.target).startLogin();
    }
}
