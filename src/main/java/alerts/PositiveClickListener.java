package alerts;

import android.content.DialogInterface;

/**
 * The positive button of a message dialog: closes the dialog. helper is the object that built it.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final Object helper;

    public PositiveClickListener(Object helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
