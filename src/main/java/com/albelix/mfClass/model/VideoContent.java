package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The video of a class: where it plays (webUrlOpenType: native player, web view, secure web view
 * or external browser), its web URL, and the app that plays it on Android with the store link
 * and message offered when that app is missing.
 */
public class VideoContent {
    public static final String OPEN_TYPE_NATIVE_PLAYER = "nativePlayer";
    public static final String OPEN_TYPE_WEB_VIEW = "webView";
    public static final String OPEN_TYPE_SECURE_WEB_VIEW = "secureWebView";
    public static final String OPEN_TYPE_EXTERNAL_BROWSER = "externalBrowser";

    private String linkLabel;
    private String videoType;
    private String webUrl;
    private String appUrlAndroid;
    private String playStoreURL;
    private String contentId;
    private String id;
    private String webUrlOpenType;
    private String message;

    public VideoContent() {
    }

    public VideoContent(JSONObject obj) {
        linkLabel = obj.optString("linkLabel", null);
        videoType = obj.optString("videoType", null);
        webUrl = obj.optString("webUrl", null);
        appUrlAndroid = obj.optString("appUrlAndroid", null);
        playStoreURL = obj.optString("playStoreURL", null);
        contentId = obj.optString("contentId", null);
        id = obj.optString("id", null);
        webUrlOpenType = obj.optString("webUrlOpenType", null);
        message = obj.optString("message", null);
    }

    /**
     * Only content that opens in one of the four known ways can be played; MFScheduleItem drops
     * the rest.
     */
    public boolean isSupport() {
        return OPEN_TYPE_NATIVE_PLAYER.equals(webUrlOpenType) || OPEN_TYPE_WEB_VIEW.equals(webUrlOpenType)
                || OPEN_TYPE_SECURE_WEB_VIEW.equals(webUrlOpenType)
                || OPEN_TYPE_EXTERNAL_BROWSER.equals(webUrlOpenType);
    }

    /** The content's fields as analytics records them. */
    public JSONObject getEventJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("contentId", contentId);
            json.put("videoType", videoType);
            json.put("webUrlOpenType", webUrlOpenType);
            json.put("webUrl", webUrl);
        } catch (Exception ex) {
        }
        return json;
    }

    public String getLinkLabel() {
        return linkLabel;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getAppUrlAndroid() {
        return appUrlAndroid;
    }

    public String getPlayStoreURL() {
        return playStoreURL;
    }

    public String getContentId() {
        return contentId;
    }

    public String getWebUrlOpenType() {
        return webUrlOpenType;
    }

    public String getMessage() {
        return message;
    }
}
