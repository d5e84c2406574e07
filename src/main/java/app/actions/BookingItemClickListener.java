/*
 * Opens the schedule details screen for a tapped booking row. The intent carries the row's
 * schedule item, the fragment's module and its global info, and it is started with request code
 * 14, which the fragment's result handler checks to decide whether to reload bookings.
 */
package app.actions;

import app.parcel.ParcelUtils;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;

public final class BookingItemClickListener implements AdapterView.OnItemClickListener {
    public final BookingsFragment owner;

    public BookingItemClickListener(BookingsFragment bookingsFragment) {
        this.owner = bookingsFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        BookingsFragment bookingsFragment = this.owner;
        // The list position indexes straight into the fragment's adapter, so that adapter must be
        // the one bound to the clicked ListView.
        GSScheduleItem scheduleItem = (GSScheduleItem) bookingsFragment.bookingAdapter.getItem(i);
        Intent intent = new Intent(bookingsFragment.getFragmentActivity(), GSActivityScheduleDetails.class);
        intent.putExtra("GSScheduleItem.PARCEL_KEY", ParcelUtils.wrapAs(GSScheduleItem.class, scheduleItem));
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrapAs(Module.class, bookingsFragment.getActivityModule()));
        intent.putExtra("from", GSActivityScheduleDetails.ListSource.GS_MY_BOOKINGS);
        intent.putExtra("clubid", 0);
        intent.putExtra("GSGlobalInfo.PARCEL_KEY", ParcelUtils.wrap(bookingsFragment.globalInfo));
        // Category type 2 selects detail type 333; every other category, including unexpected
        // values, gets 332.
        if (scheduleItem.categoryType == 2) {
            intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);
        } else {
            intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 332);
        }
        bookingsFragment.startForResult(14, intent);
    }
}
