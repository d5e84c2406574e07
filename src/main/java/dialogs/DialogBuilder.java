/*
 * Builds a platform AlertDialog from a DialogParams title and message plus one optional button.
 * Callers fill params and may call setButton, then call create; setButton returns the builder so
 * calls can be chained.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import alert.DialogParams;

/** Builds an alert dialog from its texts (params) and its one button. */
public class DialogBuilder {
    public final Context context;
    public final Object params = new DialogParams();
    private int buttonText;
    private DialogInterface.OnClickListener buttonListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setButton(int textRes, DialogInterface.OnClickListener listener) {
        this.buttonText = textRes;
        this.buttonListener = listener;
        return this;
    }

    public AlertDialog create() {
        DialogParams texts = (DialogParams) params;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(texts.title)
                .setMessage(texts.message);
        // A text resource of 0, which is the value when setButton was never called, means the
        // dialog gets no positive button.
        if (buttonText != 0) {
            builder.setPositiveButton(buttonText, buttonListener);
        }
        return builder.create();
    }
}
