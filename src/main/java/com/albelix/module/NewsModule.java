package com.albelix.module;

import com.albelix.news.NewsLayoutOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module of a news list: the layout it opens in and the layouts the user may switch between.
 */
public class NewsModule extends Module {
    public NewsLayoutOption defaultLayout;
    public ArrayList<NewsLayoutOption> supportedLayoutOptions;

    public NewsModule() {
    }

    public NewsModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    /**
     * Each key is read on its own, so a missing key leaves only that field unchanged. A layout name
     * that names no NewsLayoutOption is left out.
     */
    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        if (json == null) {
            return;
        }
        try {
            this.defaultLayout = NewsLayoutOption.valueOf(json.getString("defaultLayout"));
        } catch (JSONException | IllegalArgumentException e) {
        }
        try {
            JSONArray options = json.getJSONArray("supportedLayoutOptions");
            ArrayList<NewsLayoutOption> list = new ArrayList<>();
            for (int i = 0; i < options.length(); i++) {
                try {
                    list.add(NewsLayoutOption.valueOf(options.getString(i)));
                } catch (IllegalArgumentException e) {
                }
            }
            this.supportedLayoutOptions = list;
        } catch (JSONException e) {
        }
    }
}
