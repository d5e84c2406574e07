package clicks;

import android.content.DialogInterface;

/** The OK button of an error dialog (kinds 3 and 5): it closes the dialog. */
public final class ClickHandler implements DialogInterface.OnClickListener {
    public final int kind;

    public ClickHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
