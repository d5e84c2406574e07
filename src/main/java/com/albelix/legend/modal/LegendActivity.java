/*
 * Holds an activity's identifier and display name, filled from the JSON keys "identifier" and
 * "prefLabel" or through the setters; the parcel reader builds one with the empty constructor,
 * then sets both fields.
 */
package com.albelix.legend.modal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity (concept) of the schedule, read from JSON. A missing key leaves its field null.
 */
public class LegendActivity {

    private String identifier;
    private String name;

    public LegendActivity() {
    }

    public LegendActivity(JSONObject obj) {
        try {
            // Each key sits in its own try, so a missing identifier still lets the name be read.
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

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
