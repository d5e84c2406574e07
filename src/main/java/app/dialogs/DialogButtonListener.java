package app.dialogs;

import android.content.DialogInterface;

/**
 * Listener of a dialog button that only closes the dialog, such as the OK of a message. kind
 * tells the dialogs apart; none of them does more than close.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
