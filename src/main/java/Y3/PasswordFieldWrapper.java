package Y3;

import android.widget.EditText;

/**
 * The show-password button of a text field: it toggles the masking of editText, then refreshState
 * updates the button.
 */
public abstract class PasswordFieldWrapper {
    public EditText editText;

    public abstract void refreshState();
}
