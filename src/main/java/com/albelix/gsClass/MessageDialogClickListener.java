package com.albelix.gsClass;

import android.content.DialogInterface;

/** The OK button of a GS message dialog: it closes the dialog fragment. */
public final class MessageDialogClickListener implements DialogInterface.OnClickListener {
    public final GSActivityScheduleDetails.MessageDialogFragment fragment;

    public MessageDialogClickListener(GSActivityScheduleDetails.MessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
    }
}
