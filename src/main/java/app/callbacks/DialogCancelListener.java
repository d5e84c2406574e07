/*
 * Dialog cancel listener. Mode 0 finishes the payment activity, and any other mode forwards the
 * cancel to the AppDialogFragment host.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.fragment.app.AppDialogFragment;

import com.albelix.legend.LegendPaymentActivity;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final int mode;
    public final Object host;

    public DialogCancelListener(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0:
                ((LegendPaymentActivity) host).finish();
                break;
            default: {
                AppDialogFragment dialogFragment = (AppDialogFragment) host;
                // The dialog passed in is replaced by the fragment's shownDialog. When shownDialog
                // is null, nothing is forwarded.
                dialog = dialogFragment.shownDialog;
                if (dialog != null) {
                    dialogFragment.onCancel(dialog);
                }
                break;
            }
        }
    }
}
