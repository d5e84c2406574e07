package com.albelix.module;

import com.albelix.info.InfoLayoutType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module of an information list: the layout it opens in and the layouts the user may switch to.
 */
public class InfoModule extends Module {
    public InfoLayoutType defaultLayout;
    public List<InfoLayoutType> supportedLayoutOptions;

    public InfoModule() {
    }

    public InfoModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    /**
     * Each key is read on its own, so a missing key leaves only that field unchanged. A layout name
     * that names no InfoLayoutType is left out.
     */
    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        if (json == null) {
            return;
        }
        try {
            this.defaultLayout = InfoLayoutType.valueOf(json.getString("defaultLayout"));
        } catch (JSONException | IllegalArgumentException e) {
        }
        try {
            JSONArray options = json.getJSONArray("supportedLayoutOptions");
            ArrayList<InfoLayoutType> list = new ArrayList<>();
            for (int i = 0; i < options.length(); i++) {
                try {
                    list.add(InfoLayoutType.valueOf(options.getString(i)));
                } catch (IllegalArgumentException e) {
                }
            }
            this.supportedLayoutOptions = list;
        } catch (JSONException e) {
        }
    }
}
