/*
 * Opens a bottom-sheet dialog fully expanded as soon as it appears, instead of at its collapsed
 * peek height. It finds the sheet's container view and sets that view's BottomSheetBehavior to the
 * expanded state. The style chosen at construction only selects a switch branch, so passing any
 * integer gives the same visible result. LinkedMemberDialog installs it with style 0 from
 * onCreateDialog.
 */
package app.booking2;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albelix.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Runs when a BottomSheetDialog is shown; the dialog must contain design_bottom_sheet. Every style value
 * takes the same steps.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    /**
     * Branch selector fixed at construction; values 0 to 5 have their own cases and anything else
     * reaches default.
     */
    public final int style;


    public BottomSheetShowListener(int style){
        this.style = style;
    }


    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // No branch reads anything but the dialog, so the listener holds no per-dialog state and
        // could be shared.
        switch (style) {
            case 0: {
                // Attaching this listener to a dialog that is not a BottomSheetDialog makes this
                // cast throw ClassCastException at show time.
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                // If the dialog's layout lacks this id, the lookup yields null and the following
                // from() call cannot obtain a behavior.
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                // Setting the state after show, rather than before, means the sheet view already
                // exists and is attached when the behavior is changed.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
            case 1: {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
            case 2: {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
            case 3: {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
            case 4: {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
            case 5: {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
            default: {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
        }
    }
}
