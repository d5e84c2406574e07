/*
 * Connects taps and search input on the schedule list screen. A tapped row opens the details
 * screen for that schedule item. Each query change or submit stores the query, marks the list as
 * loading and applies the filter again through BLActivityScheduleList.applyFilter.
 */
package app.schedule3;

import app.booking.adapters.ScheduleAdapter;

import app.parcel.ParcelUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.utils.ItemClickListener;

import app.search.SearchQueryListener;

public final class ScheduleListSearchListener implements ItemClickListener, SearchQueryListener {
    public final BLActivityScheduleList list;

    public ScheduleListSearchListener(BLActivityScheduleList list) {
        this.list = list;
    }

    @Override
    public final void onItemClick(int i, View view) {
        BLActivityScheduleList activity = this.list;
        ScheduleAdapter scheduleAdapter = activity.scheduleAdapter;
        // Throws NullPointerException at once when the adapter is missing.
        scheduleAdapter.getClass();
        BLScheduleItem bLScheduleItem = null;
        // Any failure fetching the row, such as an index out of range or an entry that is not a
        // BLScheduleItem, leaves the item null, so the tap is ignored.
        try {
            bLScheduleItem = (BLScheduleItem) scheduleAdapter.items.get(i);
        } catch (Exception e) {
        }
        if (bLScheduleItem != null) {
            Intent intent = new Intent(view.getContext(), BLActivityScheduleDetails.class);
            intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(BLModule.class, activity.getModule()));
            intent.putExtra("BLScheduleItem_PARCEL_KEY", ParcelUtils.wrap(BLScheduleItem.class, bLScheduleItem));
            // The module and the item travel to the details screen wrapped by ParcelUtils. The
            // result comes back under request code 23.
            activity.startActivityForResult(intent, 23);
        }
    }

    @Override
    public final void onQueryChanged(String str) {
        BLActivityScheduleList activity = this.list;
        activity.loading = true;
        // Null and empty queries both clear the search. A submitted query, below, is stored as
        // given, even when it is empty.
        if (TextUtils.isEmpty(str)) {
            activity.searchQuery = null;
        } else {
            activity.searchQuery = str;
        }
        BLActivityScheduleList.applyFilter(activity);
    }

    @Override
    public final void onQuerySubmitted(String str) {
        BLActivityScheduleList activity = this.list;
        activity.searchQuery = str;
        activity.loading = true;
        BLActivityScheduleList.applyFilter(activity);
        activity.searchView.clearFocus();
    }
}
