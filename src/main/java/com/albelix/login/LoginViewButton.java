/*
 * Holds a login button's label, kind and url, filled either through the setters or from a JSON
 * object in which every key is optional.
 */
package com.albelix.login;

import app.login.LoginType;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginViewButton {
    private String label;
    /**
     * LINK stays the type unless a setter or the JSON constructor replaces it.
     */
    private LoginType type = LoginType.LINK;
    private String url;

    public LoginViewButton() {
    }

    public String getLabel() {
        return label;
    }

    public LoginType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(LoginType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LoginViewButton(JSONObject jobj) {

        // Each key is read in its own try block. A missing key throws JSONException and leaves
        // only that field at its default (null for label and url), while the remaining keys still
        // load.
        try {
            this.setLabel(jobj.getString("label"));
        } catch (JSONException exception) {

        }


        try {
            this.setUrl(jobj.getString("url"));
        } catch (JSONException exception) {

        }

        try {
            String type = jobj.getString("type");
            // Matching is exact and case-sensitive: "REGISTER" and "OAUTH_LINK" map to REGISTER
            // and OAUTH, and any other value, such as "link", keeps LINK.
            if (type.equals("REGISTER")) {
                this.setType(LoginType.REGISTER);
            } else if (type.equals("OAUTH_LINK")) {
                this.setType(LoginType.OAUTH);
            }
        } catch (JSONException exception) {

        }

    }
}
