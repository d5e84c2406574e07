package Y3;

import android.widget.EditText;

/** The clear-text button of a text field: it empties editText, then refreshState updates the field. */
public abstract class TextFieldWrapper {
    public EditText editText;

    public abstract void refreshState();
}
