/*
 * A bottom sheet with two options, inflated from the mode chooser layout. viewCreated binds the
 * first row to OptionClickListener action 0, which closes the sheet and forwards the click to the
 * constructor's listener. The second row gets action 1, which only closes the sheet.
 */
package app.account.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albelix.myfitapplib.R;

import app.booking2.BottomSheetShowListener;

public final class OptionsDialogFragment extends B3.BottomSheetDialogFragment {
    public LinearLayout firstOption;
    public LinearLayout secondOption;

    public final View.OnClickListener clickListener;

    /**
     * The listener is fixed at construction and is reached only through the first option.
     */
    public OptionsDialogFragment(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = super.createDialog(savedInstanceState);
        // BottomSheetShowListener with code 6 runs each time the dialog is shown.
        dialog.setOnShowListener(new BottomSheetShowListener(6));
        return dialog;
    }


    @Override
    public final View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( com.albelix.myfitapplib.R.layout.fragment_dialog_mode_chooser, container, false);
        return view;
    }

    @Override
    public final void afterStart() {
        super.afterStart();
        // By this point createdView is attached. Its parent container is made transparent, so only
        // the layout's own background is drawn.
        View parent = (View)createdView.getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void viewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LinearLayout sectionContainer = view.findViewById(com.albelix.myfitapplib.R.id.layoutParent);
        this.firstOption = view.findViewById(com.albelix.myfitapplib.R.id.first);
        this.secondOption = view.findViewById(com.albelix.myfitapplib.R.id.second);
        this.firstOption.setOnClickListener(new OptionClickListener(this, 0));
        this.secondOption.setOnClickListener(new OptionClickListener(this, 1));
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        this.superCalled = true;
    }
}
