package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * A stored payment card of a Legend member, as the card list shows it: its ids, title, last
 * digits, the security code and note typed for it, and whether it is chosen. The entry with id
 * "-1" stands for adding a new card.
 */
public class LegendReservationItem {
    public String id;
    public String identifier;
    public String title;
    public String digits;
    public String note;
    public String text;
    public String securityCode;
    public boolean selected;
    public boolean isSelected;

    public LegendReservationItem() {
    }

    public LegendReservationItem(JSONObject json) {
        id = json.optString("id", null);
        identifier = json.optString("identifier", id);
        title = json.optString("title", null);
        digits = json.optString("digits", null);
    }
}
