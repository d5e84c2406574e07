package app.prompt;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog (kind 6: the cancel of a confirmation). */
public final class DialogActionHandler implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogActionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
