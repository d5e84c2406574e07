/*
 * Shows a password dialog with numeric input. Pressing OK reads the entered text, shows progress
 * on the host ProfileActivity and sends a ConsoleEnableRequest, whose result goes to
 * confirmCallback. The soft keyboard is forced open once the dialog window exists. Cancel has no
 * listener, so it only dismisses the dialog.
 */
package app.dispatch2;

import com.albelix.myfitapplib.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.api3.ConsoleEnableRequest;
import app.media.ResultDispatcher;

import com.albelix.v2.profile.ProfileActivity;

import java.lang.ref.WeakReference;

public class PasswordDialogFragment extends DialogFragment implements DialogInterface.OnClickListener{

    public final ResultDispatcher confirmCallback = new ResultDispatcher(21, this);

    public EditText passwordInput;

    public WeakReference profileActivity;

    public PasswordDialogFragment(){
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState){

        passwordInput = new EditText(getActivity());
        // Restricts input to the number keyboard, so the password can only contain digits.
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordInput.requestFocus();
        // This is set on the host activity, not on the dialog.
        getActivity().setFinishOnTouchOutside(false);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.filter_date)
                .setMessage("Please Enter Password")
                .setPositiveButton("OK", this)
                .setNegativeButton("CANCEL", null)
                .setView(passwordInput)
                .create();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The dialog's window exists only after onCreateDialog has run, so the keyboard mode is
        // set here and not when the dialog is built.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
    }


    // Context of ProfileActivity
    @Override
    public final void onAttach(Context activity){
        super.onAttach(activity);

        if(activity instanceof ProfileActivity){
            // The weak reference does not keep the activity alive. It is set only when the host is
            // a ProfileActivity.
            this.profileActivity = new WeakReference<>((ProfileActivity) activity);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){


        // Only the positive button uses this listener, so which is not checked. The host must be a
        // ProfileActivity, or the cast that follows fails.
        String password = passwordInput.getText().toString();
        ((ProfileActivity)getActivity()).showProgress();
        ConsoleEnableRequest consoleEnableRequest = new ConsoleEnableRequest(confirmCallback, password);
        consoleEnableRequest.execute();
    }

}
