/*
 * Applies one fixed action to the object it consumes, chosen by the actionId given at
 * construction. Ids 0 to 5 clear or set flags and fields on LegendTicket and LegendOffer objects.
 * Ids 6 and 7 deselect the FilterOption entries of an MFSectionItem. Ids 8 to 19, and any other
 * id, pass a fixed number to TagOptions.set. Each branch casts its argument to the type it needs,
 * so an argument of the wrong type throws ClassCastException.
 */
package app.callbacks;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendTicket;
import com.albelix.mfClass.model.FilterOption;
import com.albelix.mfClass.model.MFSectionItem;

import org.jsoup.parser.TagOptions;

import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    /**
     * Set once in the constructor; accept switches on it for every call.
     */
    public final int actionId;

    public ActionConsumer(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void accept(Object co) {
        switch (actionId) {
            case 0: {
                LegendTicket ticket = (LegendTicket) co;
                int defaultCode = LegendActivityScheduleDetails.DEFAULT_CODE;
                ticket.setSelected(Boolean.FALSE);
                return;
            }
            case 1: {
                LegendTicket tkt = (LegendTicket) co;
                int defaultCode = LegendActivityScheduleDetails.DEFAULT_CODE;
                tkt.setUpdateMemberPrice(null);
                return;
            }
            case 2: {
                LegendTicket ticket2 = (LegendTicket) co;
                int defaultCode = LegendActivityScheduleDetails.DEFAULT_CODE;
                // Chained assignment: isBooked gets FALSE first, then isReserved gets the same
                // value, so both flags end cleared.
                ticket2.isReserved = ticket2.isBooked = Boolean.FALSE;
                return;
            }
            case 3: {
                LegendTicket ticket3 = (LegendTicket) co;
                // A reserved ticket keeps its type id; only an unreserved one has it cleared to
                // null.
                if (!ticket3.isReserved) {
                    ticket3.setTicketTypeId(null);
                }
                return;
            }
            case 4: {
                LegendOffer offer = (LegendOffer) co;
                int initialValue = LegendAttendeeSelectionActivity.INITIAL_VALUE;
                // The flag is the inverse of isGuest: a guest offer gets false and any other offer
                // gets true.
                offer.setUpdateMemberPrice(!offer.isGuest);
                return;
            }
            case 5: {
                LegendTicket ticket4 = (LegendTicket) co;
                int initialValue = LegendAttendeeSelectionActivity.INITIAL_VALUE;
                ticket4.setSelected(Boolean.FALSE);
                return;
            }
            // Runs a new consumer with id 7 on each item, so every FilterOption in the section
            // ends deselected; an item of another type throws ClassCastException.
            case 6:
                ((MFSectionItem) co).items.forEach(new ActionConsumer(7));
                return;
            case 7:
                ((FilterOption) co).setSelected(Boolean.FALSE);
                return;
            case 8:
                ((TagOptions) co).set(256);
                return;
            case 9:
                ((TagOptions) co).set(512);
                return;
            case 10:
                ((TagOptions) co).set(4);
                return;
            case 11:
                ((TagOptions) co).set(0);
                return;
            case 12:
                ((TagOptions) co).set(4);
                return;
            case 13:
                ((TagOptions) co).set(4);
                return;
            case 14:
                ((TagOptions) co).set(0);
                return;
            case 15:
                ((TagOptions) co).set(256);
                return;
            case 16:
                ((TagOptions) co).set(0);
                return;
            case 17:
                ((TagOptions) co).set(8);
                return;
            case 18:
                ((TagOptions) co).set(2);
                return;
            case 19:
                ((TagOptions) co).set(64);
                return;
            // Any id outside 0 to 19, negative ones included, takes this branch.
            default:
                ((TagOptions) co).set(128);
                return;
        }
    }
}
