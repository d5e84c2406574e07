/*
 * The positive-button handler for the login error dialog. When the dialog's activity is an
 * ESLoginActivity, it asks the input method to show the keyboard for the username field.
 */
package com.albelix.esWeb;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.albelix.myfitapplib.R;

public  final class ShowKeyboardListener implements DialogInterface.OnClickListener {
    public final ESLoginActivity.ErrorDialogFragment dialog;

    public ShowKeyboardListener(ESLoginActivity.ErrorDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {


        // getActivity can be null once the fragment is detached. instanceof is then false, so
        // nothing happens.
        if (this.dialog.getActivity() instanceof ESLoginActivity) {
            ESLoginActivity activity = (ESLoginActivity)this.dialog.getActivity();
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            EditText editText;
            try {
                editText = (EditText)activity.findViewById(R.id.username);
            } catch (Exception lookupException) {
                editText = null;
            }

            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

    }
}
