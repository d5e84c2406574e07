package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * A broader concept that groups activities, read from JSON ("identifier" and "prefLabel").
 */
public class LegendActivityType extends LegendActivitySection {

    public LegendActivityType() {
        super();
    }

    public LegendActivityType(JSONObject obj) {
        super(obj.optString("identifier", null), obj.optString("prefLabel", null));
    }
}
