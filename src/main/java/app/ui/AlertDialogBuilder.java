package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import app.ui2.AlertParams;
import app.ui2.ThemeResolver;

/**
 * Builds the app's alert dialogs: callers fill params (title, message) and the buttons, and
 * create() makes a ThemeResolver dialog from them. host is the context the dialog is shown in.
 */
public class AlertDialogBuilder {
    public final Context host;
    public final Object params;
    /** How often a pending subscription was checked again before the payment page opens. */
    public int retryCount;

    public AlertDialogBuilder(Context context) {
        this.host = context;
        this.params = new AlertParams(new ContextThemeWrapper(context, context.getApplicationInfo().theme));
    }

    private AlertParams alertParams() {
        return (AlertParams) params;
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        alertParams().positiveButtonText = host.getText(textId);
        alertParams().positiveButtonListener = listener;
        return this;
    }

    /** The dialog's only (positive) button. */
    public AlertDialogBuilder setButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(textId, listener);
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        alertParams().negativeButtonText = host.getText(textId);
        alertParams().negativeButtonListener = listener;
        return this;
    }

    public ThemeResolver create() {
        ThemeResolver dialog = new ThemeResolver(alertParams().context, 0);
        dialog.apply(alertParams());
        return dialog;
    }
}
