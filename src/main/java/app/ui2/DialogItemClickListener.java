/*
 * Forwards a tap on a dialog list item to the params' item-click listener, with the dialog and the
 * item index. It then dismisses the dialog unless the list is single-choice, in which case the
 * dialog stays open.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final DialogController dialogHolder;

    public DialogItemClickListener(AlertParams alertParams, DialogController controller) {
        this.params = alertParams;
        this.dialogHolder = controller;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int i, long j) {
        AlertParams alertParams = this.params;
        // itemClickListener must be set before the list can be tapped, or this call throws
        // NullPointerException.
        alertParams.itemClickListener.onClick(this.dialogHolder.dialog, i);
        if (!alertParams.isSingleChoice) {
            this.dialogHolder.dialog.dismiss();
        }
    }
}
