/*
 * Runs when a cart dialog button is pressed. Every kind reloads the cart and dismisses the dialog;
 * kinds 0 and 1 differ only in the order of those two steps, and any other kind then also calls
 * handleNextAction.
 */
package app.schedule2;

import com.albelix.mfClass.MFCartListActivity;
import com.albelix.views.ActionCallback;
import com.albelix.views.PrettyDialog;

public final class CartDialogCallback implements ActionCallback {

    public final int kind;
    public final MFCartListActivity activity;
    public final PrettyDialog dialog;

    public CartDialogCallback(MFCartListActivity activity, PrettyDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        switch (kind) {
            case 0: {
                dialog.dismiss();
                this.activity.loadCart(Boolean.TRUE);
                return;
            }
            case 1: {
                this.activity.loadCart(Boolean.TRUE);
                dialog.dismiss();
                return;
            }
            default: {
                Boolean trueValue = Boolean.TRUE;
                MFCartListActivity cartActivity = this.activity;
                cartActivity.loadCart(trueValue);
                dialog.dismiss();
                // handleNextAction runs after the dismissal, so the next step starts with the
                // dialog already closed.
                cartActivity.handleNextAction();
            }
        }
    }
}
