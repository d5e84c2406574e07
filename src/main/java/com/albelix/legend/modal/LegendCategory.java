package com.albelix.legend.modal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The category of a schedule item, read from JSON. A missing key leaves its field null.
 */
public class LegendCategory {

    private String identifier;
    private String name;

    public LegendCategory() {
    }

    public LegendCategory(JSONObject obj) {
        try {
            this.identifier = obj.getString("identifier");
        } catch (JSONException ignore) {
        }
        try {
            this.name = obj.getString("prefLabel");
        } catch (JSONException ignore) {
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }
}
