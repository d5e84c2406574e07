package com.albelix.legend.modal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A leader (instructor) of a schedule item, read from JSON. A missing key leaves its field null.
 */
public class LegendLeader {

    private String identifier;
    private String name;

    public LegendLeader() {
    }

    public LegendLeader(JSONObject obj) {
        try {
            this.identifier = obj.getString("identifier");
        } catch (JSONException ignore) {
        }
        try {
            this.name = obj.getString("name");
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
