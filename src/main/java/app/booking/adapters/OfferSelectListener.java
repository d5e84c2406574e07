package app.booking.adapters;

import android.view.View;

import com.albelix.legend.modal.LegendOffer;

import java.util.ArrayList;

/**
 * Tapping an offer row adds the offer to the selected offers, or takes it out again when it is
 * already selected, and redraws the list.
 */
public final class OfferSelectListener implements View.OnClickListener {
    public final ItemViewHolder holder;
    public final ArrayList offers;
    public final LegendOffer offer;
    public final ArrayList selectedOffers;

    public OfferSelectListener(ItemViewHolder holder, ArrayList offers, LegendOffer offer, ArrayList selectedOffers) {
        this.holder = holder;
        this.offers = offers;
        this.offer = offer;
        this.selectedOffers = selectedOffers;
    }

    @Override
    public void onClick(View view) {
        if (selectedOffers.contains(offer)) {
            selectedOffers.remove(offer);
        } else {
            selectedOffers.add(offer);
        }
        holder.adapter.notifyDataChanged();
    }
}
