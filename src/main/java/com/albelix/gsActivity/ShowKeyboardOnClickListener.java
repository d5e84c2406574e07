/*
 * Dialog button listener that, on click, asks the InputMethodManager of the fragment's
 * GSLoginActivity to show the soft keyboard for the email field.
 */
package com.albelix.gsActivity;

import com.albelix.myfitapplib.R;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardOnClickListener
        implements DialogInterface.OnClickListener {
    public final GSLoginActivity.LoginErrorDialogFragment fragment;
    public ShowKeyboardOnClickListener(final GSLoginActivity.LoginErrorDialogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final GSLoginActivity activity = (GSLoginActivity)this.fragment.getActivity();
        // "input_method" is the service name held by Context.INPUT_METHOD_SERVICE.
        final InputMethodManager manager = (InputMethodManager)activity.getSystemService("input_method");
        EditText view = null;
        // Any exception from the lookup is ignored and leaves view as null.
        try {
            view = activity.findViewById(R.id.email);
        }
        catch (Exception e) {}
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT, so the request is not marked as an explicit
        // user action.
        manager.showSoftInput(view, 1);
    }
}
