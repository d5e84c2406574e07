/*
 * Dismisses a bottom sheet dialog when the back key is released, and consumes that event.
 */
package V6;

import android.view.KeyEvent;
import android.view.View;

/** Closes the bottom sheet dialog when the back key is released. */
public final class BackKeyDismissListener implements View.OnKeyListener {
    public final int kind;
    public final BottomSheetDialog dialog;

    public BackKeyDismissListener(int kind, BottomSheetDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acting only on release closes the sheet once per press; the down event and every other
        // key return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
