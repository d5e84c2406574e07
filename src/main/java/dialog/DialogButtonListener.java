package dialog;

import android.content.DialogInterface;

/**
 * A dialog button that only answers "no": kind 9 (keep the booking) closes the dialog and changes
 * nothing.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
