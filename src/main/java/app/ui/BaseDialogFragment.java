package app.ui;

import android.app.Dialog;
import android.os.Bundle;

/**
 * The base of the app's dialogs that slide up from the bottom of the screen. Subclasses shape
 * the bottom sheet dialog in onCreateDialog.
 */
public class BaseDialogFragment extends B3.BottomSheetDialogFragment {

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.createDialog(savedInstanceState);
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        return onCreateDialog(savedInstanceState);
    }
}
