package B3;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds an alert dialog: callers put the title and message into dialogTexts, add the
 * positive button with addPositiveButton, and build() builds the dialog with them.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    /**
     * The texts of the dialog, a j.AlertParams (an app.ui2.AlertDialogTexts, so either view of it
     * can be taken).
     */
    public final Object dialogTexts = new app.ui2.AlertDialogTexts();

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    /** Adds the positive button with its text and click listener. */
    public AlertDialogBuilder addPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    /** Builds the dialog with the title and message set in dialogTexts. */
    public AlertDialog build() {
        j.AlertParams texts = (j.AlertParams) dialogTexts;
        if (texts.title != null) {
            setTitle(texts.title);
        }
        if (texts.message != null) {
            setMessage(texts.message);
        }
        return create();
    }
}
