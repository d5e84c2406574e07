/*
 * Holds a bookable facility's identifier, name, facility id text and availability, each filled
 * from the JSON key of the same name when that key is present.
 */
package com.albelix.legend.modal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A facility a slot can be booked on, read from JSON. A missing key leaves its field at its
 * default.
 */
public class LegendFacility {

    private String identifier;
    private String name;
    /**
     * Kept as the one string the JSON gives; nothing in this class splits it into separate ids.
     */
    private String facilityIds;
    public boolean isAvailable;

    public LegendFacility() {
    }

    public LegendFacility(JSONObject obj) {
        try {
            this.identifier = obj.getString("identifier");
        } catch (JSONException ignore) {
        }
        try {
            this.name = obj.getString("name");
        } catch (JSONException ignore) {
        }
        try {
            this.facilityIds = obj.getString("facilityIds");
        } catch (JSONException ignore) {
        }
        // When the key is absent, isAvailable keeps its default of false, so the facility counts
        // as unavailable.
        try {
            this.isAvailable = obj.getBoolean("isAvailable");
        } catch (JSONException ignore) {
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFacilityIds() {
        return facilityIds;
    }
}
