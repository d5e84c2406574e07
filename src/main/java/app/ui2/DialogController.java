package app.ui2;

import android.content.DialogInterface;
import android.widget.Button;

/** The parts of an alert dialog its callers reach: the dialog itself and its buttons once shown. */
public final class DialogController {
    public final DialogInterface dialog;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;

    public DialogController(DialogInterface dialog) {
        this.dialog = dialog;
    }
}
