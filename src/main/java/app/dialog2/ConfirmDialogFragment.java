/*
 * A dialog fragment that shows a yes/no confirmation built with AlertDialog.Builder. Yes gets
 * DialogButtonListener(11) and No gets DialogButtonListener(10).
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import app.dialogs.DialogButtonListener;

import com.albelix.R;

public class ConfirmDialogFragment extends DialogFragment {
    /**
     * The framework recreates dialog fragments through a public no-argument constructor, for
     * example after a configuration change.
     */
    public ConfirmDialogFragment() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.confirm_dialog).setPositiveButton(R.string.Yes, new DialogButtonListener(11)).setNegativeButton(R.string.No, new DialogButtonListener(10));
        return builder.create();
    }

    public ConfirmDialogFragment(int i) {
    }
}
