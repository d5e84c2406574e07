package com.albelix.splash;

import org.json.JSONObject;

/**
 * A deep link the app opens: the in-app link (appUrl), the public link (deepLinkUrl), a web
 * fallback and the link's params and eligibility as JSON text. Parcelled field by field by
 * DeepLinkInfo$$Parcelable.
 */
public class DeepLinkInfo {
    /** The typeId a createDeepLink request sends for a class (by session id) or an activity (by activity id). */
    public static final int DEEP_LINK_TYPE_CLASS = 1;
    public static final int DEEP_LINK_TYPE_ACTIVITY = 2;
    private String deepLinkUrl;
    /** Whether opening the link finishes the screen that opens it. */
    public Boolean clearTop = Boolean.FALSE;
    private String referenceJSON;
    private String webUrl;
    /** Set when the link comes from a licence check answer, so opening it starts no new check. */
    public boolean isLicenceCheck;
    private String eligibility;
    private String appUrl;
    private String params;
    private String referenceUrl;

    public DeepLinkInfo() {
    }

    /** A link known only by its in-app URL. */
    public DeepLinkInfo(String appUrl) {
        this.appUrl = appUrl;
    }

    /**
     * Reads the server's description of a link. The whole object is kept as referenceJSON; params
     * and eligibility are kept as JSON text.
     */
    public DeepLinkInfo(JSONObject json) {
        this.referenceJSON = json.toString();
        this.deepLinkUrl = optString(json, "url");
        this.appUrl = optString(json, "appUrl");
        this.webUrl = optString(json, "webUrl");
        Object params = json.opt("params");
        this.params = params == null || params == JSONObject.NULL ? null : params.toString();
        Object eligibility = json.opt("eligibility");
        this.eligibility = eligibility == null || eligibility == JSONObject.NULL ? null : eligibility.toString();
    }

    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getReferenceJSON() {
        return referenceJSON;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getEligibility() {
        return eligibility;
    }

    public String getAppUrl() {
        return appUrl;
    }

    /** The link whose query (clearTop among others) decides how the opened screens start. */
    public String getAppLinkToParse() {
        return appUrl;
    }

    public String getParams() {
        return params;
    }

    public String getReferenceUrl() {
        return referenceUrl;
    }

    public void setReferenceUrl(String referenceUrl) {
        this.referenceUrl = referenceUrl;
    }
}
