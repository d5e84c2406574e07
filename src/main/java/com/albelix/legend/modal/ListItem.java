/*
 * Reads one debt entry from a JSON object into the DebtItem fields: identifier, name as title,
 * price as amount, its currency and a start date. Each key is read in its own try, so a bad key
 * costs only its own field.
 */
package com.albelix.legend.modal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a contact's item list (debts), read from JSON. A missing key leaves its field at
 * its default.
 */
public class ListItem extends DebtItem {

    public ListItem(JSONObject obj) {
        try {
            this.itemIdentifier = obj.getString("identifier");
        } catch (JSONException ignore) {
        }
        try {
            this.title = obj.getString("name");
        } catch (JSONException ignore) {
        }
        try {
            this.amount = obj.getDouble("price");
        } catch (JSONException ignore) {
        }
        try {
            this.currency = obj.getString("priceCurrency");
        } catch (JSONException ignore) {
        }
        // Set before and outside the try, so the zone is UTC even when "startDate" is missing or
        // fails to parse; the format below reads the text in this same zone.
        this.timeZone = TimeZone.getTimeZone("UTC");
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(this.timeZone);
            this.date = format.parse(obj.getString("startDate"));
        } catch (JSONException | ParseException ignore) {
        }
    }
}
