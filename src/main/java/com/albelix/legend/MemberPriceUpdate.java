/*
 * Applies a fetched member price to one selected offer on the attendee selection screen. The
 * holder carries the selected offer as primary and the screen as secondary, and the price is taken
 * from the given schedule item's offers. Each run uses up one entry of pendingPriceRequests; when
 * none remain, it clears GetMemberPrice, hides progress and sets hasNoMemberPrice before starting
 * the next action.
 */
package com.albelix.legend;

import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;

import app.callbacks.OfferFilterPredicate;
import app.dispatch3.TaggedCallback;

import java.util.ArrayList;

public final class MemberPriceUpdate implements Runnable {

    public final TaggedCallback holder;
    public final LegendScheduleItem item;

    public MemberPriceUpdate(TaggedCallback holder, LegendScheduleItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void run() {
        // The price stays 0.0 if no offer matches the ticket type or the item has no offers.
        Double price = 0.0;
        TaggedCallback holder = this.holder;
        LegendOffer selectedOffer = (LegendOffer) holder.primary;
        LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) holder.secondary;
        LegendScheduleItem item = this.item;
        if (!activity.firstOfferOnly && !activity.defaultOfferOnly) {
            new ArrayList<>();
            ArrayList<LegendOffer> offers = item.getOffers();
            // take the price of the offer with the same ticket type
            for (LegendOffer offer : offers) {
                if (selectedOffer.getTicketTypeId().equals(offer.getTicketTypeId())) {
                    // If several offers share the ticket type, the last one wins.
                    price = offer.getPrice();
                }
            }
        } else if (!item.getOffers().isEmpty()) {
            // When firstOfferOnly or defaultOfferOnly is set, the first offer's price is used
            // whatever its ticket type.
            price = ((LegendOffer) item.getOffers().get(0)).getPrice();
        }
        ArrayList selectedOffers = activity.memberOffers;
        int index = selectedOffers.indexOf(selectedOffers.stream().filter(new OfferFilterPredicate(0, selectedOffer)).findFirst().orElse(null));
        ((LegendOffer) activity.memberOffers.get(index)).setPrice(price);
        ((LegendOffer) activity.memberOffers.get(index)).setUpdateMemberPrice(Boolean.FALSE);
        // Example: with three requests pending, the first two runs leave two and then one entry
        // and only advance the action; the third empties the list and finishes the step.
        activity.pendingPriceRequests.remove(0);
        // Only when the last price arrives is GetMemberPrice cleared, loading hidden and
        // hasNoMemberPrice set (no price left to wait for: booking is enabled).
        if (activity.pendingPriceRequests.size() <= 0) {
            activity.actionQueue.remove(LegendActivityScheduleDetails.SessionStep.GetMemberPrice);
            activity.hideProgress();
            activity.hasNoMemberPrice = Boolean.TRUE;
        }
        activity.runNextAction();
    }

}
