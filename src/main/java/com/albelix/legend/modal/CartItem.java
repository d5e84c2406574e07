package com.albelix.legend.modal;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * An order line as the Legend cart shows it: the offer (ticket) with its price, the member or
 * guest it is for, when it takes place, and the payments (offers, vouchers) that may be or are
 * applied to it.
 */
public class CartItem extends OrderItem {
    public String name;
    public String ticketName;
    public LegendOffer offer;
    public String userId;
    public boolean isGuest;
    public Date date;
    public TimeZone timeZone;
    public ArrayList availablePayments = new ArrayList();
    public ArrayList appliedPayments = new ArrayList();

    public CartItem(JSONObject json) {
        super(json);
        offer = ticket;
    }

    /** True when the offer is sold below its original price. */
    public boolean hasDiscount() {
        return offer != null && offer.originalPrice != null && offer.getPrice() < offer.originalPrice;
    }
}
