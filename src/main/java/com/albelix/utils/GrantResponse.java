/*
 * Builds a flat object from a grant-response JSON object, reading each key in its own try block so
 * a missing or mistyped key leaves only that field unset. Two nested objects, grantAction and then
 * successAction, are turned into an ActionType plus url and providerId by the same rules. Because
 * successAction is read second, its values replace those from grantAction. A nested message
 * supplies title and body, and a top-level token is copied as is.
 */
package com.albelix.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class GrantResponse {

    /**
     * These are boxed types, so a field whose key is absent stays null rather than false; only
     * success and actionType get defaults in the parsing constructor.
     */
    public Boolean granted;
    public JSONObject data;
    public Boolean success;
    public ActionType actionType;
    public String url,title,body,token, providerId;

    public GrantResponse(JSONObject response) {
        this.actionType = ActionType.NONE;
        this.success = false;
        try {
            granted = response.getBoolean("granted");
        } catch (JSONException e) {
        }
        try {
            data = response.getJSONObject("data");
        } catch (JSONException e) {
        }
        try {
            response.getBoolean("getBoolean");
        } catch (JSONException e) {
        }
        try {
            JSONObject grantAction = response.getJSONObject("grantAction");
            // optString yields an empty string when urlType is missing. A non-empty urlType is
            // overridden only when action is exactly openPaywall (case-sensitive), so urlType web
            // with action openPaywall gives OPEN_PAYWALL. An empty urlType falls back to action,
            // so an object holding only action getLocation gives GET_LOCATION.
            String urlType = grantAction.optString("urlType");
            if (!urlType.isEmpty()) {
                if (grantAction.optString("action").equals("openPaywall")) {
                    urlType = grantAction.getString("action");
                }

            }
            if(urlType.isEmpty()) {
                try {
                    urlType = grantAction.getString("action");
                } catch (Exception e) {
                }
            }

            // Matching ignores case; any other text, including an empty string when neither key is
            // present, gives NONE.
            if (urlType.equalsIgnoreCase("web")) {

                this.actionType = ActionType.WEB;

            } else if (urlType.equalsIgnoreCase("native")) {

                this.actionType = ActionType.NATIVE;

            } else if (urlType.equalsIgnoreCase("updateToken")) {

                this.actionType = ActionType.UPDATE_TOKEN;

            } else if (urlType.equalsIgnoreCase("openPaywall")) {
                this.actionType = ActionType.OPEN_PAYWALL;

            } else if (urlType.equalsIgnoreCase("getLocation")) {
                this.actionType = ActionType.GET_LOCATION;

            }else{
                this.actionType = ActionType.NONE;
            }

            try {
                this.url=grantAction.getString("url");
            } catch (Exception e) {
            }

            try {
                this.providerId=grantAction.getString("providerId");
            } catch (JSONException e) {
            }

        } catch (JSONException e) {

        }
        try {
            // getJSONObject throws when successAction is absent or not an object, so success
            // becomes true only when that object is present.
            JSONObject successAction = response.getJSONObject("successAction");
            if (successAction != null) {
                this.success=true;
                String urlType = successAction.optString("urlType");

                if (!urlType.isEmpty()) {
                    if (successAction.optString("action").equals("openPaywall")) {
                        urlType = successAction.getString("action");
                    }

                }
                if(urlType.isEmpty()) {
                    try {
                        urlType = successAction.getString("action");
                    } catch (Exception e) {
                    }
                }
                if (urlType.equalsIgnoreCase("web")) {

                    this.actionType = ActionType.WEB;

                } else if (urlType.equalsIgnoreCase("native")) {

                    this.actionType = ActionType.NATIVE;

                } else if (urlType.equalsIgnoreCase("updateToken")) {

                    this.actionType = ActionType.UPDATE_TOKEN;

                } else if (urlType.equalsIgnoreCase("openPaywall")) {
                    this.actionType = ActionType.OPEN_PAYWALL;

                } else if (urlType.equalsIgnoreCase("getLocation")) {
                    this.actionType = ActionType.GET_LOCATION;

                }else{
                    this.actionType = ActionType.NONE;
                }
                // If successAction lacks url or providerId, getString throws and the value taken
                // from grantAction is kept, while actionType is always overwritten.
                try {
                    this.url=successAction.getString("url");
                } catch (Exception e) {
                }
                try {
                    this.providerId=successAction.getString("providerId");
                } catch (JSONException e) {
                }
            }
        } catch (JSONException e) {

        }

        try {
            // title is read first; if it is missing, body is never read, but a missing body still
            // keeps a title already read.
            JSONObject message = response.getJSONObject("message");
            this.title = message.getString("title");
            this.body = message.getString("body");

        } catch (JSONException e) {

        }

        try {
            this.token = response.getString("token");
        } catch (JSONException e) {

        }


    }

    /**
     * Leaves every field null, including actionType and success.
     */
    public GrantResponse() {
    }
}
