package com.albelix.courses;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * A note (banner) of the course timetable: its text, the link it opens and the day it belongs to
 * (position 1 Monday to 7 Sunday, 0 also Sunday). A missing key leaves its field null or 0.
 */
public class ModalItemAdapter {
    public int position;
    public String text;
    public String link;

    public ModalItemAdapter(JSONObject json) throws JSONException, IOException {
        position = json.optInt("position", 0);
        text = json.isNull("text") ? null : json.optString("text", null);
        link = json.isNull("link") ? null : json.optString("link", null);
    }
}
