/*
 * Predicate over LegendScheduleItem values that keeps the items whose user id equals the stored
 * ticket's identifier; both actionId branches run the same equals test.
 */
package app.callbacks;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendTicket;

import java.util.function.Predicate;

public final class UserIdMatchPredicate implements Predicate {
    public final int actionId;
    public final LegendTicket booking;

    public UserIdMatchPredicate(LegendTicket legendTicket, int n) {
        actionId = n;
        booking = legendTicket;
    }

    @Override
    public final boolean test(Object object) {
        int type = actionId;
        LegendTicket ticket = booking;
        // Any argument that is not a LegendScheduleItem throws ClassCastException; equals is
        // called on the ticket's identifier, so a null user id simply gives false.
        LegendScheduleItem legendScheduleItem = (LegendScheduleItem) object;
        switch (type) {
            case 0: {
                int defaultCode = LegendActivityScheduleDetails.DEFAULT_CODE;
                return ticket.getIdentifier().equals(legendScheduleItem.getUserId());
            }
            default: {
                int defaultCode2 = LegendActivityScheduleDetails.DEFAULT_CODE;
                return ticket.getIdentifier().equals(legendScheduleItem.getUserId());
            }
        }
    }
}
