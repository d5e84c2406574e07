package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module that opens the customer feedback page at customerCleverUrl, filled in from the member's
 * Legend profile: a Legend module, so its tile carries the Legend settings its sign-in needs.
 */
public class CustomerCleverModule extends LegendModule {
    private String customerCleverUrl;

    public CustomerCleverModule() {
    }

    public CustomerCleverModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    /** Each key is read on its own, so a missing key leaves only that field unchanged. */
    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        if (json == null) {
            return;
        }
        try {
            this.customerCleverUrl = json.getString("customerCleverUrl");
        } catch (JSONException e) {
        }
    }

    public String getCustomerCleverUrl() {
        return customerCleverUrl;
    }

    public void setCustomerCleverUrl(String customerCleverUrl) {
        this.customerCleverUrl = customerCleverUrl;
    }
}
