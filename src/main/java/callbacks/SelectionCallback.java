package callbacks;

import com.albelix.legend.modal.LegendOffer;

import java.util.ArrayList;

/**
 * Receives the offers loaded for an attendee selection, and whether they are the guest offers.
 */
public interface SelectionCallback {

    void onOffersLoaded(ArrayList<LegendOffer> offers, Boolean isGuestSelected);
}
