/*
 * Bottom-sheet dialog that shows a user's booking strike status: a title, an optional until line,
 * a detail line and a list of active strikes. bookingInfo and timeZone are public fields that must
 * be set before the view is created, because viewCreated reads both to build the list adapter and
 * format the texts. currentlyBanned picks between two fillings of the same views. One is a ban
 * title with the ban end time and userMessage; the other is a bold strike count with the
 * strikesLeftToBan value.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ClickDispatcher;
import app.ui.SheetDialogFragment;
import app.booking.adapters.BookingItemAdapter;
import app.booking2.BottomSheetShowListener;
import app.parcel.DateFormatter;
import com.albelix.legend.modal.StrikeStatus;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class BookingDetailsDialog extends B3.BottomSheetDialogFragment {
    public TextView titleView;
    public TextView untilView;
    public TextView detailView;
    public RecyclerView listView;
    public BookingItemAdapter listAdapter;
    public StrikeStatus bookingInfo;
    public TimeZone timeZone;

    @Override
    public final Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = super.createDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(3));
        return dialog;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the fragment adds the returned view to its container itself.
        return inflater.inflate(com.albelix.myfitapplib.R.layout.dialog_booking_details, container, false);
    }

    @Override
    public final void afterStart() {
        super.afterStart();
        View parent = (View) createdView.getParent();
        // Color 0 is fully transparent, so the sheet's parent shows no background of its own
        // behind the layout.
        parent.setBackgroundColor(0);
    }

    @Override
    public final void viewCreated(View view, Bundle savedInstanceState) {
        LinearLayout linearlayout = (LinearLayout) view.findViewById(com.albelix.myfitapplib.R.id.booking_details_header);
        TextView textview = (TextView) view.findViewById(com.albelix.myfitapplib.R.id.booking_details_subtitle);
        titleView = (TextView) view.findViewById(com.albelix.myfitapplib.R.id.booking_details_title);
        untilView = (TextView) view.findViewById(com.albelix.myfitapplib.R.id.booking_details_until);
        detailView = (TextView) view.findViewById(com.albelix.myfitapplib.R.id.booking_details_detail);
        listView = (RecyclerView) view.findViewById(com.albelix.myfitapplib.R.id.booking_details_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        listView.setAdapter(listAdapter);
        getFragmentActivity();
        TimeZone zone = timeZone;
        BookingItemAdapter adapter = new BookingItemAdapter(1);
        adapter.items = new ArrayList<>();
        adapter.timeZone = zone;
        listAdapter = adapter;
        // The adapter's list is replaced by bookingInfo.activeStrikes before refresh; this read
        // sits outside the try below, so bookingInfo must not be null here.
        adapter.items = (ArrayList) bookingInfo.activeStrikes;
        adapter.refresh();
        listView.setAdapter(listAdapter);
        listView.setVisibility(View.VISIBLE);
        // Any exception while filling the texts, such as a null Boolean or Integer being unboxed,
        // is caught and leaves the remaining views as inflated.
        try {
            boolean flag = ((Boolean) bookingInfo.currentlyBanned).booleanValue();
            if (flag) {
                titleView.setText(string(com.albelix.myfitapplib.R.string.booking_details_title));
                // Without a ban end date the until line is removed from the layout with GONE
                // rather than left blank.
                if ((Date) bookingInfo.parsedBanEndDate != null) {
                    String formatted = null;
                    try {
                        // Style 2 is DateFormat.MEDIUM for the date and 3 is SHORT for the time,
                        // shown in the dialog's timeZone.
                        formatted = DateFormatter.format(DateFormat.getDateTimeInstance(2, 3), timeZone, (Date) bookingInfo.parsedBanEndDate);
                    } catch (Exception exception) {
                    }
                    untilView.setText("until " + formatted);
                    untilView.setVisibility(View.VISIBLE);
                } else {
                    untilView.setVisibility(View.GONE);
                }
                // The float overload of setTextSize uses scale-independent pixels, so this is
                // 18sp.
                titleView.setTextSize(18.0f);
                detailView.setText((String) bookingInfo.userMessage);
            } else {
                titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                // The numbers are appended straight after the resource strings; for example, a
                // count of 2 gives the strike-count string followed by 2.
                titleView.setText(string(com.albelix.myfitapplib.R.string.booking_details_strike_count) + ((Integer) bookingInfo.activeStrikesCount).toString());
                detailView.setText(string(com.albelix.myfitapplib.R.string.booking_details_strike_limit) + (Integer) bookingInfo.strikesLeftToBan);
            }
        } catch (Exception exception) {
        }
        ImageButton imagebutton = (ImageButton) view.findViewById(com.albelix.myfitapplib.R.id.booking_details_close);
        // Wired after the try, so the close button is set even when filling the texts threw.
        imagebutton.setOnClickListener(new ClickDispatcher(13, this));
    }

    /** Closes the dialog (I0). */
    public void dismiss() {
        dismissFragment();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }
}
