package com.albelix.eventTypeList;

import org.json.JSONObject;

/** The category an event type belongs to: its id and name. A missing key leaves its field null. */
public class EventTypeCategory {
    protected String id;
    protected String name;

    public EventTypeCategory() {
    }

    public EventTypeCategory(JSONObject json) {
        id = json.isNull("id") ? null : json.optString("id", null);
        name = json.isNull("name") ? null : json.optString("name", null);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
