package B3;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds an alert dialog: callers put the title (d) and message (f) into m, add the positive button
 * with j, and e builds the dialog with them.
 */
public class g_2 extends AlertDialog.Builder {
    /**
     * The texts of the dialog, a j.AlertParams (an app.ui2.AlertDialogTexts, so either view of it
     * can be taken).
     */
    public final Object m = new app.ui2.AlertDialogTexts();

    public g_2(Context context) {
        super(context);
    }

    /** Adds the positive button with its text and click listener. */
    public g_2 j(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    /** Builds the dialog with the title and message set in m. */
    public AlertDialog e() {
        j.AlertParams texts = (j.AlertParams) m;
        if (texts.title != null) {
            setTitle(texts.title);
        }
        if (texts.message != null) {
            setMessage(texts.message);
        }
        return create();
    }
}
