package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The person who leads a class.
 */
public class MFScheduleItemLeader {
    public String id;
    public String name;

    public MFScheduleItemLeader() {
    }

    public MFScheduleItemLeader(JSONObject obj) {
        readIO(obj);
    }

    /**
     * Each key is read in its own try, so a missing or malformed key leaves only its own field
     * unchanged.
     */
    public void readIO(JSONObject obj) {
        try {
            id = obj.getString("id");
        } catch (Exception ex) {
        }
        try {
            name = obj.getString("name");
        } catch (Exception ex) {
        }
    }

    public String getName() {
        return name;
    }
}
