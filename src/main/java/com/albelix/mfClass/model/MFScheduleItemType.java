package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The type (kind of activity) of a schedule item.
 */
public class MFScheduleItemType {
    public String id;
    public String name;

    public MFScheduleItemType() {
    }

    public MFScheduleItemType(JSONObject obj) {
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

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
