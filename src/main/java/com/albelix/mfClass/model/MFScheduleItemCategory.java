package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * A category a schedule item belongs to.
 */
public class MFScheduleItemCategory {
    public String id;
    public String name;

    public MFScheduleItemCategory() {
    }

    public MFScheduleItemCategory(JSONObject obj) {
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
