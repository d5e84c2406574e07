package B3;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A dialog fragment shown as a bottom sheet: the dialog it builds slides up from the bottom of
 * the screen. Subclasses fill it through the fragment's view hooks.
 */
public class BottomSheetDialogFragment extends androidx.fragment.app.AppDialogFragment {

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getFragmentActivity());
    }
}
