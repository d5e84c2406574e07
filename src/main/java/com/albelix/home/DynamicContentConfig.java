package com.albelix.home;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dynamic content of a home tile: where its data comes from (dataSet, source, templateId and
 * params, sent back when the content is requested), the HTML to show or the fallback values for
 * it, and for a banner the tiles it pages through.
 */
public class DynamicContentConfig {
    public String dataSet;
    public String source;
    public String templateId;
    public JSONObject params = new JSONObject();
    public boolean isHtml;
    public String html;
    public JSONObject fallbackContent;
    private final ArrayList<HomeTile> bannerTiles = new ArrayList<>();

    public DynamicContentConfig(JSONObject json) {
        dataSet = json.optString("dataSet", null);
        source = json.optString("source", null);
        templateId = json.optString("templateId", null);
        JSONObject p = json.optJSONObject("params");
        if (p != null) {
            params = p;
        }
        isHtml = json.optBoolean("isHtml", false);
        html = json.optString("html", null);
        fallbackContent = json.optJSONObject("fallbackContent");
        JSONArray banners = json.optJSONArray("bannerTiles");
        if (banners != null) {
            for (int i = 0; i < banners.length(); i++) {
                try {
                    bannerTiles.add(new HomeTile(banners.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public ArrayList<HomeTile> getBannerTiles() {
        return bannerTiles;
    }
}
