/*
 * A bottom dialog lists the collapsed linked-member rows from FamilyAccessRepository and starts
 * the QR scan for a chosen row or for everyone. viewCreated wires the scan and done buttons and
 * the list adapter, and afterStart sizes the containers. openScanner loads the scan queue, sets
 * the scan flag, opens or refreshes the scanner, records an analytics event and dismisses the
 * dialog. dataService and host are public fields read without null checks, so they must be
 * assigned before the view is created or a row is tapped.
 */
package app.bookings.ui;

import app.ui.PlayStoreClickListener;
import app.booking2.BottomSheetShowListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.R;
import com.albelix.gsClass.familyAccess.LinkedMemberBooking;
import com.albelix.home.MainActivity;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.views.SpacingItemDecoration;

/**
 * Dialog fragment that shows the list of linked users for the selected booking group
 * and opens the scanner for them.
 */
public final class ScanDialog extends PlayStoreClickListener {

    /**
     * Static flag that the done button clears together with
     * FamilyAccessDataService.scanInProgress.
     */
    public static boolean scanActive;
    public FamilyAccessRepository dataService;
    public RecyclerView recyclerView;
    public LinkedBookingAdapter adapter;
    public Button doneButton;
    public FrameLayout frameContainer;
    public LinearLayout listContainer;

    @Override
    public final Dialog createDialog(Bundle savedInstanceState) {
        Dialog dialog = super.createDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(1));
        return dialog;
    }

    public BaseActivity host;

    public final void openScanner(Context context, LinkedMemberBooking user) {
        // The queue is filled before scanInProgress is set and the scanner starts, because
        // getScanningUser reads both; a null user queues all members.
        dataService.updateUsersForScan(user);
        FamilyAccessDataService.Companion.getClass();
        FamilyAccessDataService.scanInProgress = true;
        // From MainActivity a new scanner activity is started in family-access mode; from any
        // other host, host is cast to the running QRCodeScannActivity and told to reload its
        // booking info.
        if (host instanceof MainActivity) {
            Intent intentB = new Intent(context, QRCodeScannActivity.class);
            intentB.putExtra("isFromDrawer", false);
            intentB.putExtra("isFamilyAccess", true);
            launchActivity(intentB);
        } else {
            ((QRCodeScannActivity) host).updateBookingInfo();
        }

        if (host instanceof QRCodeScannActivity) {
            ((QRCodeScannActivity) host).scanOpened = false;
        }

        // Logs one family-access scan click with the natural source type and no source id, then
        // flushes the recorder.
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        recorder.putHeadParam(EventSourceType.NATURAL.getValue(), "sourceTypeId");
        recorder.putHeadParam(null, "sourceId");
        recorder.putHeadParam(AnalyticsEvent.FAMILY_ACCESS_SCAN_CLICKED.getValue(), "eventType");
        recorder.recordEvent();
        recorder.flushEvents();
        this.dismissFragment();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.albelix.R.layout.scan_dialog_layout, container, false);
    }

    @Override
    public final void afterStart() {
        super.afterStart();

        View toolbarHolder = (View) this.createdView.getParent();

        // Color 0 is fully transparent, so the sheet's parent view draws no background of its own.
        toolbarHolder.setBackgroundColor(0);
        DisplayMetrics outMetrics = new DisplayMetrics();
        (this.getFragmentActivity()).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);


        // Only lists with more than three rows get fixed heights: 420dp for the frame and 300dp
        // for the list, converted to pixels. At a density of 2.0 that gives 840 and 600 pixels,
        // and shorter lists keep the layout's own sizes.
        if (dataService.getFilteredData().size() > 3) {

            FrameLayout.LayoutParams paramsFrame = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 420, this.resources().getDisplayMetrics()));
            frameContainer.setLayoutParams(paramsFrame);
            LinearLayout.LayoutParams paramsList = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, this.resources().getDisplayMetrics()));
            listContainer.setLayoutParams(paramsList);

        }

    }

    @Override
    public final void viewCreated(View view, Bundle savedInstanceState) {
        doneButton = (Button) view.findViewById(com.albelix.R.id.scan_dialog_done_button);
        Button scanButton = (Button) view.findViewById(com.albelix.R.id.scan_dialog_scan_button);
        View.OnClickListener scanButtonListener = new ScanButtonListener(this, 0);
        scanButton.setOnClickListener(scanButtonListener);
        // Type 0 scans everyone with a null user; any other type, here 1, resets the scan state
        // and dismisses.
        doneButton.setOnClickListener(new ScanButtonListener(this, 1));

        recyclerView = view.findViewById(com.albelix.R.id.linkedBookingsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        Context context = getContext();
        adapter = new LinkedBookingAdapter(context, this);
        // Rows come from filteredFAData, which was fixed when the repository was constructed.
        adapter.setData(dataService.getFilteredData());
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setHasFixedSize(true);

        listContainer = view.findViewById(com.albelix.R.id.list_container_id);
        frameContainer = view.findViewById(com.albelix.R.id.frame_container_id);

        // Touching outside or pressing Back cannot close the dialog, so only the buttons or
        // openScanner dismiss it.
        shownDialog.setCanceledOnTouchOutside(false);
        shownDialog.setCancelable(false);


    }
}
