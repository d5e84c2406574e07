// Stands in for the Flutter embedding's InputConnectionAdaptor (the embedding is not served for
// this build): the input connection of the edited text d for the field described by e. d moves
// the cursor one character left or right, e to the start or end (the text is one line here);
// with extend the selection grows instead of moving.
package io.flutter.plugin.editing;

import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

public class b_2 extends BaseInputConnection {
    public final SpannableStringBuilder d;
    public final EditorInfo e;

    public b_2(View view, SpannableStringBuilder editable, EditorInfo editorInfo) {
        super(view, true);
        this.d = editable;
        this.e = editorInfo;
    }

    @Override
    public Editable getEditable() {
        return d;
    }

    public boolean d(boolean left, boolean extend) {
        int start = Selection.getSelectionStart(d);
        int end = Selection.getSelectionEnd(d);
        if (start < 0 || end < 0) {
            return false;
        }
        int target = left ? Math.max(0, end - 1) : Math.min(d.length(), end + 1);
        moveTo(start, end, target, extend);
        return true;
    }

    public boolean e(boolean up, boolean extend) {
        int start = Selection.getSelectionStart(d);
        int end = Selection.getSelectionEnd(d);
        if (start < 0 || end < 0) {
            return false;
        }
        moveTo(start, end, up ? 0 : d.length(), extend);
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
