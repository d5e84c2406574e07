package com.albelix.myfitapplib.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text template of a module, such as its share text: a name, a type code ("1" for a share
 * template) and the content with its placeholders.
 */
public class Template {
    public String name;
    public String type;
    public String content;

    public Template() {
    }

    /** Each key is read on its own, so a missing key leaves only that field unset. */
    public Template(JSONObject json) {
        try {
            this.name = json.getString("name");
        } catch (JSONException e) {
        }
        try {
            this.type = json.getString("type");
        } catch (JSONException e) {
        }
        try {
            this.content = json.getString("content");
        } catch (JSONException e) {
        }
    }
}
