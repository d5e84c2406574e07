package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The outcome of a payment: its title and message, an app link to open, and whether the
 * screen reloads.
 */
public class MFPaymentStatus {
    private String applink;
    private Boolean reload;
    private String id;
    private String title;
    private String message;

    public MFPaymentStatus() {
    }

    public String getApplink() {
        return applink;
    }

    public Boolean getReload() {
        return reload;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public MFPaymentStatus(JSONObject obj) throws org.json.JSONException, java.io.IOException {
        readIO(obj);
    }

    /**
     * Each key is read in its own try, so a missing or malformed key leaves only its own field
     * unchanged.
     */
    public void readIO(JSONObject obj) {
        try {
            applink = obj.getString("applink");
        } catch (Exception ex) {
        }
        try {
            reload = obj.getBoolean("reload");
        } catch (Exception ex) {
        }
        try {
            id = obj.getString("id");
        } catch (Exception ex) {
        }
        try {
            title = obj.getString("title");
        } catch (Exception ex) {
        }
        try {
            message = obj.getString("message");
        } catch (Exception ex) {
        }
    }
}
