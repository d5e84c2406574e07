package com.albelix.legend.modal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of an order (cart), read from JSON, as the Legend cart shows it: the offer (ticket)
 * with its price, the member or guest it is for, when it takes place, and the payments (offers,
 * vouchers) that may be or are applied to it. Every key is optional: a missing or wrongly typed
 * value leaves that field at its default. The cart's adapters read an order's items as CartItems.
 * The item's vouchers (paymentAvailable) are also its tickets, the choices of the cart's voucher
 * dialog; its payments (payment) are the applied ones.
 */
public class CartItem {
    public String name;
    public String ticketName;
    public LegendOffer offer;
    public String userId;
    public boolean isGuest;
    public Date date;
    public TimeZone timeZone;
    public ArrayList availablePayments = new ArrayList();
    public ArrayList appliedPayments = new ArrayList();


    /** The order item's own identifier, under the names its users read it by. */
    public String id;
    public String identifier;
    public String itemId;
    /** Identifier of the thing ordered (a reservation, a debt, ...). */
    public String itemIdentifier;
    /** The session the item is for; after a one-item cart is paid, the payment screen asks for it. */
    public String orderId;
    public String type;
    public String activityArticleId;
    public String classArticleId;
    public String attendeeIdentifier;
    /** Price and currency of the item. */
    public LegendOffer ticket = new LegendOffer();
    public ArrayList lines = new ArrayList();
    public ArrayList<ModalItem> tickets = new ArrayList<>();
    /** Vouchers applied to the item. */
    public ArrayList vouchers = new ArrayList();
    public ArrayList payments = new ArrayList();

    public CartItem(JSONObject obj) {
        try {
            this.identifier = obj.getString("identifier");
            this.id = this.identifier;
            this.itemId = this.identifier;
        } catch (JSONException ignore) {
        }
        try {
            this.type = obj.getString("type");
        } catch (JSONException ignore) {
        }
        try {
            JSONObject ordered = obj.getJSONObject("orderedItem");
            try {
                this.itemIdentifier = ordered.getString("identifier");
            } catch (JSONException ignore) {
            }
            try {
                this.attendeeIdentifier = ordered.getString("attendeeIdentifier");
            } catch (JSONException ignore) {
            }
            try {
                // who the place is for, as a booking's contact tells it
                JSONObject contact = ordered.getJSONObject("contact");
                this.userId = contact.getString("identifier");
                this.isGuest = contact.optBoolean("isGuest");
            } catch (JSONException ignore) {
            }
            try {
                this.ticketName = ordered.getJSONObject("ticket").getString("name");
            } catch (JSONException ignore) {
            }
            // what it is for: the session (a court slot: its activity), its start and its site's time zone
            JSONObject reserved = ordered.getJSONObject("reservationFor");
            this.classArticleId = reserved.optString("identifier", null);
            this.orderId = this.classArticleId;
            JSONArray activity = reserved.optJSONArray("activity");
            if (activity != null && activity.length() > 0) {
                this.activityArticleId = activity.getJSONObject(0).optString("identifier", null);
                this.name = activity.getJSONObject(0).optString("prefLabel", null);
            }
            this.name = reserved.optString("name", this.name);
            try {
                this.timeZone = new Site(reserved.getJSONObject("location")).getTimeZone();
            } catch (JSONException ignore) {
            }
            this.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(reserved.getString("startDate"));
        } catch (JSONException | ParseException ignore) {
        }
        try {
            JSONObject price = obj.getJSONObject("price");
            this.ticket = new LegendOffer(price);
            // a price lowered by a voucher or credit keeps what it was
            if (price.has("originalPrice")) {
                this.ticket.originalPrice = price.getDouble("originalPrice");
            }
        } catch (JSONException ignore) {
        }
        try {
            JSONArray array = obj.getJSONArray("orderItemLine");
            for (int i = 0; i < array.length(); i++) {
                this.lines.add(array.getJSONObject(i));
            }
        } catch (JSONException ignore) {
        }
        try {
            JSONArray array = obj.getJSONArray("payment");
            for (int i = 0; i < array.length(); i++) {
                LegendPayment payment = new LegendPayment(array.getJSONObject(i));
                this.payments.add(payment);
                this.appliedPayments.add(payment);
                if ("Voucher".equalsIgnoreCase(payment.getItemType())) {
                    this.vouchers.add(payment);
                }
            }
        } catch (JSONException ignore) {
        }
        try {
            JSONArray array = obj.getJSONArray("paymentAvailable");
            for (int i = 0; i < array.length(); i++) {
                LegendPayment payment = new LegendPayment(array.getJSONObject(i));
                this.availablePayments.add(payment);
                if ("Voucher".equalsIgnoreCase(payment.getItemType())) {
                    Voucher voucher = new Voucher();
                    voucher.id = payment.getId();
                    voucher.identifier = payment.getId();
                    voucher.name = payment.getName();
                    this.tickets.add(voucher);
                }
            }
        } catch (JSONException ignore) {
        }
        offer = ticket;
    }

    /** True when the offer is sold below its original price. */
    public boolean hasDiscount() {
        return offer != null && offer.originalPrice != null && offer.getPrice() < offer.originalPrice;
    }

    /** The voucher a user entered for this item, or null. */
    public Voucher voucher;

    /** The voucher picked in the voucher dialog, else the one entered; null if none. */
    public Voucher getVoucher() {
        for (ModalItem ticket : tickets) {
            if (ticket.selected && ticket instanceof Voucher) {
                return (Voucher) ticket;
            }
        }
        return voucher;
    }

    /** A voucher of an order item: one the member may apply (a choice of the voucher dialog), or one entered. */
    public static class Voucher extends ModalItem {
        public String id;
        public String identifier;
    }
}
