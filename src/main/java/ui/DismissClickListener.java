package ui;

import android.content.DialogInterface;

/** A dialog button that only closes the dialog (kind tells the dialogs using it apart). */
public class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
