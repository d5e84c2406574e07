// Stands in for the Flutter embedding's InputConnectionAdaptor (the embedding is not served for
// this build): the input connection of the edited text editable for the field described by
// editorInfo. handleHorizontalMovement moves the cursor one character left or right,
// handleVerticalMovement to the start or end (the text is one line here);
// with extend the selection grows instead of moving.
package io.flutter.plugin.editing;

import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

public class InputConnectionAdaptor extends BaseInputConnection {
    public final SpannableStringBuilder editable;
    public final EditorInfo editorInfo;

    public InputConnectionAdaptor(View view, SpannableStringBuilder editable, EditorInfo editorInfo) {
        super(view, true);
        this.editable = editable;
        this.editorInfo = editorInfo;
    }

    @Override
    public Editable getEditable() {
        return editable;
    }

    public boolean handleHorizontalMovement(boolean left, boolean extend) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start < 0 || end < 0) {
            return false;
        }
        int target = left ? Math.max(0, end - 1) : Math.min(editable.length(), end + 1);
        moveTo(start, end, target, extend);
        return true;
    }

    public boolean handleVerticalMovement(boolean up, boolean extend) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start < 0 || end < 0) {
            return false;
        }
        moveTo(start, end, up ? 0 : editable.length(), extend);
        return true;
    }

    private void moveTo(int start, int end, int target, boolean extend) {
        if (extend) {
            setSelection(start, target);
        } else if (start != end) {
            // A selection collapses to its side first.
            int side = target < end ? Math.min(start, end) : Math.max(start, end);
            setSelection(side, side);
        } else {
            setSelection(target, target);
        }
    }
}
