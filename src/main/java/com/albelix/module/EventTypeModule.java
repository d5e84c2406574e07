package com.albelix.module;

import com.albelix.eventTypeList.EventListViewMode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module of an event type list: the club's time zone, the filters the list request sends (as JSON
 * text), the layout it opens in and the layouts the user may switch between.
 */
public class EventTypeModule extends Module {
    public String timezone;
    public EventListViewMode defaultLayout;
    public ArrayList<EventListViewMode> supportedLayoutOptions;
    private String filters;

    public EventTypeModule() {
    }

    public EventTypeModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    /**
     * Each key is read on its own, so a missing key leaves only that field unchanged. A layout name
     * that names no EventListViewMode is left out.
     */
    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        if (json == null) {
            return;
        }
        try {
            this.timezone = json.getString("timezone");
        } catch (JSONException e) {
        }
        try {
            this.defaultLayout = EventListViewMode.valueOf(json.getString("defaultLayout"));
        } catch (JSONException | IllegalArgumentException e) {
        }
        try {
            JSONArray options = json.getJSONArray("supportedLayoutOptions");
            ArrayList<EventListViewMode> list = new ArrayList<>();
            for (int i = 0; i < options.length(); i++) {
                try {
                    list.add(EventListViewMode.valueOf(options.getString(i)));
                } catch (IllegalArgumentException e) {
                }
            }
            this.supportedLayoutOptions = list;
        } catch (JSONException e) {
        }
    }

    @Override
    public String getFilters() {
        return filters;
    }

    @Override
    public void setFilters(String filters) {
        this.filters = filters;
    }
}
