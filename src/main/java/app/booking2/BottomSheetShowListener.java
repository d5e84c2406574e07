package app.booking2;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albelix.R;

import app.ui.SheetDialog;

/**
 * Runs when a SheetDialog is shown; the dialog must contain design_bottom_sheet. Every style value
 * takes the same steps.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final int style;


    public BottomSheetShowListener(int style){
        this.style = style;
    }


    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (style) {
            case 0: {
                SheetDialog bottomSheetDialog = (SheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).I(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
            case 1: {
                SheetDialog bottomSheetDialog = (SheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).I(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
            case 2: {
                SheetDialog bottomSheetDialog = (SheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).I(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
            case 3: {
                SheetDialog bottomSheetDialog = (SheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).I(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
            case 4: {
                SheetDialog bottomSheetDialog = (SheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).I(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
            case 5: {
                SheetDialog bottomSheetDialog = (SheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).I(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
            default: {
                SheetDialog bottomSheetDialog = (SheetDialog) dialogInterface;
                FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).I(BottomSheetBehavior.STATE_EXPANDED);
                break;
            }
        }
    }
}
