package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * A price offer of a schedule item.
 */
public class MFScheduleItemOffer {
    private Double price;
    private String currency;

    public MFScheduleItemOffer() {
    }

    public Double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public MFScheduleItemOffer(JSONObject obj) {
        readIO(obj);
    }

    /**
     * Each key is read in its own try, so a missing or malformed key leaves only its own field
     * unchanged.
     */
    public void readIO(JSONObject obj) {
        try {
            price = obj.getDouble("price");
        } catch (Exception ex) {
        }
        try {
            currency = obj.getString("currency");
        } catch (Exception ex) {
        }
    }
}
