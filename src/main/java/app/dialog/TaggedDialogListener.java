package app.dialog;

import android.content.DialogInterface;

import app.callbacks.CreditNoteRefundCallback;
import app.dispatch2.UiDispatchTask;

import com.albelix.legend.LegendCartListActivity;

/**
 * Click listener of a result dialog's button, chosen by kind.
 * Kind 7: the OK of "order confirmed" on the legend cart (UiDispatchTask kind 18, which already
 * flagged the cart as navigating back): the dialog closes and the cart screen is left.
 */
public final class TaggedDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public TaggedDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (kind) {
            case 7: {
                LegendCartListActivity activity = ((CreditNoteRefundCallback) ((UiDispatchTask) target).owner).activity;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                break;
            }
            default:
                break;
        }
    }
}
