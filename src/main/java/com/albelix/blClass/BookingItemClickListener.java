/*
 * Opens the schedule details screen for the booking tapped in the my-bookings list. It reads the
 * tapped item from the activity's adapter and packs it with the activity's module and a
 * list-source tag into an Intent. The details screen is then started for a result, so the outcome
 * returns to the bookings activity.
 */
package com.albelix.blClass;

import app.booking.adapters.ScheduleAdapter;

import app.parcel.ParcelUtils;

import android.content.Intent;
import android.view.View;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.utils.ItemClickListener;

public final class BookingItemClickListener implements ItemClickListener {
    public final BLMyBookingsViewActivity activity;

    public BookingItemClickListener(BLMyBookingsViewActivity activity) {
        this.activity = activity;
    }

    @Override // com.albelix.utils.ItemClickListener
    public final void onItemClick(int i, View view) {
        BLMyBookingsViewActivity activity = this.activity;
        ScheduleAdapter adapter = activity.bookingAdapter;
        BLScheduleItem item = null;
        try {
            // The cast assumes the adapter holds BLScheduleItem entries; a failed cast is caught
            // the same way as an out-of-range position.
            item = (BLScheduleItem) adapter.items.get(i);
        } catch (Exception e) {
            // item stays null when the position is not in the list
        }
        Intent intent = new Intent(activity, BLActivityScheduleDetails.class);
        // Wrapping makes the item and the module parcelable so they can travel as Intent extras.
        intent.putExtra("BLScheduleItem_PARCEL_KEY", ParcelUtils.wrap(BLScheduleItem.class, item));
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(BLModule.class, activity.getModule()));
        // The source tag tells the details screen which list opened it.
        intent.putExtra("from", BLActivityScheduleDetails.ListSource.BL_MY_BOOKINGS);
        // The result comes back to the bookings activity under request code 14.
        activity.startActivityForResult(intent, 14);
    }
}
