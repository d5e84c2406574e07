/*
 * Opens the schedule details screen for the tapped booking, passing the item, the module and the
 * my-bookings entry point. It starts the screen with request code 14, which
 * MyBookingsListViewActivity.onActivityResult checks when deciding whether to reload.
 */
package com.albelix.legend;

import app.booking.adapters.BookingListAdapter;
import app.parcel.ParcelUtils;

import android.content.Intent;
import android.view.View;

import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.utils.ItemClickListener;

public final class ScheduleItemClickListener implements ItemClickListener {
    public final MyBookingsListViewActivity activity;

    public ScheduleItemClickListener(MyBookingsListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, View view) {
        MyBookingsListViewActivity myBookingsListViewActivity = this.activity;
        BookingListAdapter bookingListAdapter = myBookingsListViewActivity.adapter;
        LegendScheduleItem item = null;
        // Any failure reading the adapter, such as a position past the end or an entry that is not
        // a LegendScheduleItem, leaves item null, and the click is ignored.
        try {
            item = (LegendScheduleItem) bookingListAdapter.items.get(position);
        } catch (Exception exception) {
        }
        if (item == null) {
            return;
        }
        Intent intent = new Intent(myBookingsListViewActivity, LegendActivityScheduleDetails.class);
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, item));
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, myBookingsListViewActivity.getLegendModule()));
        intent.putExtra("from", LegendActivityScheduleDetails.EntryPoint.LEGEND_MY_BOOKINGS);
        // Only guest items that have at least one offer pass their first offer along to the
        // details screen.
        if (item.isGuest && !item.getOffers().isEmpty()) {
            intent.putExtra("offerFromBookings", (LegendOffer) item.getOffers().get(0));
        }
        myBookingsListViewActivity.startActivityForResult(intent, 14);
    }
}
