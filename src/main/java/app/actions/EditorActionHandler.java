/*
 * Routes an editor field's action to the screen that owns it, and the kind chosen at construction
 * picks the handler. The choices are the login screen, a base login form's input check, a search
 * view state, or, by default, the web login screen.
 */
package app.actions;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.login.LoginBaseActivity;

import com.albelix.esWeb.ESLoginActivity;
import com.albelix.gsActivity.GSLoginActivity;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public EditorActionHandler(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Action id 6 is EditorInfo.IME_ACTION_DONE; the login kinds ignore every other action.
        // Returning false even after handling leaves the event unconsumed, so the system's default
        // handling still runs.
        switch (this.kind) {
            case 0:
                if (i != 6) {
                    return false;
                }
                GSLoginActivity.login((GSLoginActivity) this.target);
                return false;
            case 1:
                if (i != 6) {
                    return false;
                }
                LoginBaseActivity.validateInput((LoginBaseActivity) this.target);
                return false;
            // Kind 2 reacts to every action id and returns true, consuming the event.
            case 2:
                ((SearchViewState) this.target).q();
                return true;
            // Any kind other than 0, 1 and 2 is treated as the web login screen. The target must
            // match the kind or the cast throws ClassCastException.
            default:
                if (i != 6) {
                    return false;
                }
                ESLoginActivity.attemptLogin((ESLoginActivity) this.target);
                return false;
        }
    }
}
