package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The licence check a schedule button needs before it runs: the licence to check and the
 * context it is checked in.
 */
public class EventScheduleButtonEligibility {
    public String licence;
    public String contextId;

    public EventScheduleButtonEligibility() {
    }

    public EventScheduleButtonEligibility(JSONObject obj) {
        readIO(obj);
    }

    /**
     * Each key is read in its own try, so a missing or malformed key leaves only its own field
     * unchanged.
     */
    public void readIO(JSONObject obj) {
        try {
            licence = obj.getString("licence");
        } catch (Exception ex) {
        }
        try {
            contextId = obj.getString("contextId");
        } catch (Exception ex) {
        }
    }
}
