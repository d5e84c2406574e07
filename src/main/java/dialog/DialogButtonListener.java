package dialog;

/**
 * A dialog button that only answers "no": kind 9 (keep the booking) closes the dialog and changes
 * nothing; the app's {@link ui.DismissClickListener}.
 */
public final class DialogButtonListener extends ui.DismissClickListener {
    public DialogButtonListener(int kind) {
        super(kind);
    }
}
