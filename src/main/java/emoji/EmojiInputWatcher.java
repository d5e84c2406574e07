/*
 * Clamps an emoji-aware EditText's cursor after each text change, so a selection end left past the
 * new text length moves to the end.
 */
package emoji;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Watches an emoji-aware text field: keeps its selection inside the text after each change. */
public final class EmojiInputWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled = true;

    public EmojiInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing is done while the watcher is disabled or the view is drawn in the layout
        // editor's preview.
        if (!enabled || editText.isInEditMode()) {
            return;
        }
        int length = s.length();
        int end = editText.getSelectionEnd();
        // For example, if the text shrinks to 3 characters with the cursor at 5, the selection
        // becomes 3.
        if (end > length) {
            editText.setSelection(length);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
