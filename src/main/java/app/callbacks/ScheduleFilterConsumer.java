/*
 * For each ticket passed in, searches the schedule details' guest list with a predicate built from
 * that ticket. The first match goes to BookingStatusConsumer, which copies its booking status onto
 * the ticket. Kind 0 pairs predicate 1 with status consumer 1, which also copies the ticket id for
 * reserved, ticketed entries. Any other kind uses 0 for both.
 */
package app.callbacks;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendTicket;

import java.util.function.Consumer;

public final class ScheduleFilterConsumer implements Consumer {
    public final int kind;
    public final LegendActivityScheduleDetails details;

    public ScheduleFilterConsumer(LegendActivityScheduleDetails legendActivityScheduleDetails, int kind) {
        this.kind = kind;
        this.details = legendActivityScheduleDetails;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        LegendActivityScheduleDetails activityDetails = this.details;
        switch (this.kind) {
            case 0:
                LegendTicket legendTicket = (LegendTicket) obj;
                // Only the first match is used, even when several guests qualify. With no match,
                // ifPresent does nothing and the ticket keeps its flags.
                activityDetails.guestList
                        .stream()
                        .filter(new UserIdMatchPredicate(legendTicket, 1))
                        .findFirst()
                        .ifPresent(new BookingStatusConsumer(legendTicket, 1));
                return;
            default:
                LegendTicket legendTicket2 = (LegendTicket) obj;
                activityDetails.guestList
                        .stream()
                        .filter(new UserIdMatchPredicate(legendTicket2, 0))
                        .findFirst()
                        .ifPresent(new BookingStatusConsumer(legendTicket2, 0));
                return;
        }
    }
}
