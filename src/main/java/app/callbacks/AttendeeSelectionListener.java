package app.callbacks;

import com.albelix.legend.modal.LegendOffer;

import java.util.ArrayList;

/** Told the offers picked for the attendees of a session. */
public interface AttendeeSelectionListener {
    void onOffersSelected(ArrayList<LegendOffer> offers);
}
