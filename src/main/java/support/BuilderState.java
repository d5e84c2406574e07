package support;

import android.content.Context;
import android.content.DialogInterface;

import app.ui.AlertDialogBuilder;
import app.ui2.ThemeResolver;

/**
 * A position and a state object that a step-by-step reader or builder carries from call to
 * call. Made with a context it is an alert dialog builder: state then holds the dialog's
 * AlertParams, and the buttons and create() hand on to the app's AlertDialogBuilder.
 */
public final class BuilderState {
    public int position;
    public Object state;
    private final AlertDialogBuilder dialogBuilder;

    public BuilderState() {
        this.dialogBuilder = null;
    }

    public BuilderState(Context context) {
        this.dialogBuilder = new AlertDialogBuilder(context);
        this.state = dialogBuilder.params;
    }

    public BuilderState setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        dialogBuilder.setPositiveButton(textId, listener);
        return this;
    }

    public BuilderState setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        dialogBuilder.setNegativeButton(textId, listener);
        return this;
    }

    public ThemeResolver create() {
        return dialogBuilder.create();
    }
}
