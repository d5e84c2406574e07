package com.albelix.home;

import com.albelix.module.Module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tile of the home screen grid: its place and size, how it looks, whether it can be tapped,
 * the module it opens and, for dynamic tiles and banners, the content it shows. Type 2 tiles
 * carry dynamic content.
 */
public class HomeTile {
    public long id;
    public int type;
    public int x;
    public int y;
    private int width;
    private int height;
    public boolean visible = true;
    public boolean isBanner;
    private boolean selectable;
    public float cornerRadius;
    private String bannerImgURL;
    private String imageUrl;
    /** Seconds a banner shows each image; null when the tile gives none. */
    public Integer imageDuration;
    public DynamicContentConfig dynamicContent;
    private Module linkedModule;
    /** The JSON the tile was read from, which its parcel carries. */
    final String sourceJson;

    public HomeTile(JSONObject json) throws JSONException {
        sourceJson = json.toString();
        id = json.getLong("id");
        type = json.optInt("type", 0);
        x = json.optInt("x", 0);
        y = json.optInt("y", 0);
        width = json.optInt("width", 0);
        height = json.optInt("height", 0);
        visible = json.optBoolean("visible", true);
        isBanner = json.optBoolean("isBanner", false);
        selectable = json.optBoolean("selectable", false);
        cornerRadius = (float) json.optDouble("cornerRadius", 0);
        bannerImgURL = json.optString("bannerImgURL", null);
        imageUrl = json.optString("imageUrl", null);
        if (json.has("imageDuration") && !json.isNull("imageDuration")) {
            imageDuration = json.getInt("imageDuration");
        }
        JSONObject content = json.optJSONObject("dynamicContent");
        if (content != null) {
            dynamicContent = new DynamicContentConfig(content);
        }
        JSONObject module = json.optJSONObject("module");
        if (module != null) {
            linkedModule = Module.getModule(module);
        }
    }

    public long getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public String getBannerImgURL() {
        return bannerImgURL;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Module getLinkedModule() {
        return linkedModule;
    }
}
