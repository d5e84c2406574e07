package com.albelix.mfClass.model;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One section of the schedule filter: its title and type, the options it offers, how many show
 * before the list is expanded (0 shows all) and its style. isOpen and titleLabel are screen state.
 */
public class MFSectionItem {
    public String title;
    public String titleLabel;
    public String type;
    public FilterType filterType;
    public Integer limit = 0;
    public boolean isOpen;
    public MFFilterSectionStyle style = new MFFilterSectionStyle();
    public ArrayList<FilterOption> items = new ArrayList<>();

    public MFSectionItem() {
    }

    /** Reads a section; a missing key keeps its default. The options come from "items". */
    public MFSectionItem(JSONObject json) throws IOException {
        title = json.optString("title", null);
        type = json.optString("type", null);
        limit = json.optInt("limit", 0);
        JSONObject styleJson = json.optJSONObject("style");
        if (styleJson != null) {
            style = new MFFilterSectionStyle(styleJson);
        }
        JSONArray options = json.optJSONArray("items");
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.optJSONObject(i);
                if (option != null) {
                    items.add(new FilterOption(option));
                }
            }
        }
        filterType = FilterType.fromString(type);
    }
}
