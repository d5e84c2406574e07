package B3;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds an alert dialog: callers put the title (d) and message (f) into dialogTexts, add the
 * positive button with addPositiveButton, and build() builds the dialog with them.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    /** The texts of the dialog, a j.f_2 (an app.ui2.f_2, so either view of it can be taken). */
    public final Object dialogTexts = new app.ui2.f_2();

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
        j.f_2 texts = (j.f_2) dialogTexts;
        if (texts.d != null) {
            setTitle(texts.d);
        }
        if (texts.f != null) {
            setMessage(texts.f);
        }
        return create();
    }
}
