/*
 * Shows a title-less dialog listing the items passed in under the "BookableItems" argument.
 * onCreateView inflates the layout, unwraps that argument into bookableItems and colours the
 * toolbar from the theme. onViewCreated, which Android calls afterwards, builds the adapter over
 * that same list. Item taps and the OK button are then routed through dispatchers that receive
 * this fragment with codes 1 and 7.
 */
package app.booking2;

import app.actions.ItemClickDispatcher;
import app.adapter.ModeArrayAdapter;
import app.ui.ClickDispatcher;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.myfitapplib.R;
import com.albelix.views.MFToolbar;

import java.util.ArrayList;

public class BookableItemsDialog extends DialogFragment {
    public ListView listView;
    public ArrayList bookableItems;
    public ModeArrayAdapter adapter;

    public BookableItemsDialog() {}

    public BookableItemsDialog(int i) {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        if (d != null) {
            // Android requires a window feature to be requested before content is set, so the
            // title is removed here, when the dialog is created.
            d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogLayout = inflater.inflate(R.layout.account_select_dialog, container, false);
        // getArguments() must carry a "BookableItems" parcelable; a fragment shown without
        // arguments throws here.
        bookableItems = (java.util.ArrayList) app.parcel.ParcelUtils.unwrap(getArguments().getParcelable("BookableItems"));

        MFToolbar toolbar = dialogLayout.findViewById(R.id.bookable_items_toolbar);
        toolbar.setItemColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        toolbar.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        toolbar.setTitle(getString(R.string.select_bookable_items));

        return dialogLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.listView);
        Activity activity = getActivity();
        ModeArrayAdapter modeAdapter = new ModeArrayAdapter(activity, 0, bookableItems, 0);
        new ArrayList<>();
        modeAdapter.source = activity;
        adapter = modeAdapter;
        // The target is the same list object passed to the constructor and held in bookableItems,
        // so the field and the adapter share one list.
        modeAdapter.target = bookableItems;
        modeAdapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
        // Both dispatchers receive this fragment, whose public fields expose listView,
        // bookableItems and adapter; the codes 1 and 7 select their handling.
        listView.setOnItemClickListener(new ItemClickDispatcher(1, this));

        Button button = view.findViewById(R.id.okButton);
        button.setOnClickListener(new ClickDispatcher(7, this));
    }
}
