package app.ui;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom-sheet dialogs: a fragment whose dialog slides up from the bottom.
 */
public class SheetDialogFragment extends BottomSheetDialogFragment {
}
