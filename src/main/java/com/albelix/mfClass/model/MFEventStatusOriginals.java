package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * An earlier value of an event field that was changed: the field (type), its old value and
 * the messages that tell of the change.
 */
public class MFEventStatusOriginals {
    private String msg;
    private String previousMsg;
    private String id;
    private String type;
    private String value;

    public MFEventStatusOriginals() {
    }

    public String getMsg() {
        return msg;
    }

    public String getPreviousMsg() {
        return previousMsg;
    }

    public MFEventStatusOriginals(JSONObject obj) {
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
            previousMsg = obj.getString("previousMsg");
        } catch (Exception ex) {
        }
        try {
            id = obj.getString("id");
        } catch (Exception ex) {
        }
        try {
            type = obj.getString("type");
        } catch (Exception ex) {
        }
        try {
            value = obj.getString("value");
        } catch (Exception ex) {
        }
    }
}
