/*
 * Editor-action listener that logs when the Enter key or the keyboard's Done action fires, then
 * returns false so the text view still runs its default handling.
 */
package app.booking.adapters;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EnterKeyActionListener implements  TextView.OnEditorActionListener {


    public EnterKeyActionListener() {
    }

    @Override
    public boolean onEditorAction(TextView tView, int actionId, KeyEvent event) {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)||(actionId == EditorInfo.IME_ACTION_DONE)  ) {
           Log.i("", "Enter pressed");
        }
        return false;
    }
}
