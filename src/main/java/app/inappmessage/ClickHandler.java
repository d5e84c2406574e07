/*
 * A single click listener that dispatches on an integer kind fixed at construction, casting the
 * stored target object to the type that kind expects and acting on it. Most kinds close a screen;
 * others clear or toggle a text field, dismiss a date picker, open an account options dialog or
 * forward a tab click. The caller must pair each kind with a target of the matching type, because
 * a mismatch only surfaces as a ClassCastException when the view is clicked. Any kind outside 0 to
 * 13 falls through to the back-press path on a ScreenActivity.
 */
package app.inappmessage;

import android.app.Activity;
import Y3.PasswordFieldWrapper;
import Y3.TextFieldWrapper;
import Y3.ViewUpdater;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DatePickerDialogFragment;
import com.albelix.accounts.AccountsActivity;
import com.albelix.clubs.ClubListActivity;
import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.notifications.NotificationsActivity;
import com.albelix.preference.DeveloperActivity;
import com.albelix.screen.ScreenActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.v2.preferences.PreferencesActivity;
import com.albelix.v2.profile.ProfileActivity;
import com.albelix.views.CustomBottomNavigationBar;
import com.albelix.webview.ProfileWebViewActivity;

import app.account.ui.AccountActionHandler;
import app.account.ui.AccountFragment;
import app.account.ui.OptionsDialogFragment;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 13 each have their own case, and anything else,
     * including negatives, reaches the default.
     */
    public final int kind;

    /**
     * Object the chosen branch casts and acts on; its runtime type must match what that kind's
     * case casts to.
     */
    public final Object target;

    public ClickHandler(int kindValue, Object targetInstance) {
        super();
        this.kind = kindValue;
        this.target = targetInstance;
    }

    @Override
    public final void onClick(View view) {
        int kindValue = this.kind;
        Object targetInstance = this.target;
        switch(kindValue) {
            // Kind 0 reports the message dismissal with the flag set to true and only then
            // finishes the activity.
            case 0:
                {
                    InAppMessageActivity activity = (InAppMessageActivity) targetInstance;
                    activity.sendMessageEvent(AnalyticsEvent.PC_MESSAGE_DISMISSED, true);
                    activity.finish();
                    return;
                }
            case 1:
                ((ProfileWebViewActivity)targetInstance).finish();
                return;
            case 2:
                {
                    TextFieldWrapper wrapper = (TextFieldWrapper) targetInstance;
                    // With no attached edit text there is nothing to clear, so refreshState is
                    // skipped as well.
                    if (wrapper.editText == null) {
                        return;
                    }
                    final EditText editText = wrapper.editText;
                    if (editText != null) {
                        final Editable text = editText.getText();
                        if (text != null) {
                            // Editable.clear empties the existing text buffer rather than
                            // replacing it with a new one.
                            text.clear();
                        }
                    }
                    // Runs after the clear, so the wrapper refreshes against the now-empty field.
                    wrapper.refreshState();
                    return;
                }
            case 3:
                ((ViewUpdater)targetInstance).update();
                return;
            case 4:
                {
                    PasswordFieldWrapper wrapper1 = (PasswordFieldWrapper) targetInstance;
                    if (wrapper1.editText == null) {
                        return;
                    }
                    // The cursor end is read before the transformation method is swapped so it can
                    // be put back afterwards; getSelectionEnd gives -1 when there is no selection,
                    // and the check below then skips the restore.
                    int posCursor = wrapper1.editText.getSelectionEnd();
                    // Toggles visibility: an active password mask is removed to show plain text,
                    // and any other transformation, including none, is replaced by the password
                    // mask.
                    if (wrapper1.editText != null && wrapper1.editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        wrapper1.editText.setTransformationMethod(null);
                    }
                    else {
                        wrapper1.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (posCursor >= 0) {
                        wrapper1.editText.setSelection(posCursor);
                    }
                    wrapper1.refreshState();
                    return;
                }
            case 5:
                ((DatePickerDialogFragment)targetInstance).dismissPicker();
                throw null;
            case 6:
                ((PreferencesActivity)targetInstance).finish();
                return;
            case 7:
                ProfileActivity.launchAccounts((ProfileActivity)targetInstance);
                return;
            case 8:
                // Kind 8 is the only case that uses the clicked view, passing it on together with
                // the navigation bar.
                CustomBottomNavigationBar.onTabClick((CustomBottomNavigationBar)targetInstance, view);
                return;
            case 9:
                AccountsActivity activity = (AccountsActivity)targetInstance;
                // The result has to be set before finish for the calling activity to receive
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            case 10:
                AccountFragment fragment = (AccountFragment)targetInstance;
                // The dialog gets an AccountActionHandler bound to this fragment with kind 0, and
                // is then shown in the fragment's manager under the dialog's own tag.
                OptionsDialogFragment dialog = new OptionsDialogFragment(new AccountActionHandler(fragment, 0));
                dialog.showInManager(fragment.getManager(), dialog.showTag);
                return;
            case 11:
                ((NotificationsActivity)targetInstance).finish();
                return;
            case 12:
                ((ClubListActivity)targetInstance).finish();
                return;
            case 13:
                ((DeveloperActivity)targetInstance).finish();
                return;
            default:
                // Every kind above 13 or below 0 lands here, so for those kinds the target must be
                // a ScreenActivity.
                ScreenActivity.callSuperBackPressed((ScreenActivity)targetInstance);
                return;
        }
    }
}
