/*
 * Shows a dialog listing the items passed in the fragment arguments under "BookableItems", with a
 * themed toolbar and a cancel button. createView inflates the layout, unparcels the list into
 * bookableItems, and colours and titles the toolbar. createDialog removes the window title.
 * viewCreated then builds a ModeArrayAdapter over that same list and hooks up item and cancel
 * clicks, so it relies on createView having already filled bookableItems.
 */
package app.booking.adapters;

import app.adapter.ModeArrayAdapter;
import app.actions.ItemClickDispatcher;
import app.ui.ClickDispatcher;
import app.parcel.ParcelUtils;

import android.app.Dialog;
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

public class BookableItemsDialogFragment extends androidx.fragment.app.AppDialogFragment {

    /**
     * Shared by reference with the adapter, which receives this list both in its constructor and
     * as its target.
     */
    public ArrayList bookableItems;
    public ModeArrayAdapter adapter;
    public ListView listView;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.albelix.myfitapplib.R.layout.fragment_date_picker, container, false);
        bookableItems = (ArrayList) ParcelUtils.fromParcel(fragmentArguments.getParcelable("BookableItems"));
        final MFToolbar mfToolbar = (MFToolbar) rootView.findViewById(com.albelix.myfitapplib.R.id.verify_user_toolbar);
        mfToolbar.setItemColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        mfToolbar.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        mfToolbar.setTitle(string(com.albelix.myfitapplib.R.string.date_selector_text));
        return rootView;
    }

    @Override
    public final Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = super.createDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // requested here on the newly created dialog.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public final void viewCreated(View view, Bundle savedInstanceState) {
        listView = (ListView) view.findViewById(com.albelix.myfitapplib.R.id.list_view);
        androidx.fragment.app.FragmentHostActivity activity = getFragmentActivity();
        ModeArrayAdapter modeAdapter = new ModeArrayAdapter(activity, 0, bookableItems, 1);
        new ArrayList<>();
        modeAdapter.source = activity;
        this.adapter = modeAdapter;
        modeAdapter.target = bookableItems;
        modeAdapter.notifyDataSetChanged();
        this.listView.setAdapter(this.adapter);
        // Item clicks and the cancel button both go through dispatcher objects, each built with
        // this fragment and its own integer code, 3 and 15.
        this.listView.setOnItemClickListener(new ItemClickDispatcher(3, this));
        Button button = (Button) view.findViewById(com.albelix.myfitapplib.R.id.buttonCancel);
        button.setOnClickListener(new ClickDispatcher(15, this));
    }

}
