package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The status of a bookable item: its id, name and message.
 */
public class MFBookableItemStatus {
    public String msg;
    public String name;
    public int id;

    public MFBookableItemStatus() {
    }

    public MFBookableItemStatus(JSONObject obj) {
        readIO(obj);
    }

    /**
     * Each key is read in its own try, so a missing or malformed key leaves only its own field
     * unchanged.
     */
    public void readIO(JSONObject obj) {
        try {
            msg = obj.getString("msg");
        } catch (Exception ex) {
        }
        try {
            name = obj.getString("name");
        } catch (Exception ex) {
        }
        try {
            id = obj.getInt("id");
        } catch (Exception ex) {
        }
    }
}
