package com.albelix.mfClass.model;

import java.util.Currency;

import org.json.JSONObject;

/**
 * A price: the amount, its currency (from the ISO code currencyId), the cost as formatted by the
 * server and a label.
 */
public class MFPrice {
    public String identifier;
    public String formattedCost;
    public Float price;
    public Currency currency;
    public String currencyId;
    public String priceLabel;

    public MFPrice() {
    }

    public MFPrice(JSONObject obj) {
        readIO(obj);
    }

    /**
     * Each key is read in its own try, so a missing or malformed key leaves only its own field
     * unchanged. An unknown currency code leaves currency null.
     */
    public void readIO(JSONObject obj) {
        try {
            identifier = obj.getString("identifier");
        } catch (Exception ex) {
        }
        try {
            formattedCost = obj.getString("formattedCost");
        } catch (Exception ex) {
        }
        try {
            price = (float) obj.getDouble("price");
        } catch (Exception ex) {
        }
        try {
            priceLabel = obj.getString("priceLabel");
        } catch (Exception ex) {
        }
        try {
            currencyId = obj.getString("currencyId");
            currency = Currency.getInstance(currencyId);
        } catch (Exception ex) {
        }
    }

    public Currency getCurrency() {
        return currency;
    }
}
