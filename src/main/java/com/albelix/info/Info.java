/*
 * Holds one info article's text, links, sharing text and flags as nullable fields with plain
 * getters and setters. The default constructor leaves every field null for the parcel reader to
 * fill. The JSON constructor fills the fields from a server item and reads each key on its own, so
 * a missing or malformed key leaves only its own field null. Relative image paths are completed
 * with the server URL from Preferences.
 */
package com.albelix.info;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import io.realm.j_2;

import org.json.JSONArray;
import org.json.JSONObject;

public class Info {

    /**
     * Intent extra key for the wrapped Info; InfoDetailActivity reads the extra back with this
     * key.
     */
    public static final String PARCEL_KEY = "Info_PARCEL_KEY";

    protected String body;
    protected String defaultCssUrl;
    protected Boolean featuredImageAuto;
    protected Long id;
    protected String imageUrl;
    protected String infoBaseUrl;
    protected Boolean isHeader;
    protected String shareBody;
    protected String shareSubject;
    protected String shortDesc;
    protected String thumbImageUrl;
    protected String title;
    protected String url;

    public Info() {

    }

    public String getBody() {
        return body;
    }

    /**
     * Returns null when no default CSS URL is set; otherwise passes the server URL and that path
     * to j_2.i.
     */
    public String getCssPath() {
        if (getDefaultCssUrl() != null) {

            return j_2.i(Preferences.getServerUrl(App.instance), getDefaultCssUrl());

        }
        return null;
    }

    public String getDefaultCssUrl() {

        return defaultCssUrl;

    }

    public Boolean getFeaturedImageAuto() {
        return featuredImageAuto;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInfoBaseUrl() {
        return infoBaseUrl;
    }

    public Boolean getIsHeader() {
        return isHeader;
    }

    public String getShareBody() {
        return shareBody;
    }

    public String getShareSubject() {
        return shareSubject;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDefaultCssUrl(String defaultCssUrl) {
        this.defaultCssUrl = defaultCssUrl;
    }

    public void setFeaturedImageAuto(Boolean featuredImageAuto) {
        this.featuredImageAuto = featuredImageAuto;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInfoBaseUrl(String infoBaseUrl) {
        this.infoBaseUrl = infoBaseUrl;
    }

    public void setIsHeader(Boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setShareBody(String shareBody) {
        this.shareBody = shareBody;
    }

    public void setShareSubject(String shareSubject) {
        this.shareSubject = shareSubject;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * isHeader comes from the primitive argument, so this constructor never leaves it null, unlike
     * the other fields. The body is taken from the "content" key.
     */
    public Info(JSONObject json, boolean isHeader) {
        setIsHeader(isHeader);

        // org.json getters throw on a missing key or a wrong type. Each empty catch keeps that
        // field null and lets the remaining keys load.
        try { setId(json.getLong("id")); } catch (Exception e) { }
        try { setTitle(json.getString("title")); } catch (Exception e) { }
        try { setInfoBaseUrl(json.getString("infoBaseUrl")); } catch (Exception e) { }
        try { setTitle(json.getString("title")); } catch (Exception e) { }
        try { setShortDesc(json.getString("shortDesc")); } catch (Exception e) { }
        try { setBody(json.getString("content")); } catch (Exception e) { }
        try { setUrl(json.getString("url")); } catch (Exception e) { }

        // The server URL is fetched once and used as the prefix for both image paths.
        String serverUrl = Preferences.getServerUrl(App.instance);
        try {
            String imageUrl = json.getString("featuredImg");
            if (imageUrl != null) {
                if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
                    setImageUrl(serverUrl + imageUrl);
                } else {
                    setImageUrl(imageUrl);
                }
            }
        } catch (Exception e) {}

        try {
            String thumbImageUrl = json.getString("featuredImgTmbUrl");
            if (thumbImageUrl != null) {
                if (!thumbImageUrl.contains("http://") && !thumbImageUrl.contains("https://")) {
                    setThumbImageUrl(serverUrl + thumbImageUrl);
                } else {
                    setThumbImageUrl(thumbImageUrl);
                }
            }
        } catch (Exception e) {
        }

        try {
            setFeaturedImageAuto(json.getBoolean("featuredImgAuto"));
        } catch (Exception e) { }

        // Only the first sharing entry whose type is 1 supplies the body and subject. An entry
        // without "type" throws and ends the whole scan. If the subject is missing, the body set
        // just before it stays set.
        try {
            JSONArray sharingArray = json.getJSONArray("sharing");
            for (int i=0; i<sharingArray.length(); i++) {
                JSONObject sharingObj = sharingArray.getJSONObject(i);
                if (sharingObj.getInt("type") == 1) {
                    setShareBody(sharingObj.getString("body"));
                    setShareSubject(sharingObj.getString("subject"));
                    break;
                }
            }
        } catch (Exception e) { }
    }
}
