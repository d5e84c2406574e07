/*
 * Holds one booking-list row for a LegendScheduleItem. The constructor looks up all thirteen text
 * views once. onClick opens the schedule details activity with the current item parcelled into the
 * intent. buildStatusText derives the row's short availability text, reading strings through the
 * owner adapter's context, which must be a MyBookingsListViewActivity for the casts there to
 * succeed.
 */
package app.booking.adapters;

import app.parcel.ParcelUtils;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.WaitListMethod;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;

import w0.ListViewHolder;

public final class ScheduleItemViewHolder2 extends ListViewHolder implements  View.OnClickListener{
    /**
     * Supplies the context that buildStatusText casts to MyBookingsListViewActivity, and the
     * members flag passed to the waiting-list text.
     */
    public final BookingListAdapter owner;

    public final TextView  titleView;
    public final TextView dateView;


    public final TextView timeView;
    public final TextView locationView;
    public final TextView statusView;
    public final TextView capacityView;
    public final TextView priceView;
    public final TextView badgeView;
    public final TextView noteView;
    public final TextView resourceView;
    public final TextView memberNameView;
    public final TextView meridiemView;
    public final TextView ticketNameView;

    /**
     * Assigned from outside after construction; onClick parcels whatever it holds at the time of
     * the tap, including null.
     */
    public LegendScheduleItem scheduleItem;

    public ScheduleItemViewHolder2(BookingListAdapter owner, View v ) {
        super(v);
        this.owner      = owner;
        titleView       = (TextView)v.findViewById(R.id.type_title);
        dateView        = (TextView)v.findViewById(R.id.schedule_item_date);
        timeView        = (TextView)v.findViewById(R.id.schedule_item_time);
        locationView    = (TextView)v.findViewById(R.id.schedule_item_location);
        priceView       = (TextView)v.findViewById(R.id.price);
        capacityView    = (TextView)v.findViewById(R.id.schedule_item_spots);
        statusView      = (TextView)v.findViewById(R.id.Status);
        badgeView       = (TextView)v.findViewById(R.id.badge);
        noteView        = (TextView)v.findViewById(R.id.schedule_item_note);
        resourceView    = (TextView)v.findViewById(R.id.schedule_item_resource);
        memberNameView  = (TextView)v.findViewById(R.id.schedule_item_member);
        meridiemView    = (TextView)v.findViewById(R.id.schedule_item_meridiem);
        ticketNameView  = (TextView)v.findViewById(R.id.schedule_item_ticket);
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(view.getContext(), LegendActivityScheduleDetails.class);
        // The extra key is a plain string that the details activity must read back with the same
        // value.
        i.putExtra( "LegendScheduleItem.PARCEL_KEY", ParcelUtils.toParcel(LegendScheduleItem.class, scheduleItem) );
        view.getContext().startActivity(i);
    }

    /**
     * Returns null when nothing should be shown: booked, attended and not-attended bookings and
     * activity-type items get no text, and so do some waiting-list cases below.
     */
    public String buildStatusText(final LegendScheduleItem legendScheduleItem) {
        String statusStr = null;
        if (legendScheduleItem.bookingStatus  ==  BookingStatus.BOOKED
                ||
                legendScheduleItem.bookingStatus  ==  BookingStatus.ATTENDED
                ||
                legendScheduleItem.bookingStatus  ==  BookingStatus.NOT_ATTENDED
                ||
                legendScheduleItem.getBookableItemType() == LegendActivityScheduleDetails.DetailType.ACTIVITY

        ) {
            // no status text for booked sessions and activities
        } else {
            boolean fullyBooked = false;

            // Fully booked means either a waiting list that exists and is full, e.g. maximum 5 and
            // remaining 0, or no waiting-list method and no attendee spots left.
            if (
                    (legendScheduleItem.maximumWaitingListCapacity != null && legendScheduleItem.remainingWaitingListCapacity != null
                            && legendScheduleItem.maximumWaitingListCapacity > 0 && legendScheduleItem.remainingWaitingListCapacity == 0)
                            ||
                            (legendScheduleItem.waitListProcessMethod == WaitListMethod.NONE && legendScheduleItem.getRemainingAttendeeCapacity() == 0)
            )
                fullyBooked = true;

            // When not on the waiting list, the checks run in order: fully booked, then
            // waiting-list count, then the join-waiting-list prompt, then a spots-left count.
            if (legendScheduleItem.bookingStatus != BookingStatus.ON_WAITING) {
                if (fullyBooked) {
                    statusStr = ((MyBookingsListViewActivity) owner.context).getString(R.string.fully_booked);
                } else {
                    // Shows the waiting-list count when both capacities are known and either max
                    // minus remaining, e.g. 5 - 3 = 2, passes AppUtils.isPositive, or no attendee
                    // spots remain.
                    if (legendScheduleItem.maximumWaitingListCapacity != null && legendScheduleItem.remainingWaitingListCapacity != null
                            && (AppUtils.isPositive(legendScheduleItem.maximumWaitingListCapacity - legendScheduleItem.remainingWaitingListCapacity) || legendScheduleItem.getRemainingAttendeeCapacity() == 0)) {
                        // owner.members is cast to Boolean and handed to the item, which builds
                        // the text.
                        statusStr = legendScheduleItem.getWaitingListCountString((Boolean) owner.members);
                    } else {
                        // With both capacities unknown, a waiting-list method set and no spots
                        // left, the row shows the waiting_list_add string.
                        if (legendScheduleItem.maximumWaitingListCapacity == null && legendScheduleItem.remainingWaitingListCapacity == null &&
                                (legendScheduleItem.waitListProcessMethod != WaitListMethod.NONE) && legendScheduleItem.getRemainingAttendeeCapacity() == 0) {
                            statusStr = App.instance.getResources().getString(R.string.waiting_list_add);
                        } else {

                            // The singular format is used only for exactly one spot; e.g. 3
                            // remaining formats spots_left with 3.
                            if (legendScheduleItem.getRemainingAttendeeCapacity() == 1) {
                                statusStr = String.format( ((MyBookingsListViewActivity)owner.context).getString(R.string.spot_left), legendScheduleItem.getRemainingAttendeeCapacity());
                            } else {
                                statusStr = String.format( ((MyBookingsListViewActivity)owner.context).getString(R.string.spots_left), legendScheduleItem.getRemainingAttendeeCapacity()) ;
                                                                    }

                        }
                    }
                }
            } else {
                // While on the waiting list, staff-only or auto-book handling or zero spots give
                // no text; otherwise the same singular-or-plural spots count is shown.
                if (legendScheduleItem.waitListProcessMethod == WaitListMethod.STAFF_ONLY || legendScheduleItem.waitListProcessMethod == WaitListMethod.AUTO_BOOK ||
                        legendScheduleItem.getRemainingAttendeeCapacity() == 0) {
                    // no spots text while waiting in these cases
                } else {


                    if (legendScheduleItem.getRemainingAttendeeCapacity() == 1) {
                        statusStr =  String.format( ((MyBookingsListViewActivity)owner.context).getString(R.string.spot_left), legendScheduleItem.getRemainingAttendeeCapacity());

                    } else {
                        statusStr = String.format( ((MyBookingsListViewActivity)owner.context).getString(R.string.spots_left), legendScheduleItem.getRemainingAttendeeCapacity());                       }
                }
            }
        }

        return statusStr;
    }
}
