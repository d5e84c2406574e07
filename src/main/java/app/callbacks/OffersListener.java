package app.callbacks;

import com.albelix.legend.modal.LegendOffer;

import java.util.ArrayList;

/** Told the offers picked in the attendee list; the flag tells whether the pick is final. */
public interface OffersListener {
    void onOffersUpdated(ArrayList<LegendOffer> offers, Boolean done);
}
