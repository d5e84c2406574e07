/*
 * Predicate over several model types: the constructor's kind picks the type obj is cast to and the
 * flag or method that decides the result. An object of another type throws ClassCastException. The
 * kinds cover home tiles of type 2; booked, reserved, guest or selected tickets; guest and
 * non-guest schedule items; offers with an updated member price or that are not headers; selected
 * filter options; and conversations or messages that are not valid. Several kinds run identical
 * tests, for example 3, 6, 14 and 15.
 */
package app.dispatch2;

import com.fasterxml.jackson.databind.introspect.A_2;
import com.albelix.home.HomeTile;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendTicket;
import com.albelix.mfClass.model.FilterOption;
import com.albelix.personalComm.PCMessage;
import com.albelix.utils.PCConversation;

import java.util.function.Predicate;

public final class TileFilter implements Predicate {
    public final int kind;

    public TileFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // Starts true, and most cases only clear it, so a case passes unless its condition fails.
        boolean result = true;
        switch (this.kind) {
            // Exact match on type 2; any other type value gives false.
            case 0:
                if (((HomeTile) obj).type != 2)
                    result = false;

                return result;
            case 1:
                LegendTicket legendTicket = (LegendTicket) obj;

                if (!legendTicket.isBooked)
                    result = false;

                return result;
            case 2:
                LegendTicket legendTicket2 = (LegendTicket) obj;

                if (!legendTicket2.isReserved)
                    result = false;

                return result;
            case 3:
                LegendScheduleItem legendScheduleItem = (LegendScheduleItem) obj;

                if (!legendScheduleItem.isGuest)
                    result = false;

                return result;

            // Inverse of kind 1: keeps tickets that are not booked.
            case 4:
                LegendTicket legendTicket3 = (LegendTicket) obj;

                if (legendTicket3.isBooked)
                    result = false;

                return result;

            // Keeps non-guest schedule items; kind 5 reads the field while kind 7 calls isGuest().
            case 5:
                LegendScheduleItem legendScheduleItem2 =
                        (LegendScheduleItem) obj;

                if (legendScheduleItem2.isGuest)
                    result = false;

                return result;

            case 6:
                LegendScheduleItem legendScheduleItem3 =
                        (LegendScheduleItem) obj;

                if (!legendScheduleItem3.isGuest)
                    result = false;

                return result;

            case 7:
                if (((LegendScheduleItem) obj).isGuest())
                    result = false;

                return result;

            // Null-safe test: null and FALSE both give false and only TRUE gives true, so no
            // unboxing error is thrown. Kinds 10 and 11 are the same test.
            case 8:
                LegendOffer legendOffer = (LegendOffer) obj;

                Boolean isUpdated = legendOffer.getUpdateMemberPrice();

                if (isUpdated != null && isUpdated)
                    return true;

                return false;

            // Drops header rows and keeps every other offer.
            case 9:
                LegendOffer legendOffer2 = (LegendOffer) obj;

                if (legendOffer2.getIsHeader())
                    result = false;

                return result;

            case 10:
                LegendOffer legendOffer3 = (LegendOffer) obj;

                Boolean isUpdated2 = legendOffer3.getUpdateMemberPrice();

                if (isUpdated2 != null && isUpdated2)
                    return true;

                return false;

            case 11:
                LegendOffer legendOffer4 = (LegendOffer) obj;

                Boolean isUpdated3 = legendOffer4.getUpdateMemberPrice();

                if ((isUpdated3 != null && isUpdated3))
                    return true;

                return false;

            // True only when the item is neither a guest nor a contact member; isGuest false with
            // isContactMember true gives false. Kind 13 is the same test.
            case 12:
                LegendScheduleItem legendScheduleItem4 = (LegendScheduleItem) obj;

                if (legendScheduleItem4.isGuest || legendScheduleItem4.isContactMember)
                    return false;

                return true;

            case 13:
                LegendScheduleItem legendScheduleItem5 = (LegendScheduleItem) obj;

                if (legendScheduleItem5.isGuest || legendScheduleItem5.isContactMember)
                    return false;

                return true;

            case 14:
                if (!((LegendScheduleItem) obj).isGuest)
                    result = false;

                return result;

            case 15:
                LegendScheduleItem legendScheduleItem6 = (LegendScheduleItem) obj;

                if (!legendScheduleItem6.isGuest)
                    result = false;

                return result;

            case 16:
                if (!((LegendTicket) obj).isGuest)
                    result = false;

                return result;

            // Returns the selection state as is, with no default.
            case 17:
                return ((LegendTicket) obj).getSelected();
            case 18:
                return ((FilterOption) obj).getSelected();

            case 19:
                // False when either of the two checks on the definition returns true.
                A_2 definition = (A_2) obj;
                if (definition.a() || definition.p()) {
                    result = false;
                }
                return result;

            // Inverted validity: keeps conversations for which isValid() is false.
            case 20:
                if (((PCConversation) obj).isValid()) {
                    result = false;
                }
                return result;

            // Kinds 21, 22 and every unlisted kind (23 and above, or negative) keep messages whose
            // isValid() is false.
            case 21:
                PCMessage message = (PCMessage) obj;
                if (message.isValid()) {
                    result = false;
                }
                return result;

            case 22:
                if (((PCMessage) obj).isValid()) {
                    result = false;
                }
                return result;

            default:
                if (((PCMessage) obj).isValid()) {
                    result = false;
                }
                return result;
        }

    }
}
