/*
 * Copies a guest schedule item's booking status onto the ticket held by this consumer.
 * ScheduleFilterConsumer passes it the first matching guest-list entry. BOOKED sets isBooked and
 * RESERVED sets isReserved. Any other status leaves the ticket unchanged. A non-zero kind also
 * copies the ticket id for reserved, ticketed items.
 */
package app.callbacks;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendTicket;

import java.util.function.Consumer;

public final class BookingStatusConsumer implements Consumer {
    /**
     * 0 selects the plain status copy. Every other value also copies the ticket id of a reserved,
     * ticketed item.
     */
    public final int kind;
    /**
     * The ticket is changed in place. Flags are only ever set to TRUE here, so a flag set by an
     * earlier call stays set.
     */
    public final LegendTicket state;

    public BookingStatusConsumer(LegendTicket legendTicket, int kind) {
        this.kind = kind;
        this.state = legendTicket;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        LegendTicket legendTicket = this.state;
        switch (this.kind) {
            case 0: {
                LegendScheduleItem guestItem = (LegendScheduleItem) obj;
                int code = LegendActivityScheduleDetails.DEFAULT_CODE;
                BookingStatus bookingStatus = guestItem.bookingStatus;
                // Only BOOKED and RESERVED change the ticket. Any other status returns without
                // touching it.
                if (bookingStatus == BookingStatus.BOOKED) {
                    legendTicket.isBooked = Boolean.TRUE;
                    return;
                } else if (bookingStatus == BookingStatus.RESERVED) {
                    legendTicket.isReserved = Boolean.TRUE;
                    return;
                } else {
                    return;
                }
            }
            default: {
                LegendScheduleItem bookingItem = (LegendScheduleItem) obj;
                int code = LegendActivityScheduleDetails.DEFAULT_CODE;
                BookingStatus bookingStatus2 = bookingItem.bookingStatus;
                if (bookingStatus2 == BookingStatus.BOOKED) {
                    legendTicket.isBooked = Boolean.TRUE;
                    return;
                } else if (bookingStatus2 == BookingStatus.RESERVED) {
                    legendTicket.isReserved = Boolean.TRUE;
                    // A reserved item that is not ticketed keeps the ticket's existing type id.
                    if (bookingItem.getIsTicketed()) {
                        legendTicket.setTicketTypeId(bookingItem.getTicketId());
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
