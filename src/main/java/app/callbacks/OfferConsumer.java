/*
 * Copies offer data onto attendee tickets in two nested passes. Kind 0 runs over offers with the
 * dialog as `target`. For each offer that is neither a header nor a guest, it runs a second
 * consumer over the dialog's `attendeeList` with that offer as `target`. The inner pass sets the
 * ticket type on matching tickets and clears their price-update flag.
 */
package app.callbacks;

import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendTicket;

import java.util.function.Consumer;

public final class OfferConsumer implements Consumer {
    // 0: apply each offer to the dialog's attendees; otherwise apply the target offer to one ticket.
    public final int kind;
    public final Object target;

    public OfferConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object item) {
        switch (kind) {
            case 0:
                AttendeeListDialog attendeeListDialog = (AttendeeListDialog) target;
                LegendOffer offer = (LegendOffer) item;
                // Header rows and guest offers end here, so no ticket is changed for them.
                if (offer.getIsHeader() || offer.isGuest()) {
                    return;
                }
                attendeeListDialog.attendeeList.forEach(new OfferConsumer(1, offer));
                break;
            default:
                LegendOffer offer2 = (LegendOffer) target;
                LegendTicket ticket = (LegendTicket) item;
                // A ticket matches when the offer's member id compares `==` to the ticket
                // identifier. Guest tickets never receive the ticket type, but the price-flag
                // check below does not look at `isGuest`.
                if ((offer2.getTicketTypeId() != null && !ticket.isGuest && offer2.getMemberId() == ticket.getIdentifier())) {
                    ticket.setTicketTypeId(offer2.getTicketTypeId());
                }
                // For example, an offer with a non-null update price and a matching member id sets
                // that ticket's flag to `FALSE`, even when the ticket is a guest.
                boolean z = (offer2.getUpdateMemberPrice() != null) && (offer2.getMemberId() == ticket.getIdentifier());
                if (z) {
                    ticket.setUpdateMemberPrice(Boolean.FALSE);
                    return;
                }
                return;
        }
    }
}
