/*
 * Shows a bottom sheet listing family members so the user can pick whom to book for. The sheet
 * opens expanded through BottomSheetShowListener, and its rows are bound from the members list by
 * VehicleAdapter. Row clicks reach ClickDispatcher's linked-member branch, which reads this dialog
 * back from the ActivityHolder listener, updates the members and the changed flag, and dismisses
 * the sheet. On dismissal the changed flag is passed to the host activity when that activity
 * implements SelectionCallback.
 */
package app.booking2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.albelix.R;
import com.albelix.gsClass.modal.FamilyMember;
import com.albelix.views.SpacingItemDecoration;

import app.dispatch4.ActivityHolder;
import app.ui.SheetDialogFragment;

public final class LinkedMemberDialog extends SheetDialogFragment {

    public RecyclerView recyclerView;
    public VehicleAdapter adapter;

    /**
     * The caller's list itself, not a copy; row clicks change the resolved flags on these same
     * FamilyMember objects.
     */
    public final ArrayList<FamilyMember> members;
    public SelectionCallback callback;
    /** The fragment that opened the sheet. */
    public androidx.fragment.app.Fragment sourceFragment;
    /**
     * Stays false when the sheet is closed without a tap, so the callback then reports no change.
     */
    public boolean changed = false;
    /** The tag the sheet is shown under. */
    public static final String DIALOG_TAG = "LinkedMemberDialog";


    public LinkedMemberDialog(ArrayList<FamilyMember> members) {
        new ArrayList<>();
        this.members = members;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(0));
        return dialog;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement SelectionCallback is tolerated: callback stays null
            // and dismissal reports nothing.
            this.callback = (SelectionCallback) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_sheet_linked, container, false);
        return v;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Clears the background of the container that holds the inflated view, so only the
        // layout's own background is drawn.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.child_lv);
        getContext();
        // Orientation 1 is vertical; false keeps items in list order, so the first member is on
        // top.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recyclerView.setAdapter(adapter);
        // The adapter receives this fragment and the shared members list, so positions line up
        // with the indexes ClickDispatcher uses.
        adapter = new VehicleAdapter(getContext(), this);
        adapter.setData(members);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setHasFixedSize(true);
        // ClickDispatcher casts this listener back to ActivityHolder and reads its target as this
        // dialog, so the target must remain this.
        adapter.setOnItemClickListener(new ActivityHolder(9, this));
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.dialog_handle);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.tv_background);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The callback fires after every dismissal, including a swipe or an outside tap, not only
        // after a row click.
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onSelectionChanged(changed);
        }
    }
}
