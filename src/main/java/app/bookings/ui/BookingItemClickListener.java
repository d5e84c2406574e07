/*
 * Handles a tap on one linked-member row: it reads the row's current adapter position through the
 * parent RecyclerView and, when the row still has a position, asks the adapter's ScanDialog to
 * open the scanner for the booking captured when the listener was built.
 */
package app.bookings.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.gsClass.familyAccess.LinkedMemberBooking;

import recycler.ViewHolderBase;

/**
 * Click listener for a linked member row; opens the scanner for that member.
 */
public final class BookingItemClickListener implements View.OnClickListener {
    public final LinkedBookingAdapter.LinkedBookingViewHolder holder;
    public final LinkedBookingAdapter adapter;
    public final LinkedMemberBooking booking;

    public BookingItemClickListener(LinkedBookingAdapter.LinkedBookingViewHolder holder, LinkedBookingAdapter adapter, LinkedMemberBooking booking) {
        this.holder = holder;
        this.adapter = adapter;
        this.booking = booking;
    }

    @Override
    public final void onClick(View v) {
        int pos;
        ViewHolderBase viewHolder = holder;
        // A detached item view has no parent, so no position can be read and the tap is ignored.
        RecyclerView recycler = (RecyclerView) viewHolder.itemView.getParent();
        if (recycler != null) {
            pos = recycler.getChildAdapterPosition(viewHolder.itemView);
        } else {
            pos = -1;
        }

        // -1 is RecyclerView.NO_POSITION, returned for a row being removed or not yet laid out.
        if (pos != -1) {
            ScanDialog fragment = LinkedBookingAdapter.getBottomFragment(adapter);
            if (fragment != null) {
                fragment.openScanner(LinkedBookingAdapter.getContext(adapter), booking);
            }
        }

    }
}
