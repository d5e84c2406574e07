/*
 * Turns one payment JSON object into a LegendPayment, reading each key in its own try so a key
 * that is absent or of the wrong type leaves just that field unset while the rest still load. The
 * three strings and three values have getters; amount is a public field with no getter, so callers
 * read and write it directly.
 */
package com.albelix.legend.modal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment of an order, or one available to it (for example a credit note or a voucher), read
 * from JSON. A missing key leaves its field at its default.
 */
public class LegendPayment {

    private String id;
    private String itemType;
    private String name;
    private double originalValue;
    private double remainingValue;
    private double useableValue;
    public double amount;

    /**
     * Leaves the strings null and every value 0.0, as a JSON object with none of the keys would.
     */
    public LegendPayment() {
    }

    public LegendPayment(JSONObject obj) {
        try {
            // The JSON key is "identifier", not "id".
            this.id = obj.getString("identifier");
        } catch (JSONException ignore) {
        }
        try {
            this.itemType = obj.getString("itemType");
        } catch (JSONException ignore) {
        }
        try {
            this.name = obj.getString("name");
        } catch (JSONException ignore) {
        }
        try {
            this.originalValue = obj.getDouble("originalValue");
        } catch (JSONException ignore) {
        }
        try {
            this.remainingValue = obj.getDouble("remainingValue");
        } catch (JSONException ignore) {
        }
        try {
            this.useableValue = obj.getDouble("useableValue");
        } catch (JSONException ignore) {
        }
        try {
            this.amount = obj.getDouble("amount");
        } catch (JSONException ignore) {
        }
    }

    public String getId() {
        return id;
    }

    public String getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public double getOriginalValue() {
        return originalValue;
    }

    public double getRemainingValue() {
        return remainingValue;
    }

    public double getUseableValue() {
        return useableValue;
    }
}
