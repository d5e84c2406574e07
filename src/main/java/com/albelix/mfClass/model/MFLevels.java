package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The level of a class (e.g. beginner), as the detail screen names it.
 */
public class MFLevels {
    public String id;
    public String name;

    public MFLevels() {
    }

    public MFLevels(JSONObject obj) {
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
