/*
 * Holds a tag group's layout and coloring choices, with defaults of plain tags, DEFAULT color
 * mode, ratio 0 and 16 for both padding and spacing. The JSON constructor starts from the same
 * defaults and overrides each one only when its key is present and readable.
 */
package com.albelix.bradaLor.modal;

import tags.TagColorMode;
import app.bradalor.model.TagStyle;

import org.json.JSONException;
import org.json.JSONObject;

public class TagGroupStyle {

    public TagStyle type;
    public TagColorMode colorMode;
    public int ratio;
    public int padding;
    public int spacing;

    public TagGroupStyle() {
        this.type = TagStyle.PLAIN;
        this.colorMode = TagColorMode.DEFAULT;
        this.ratio = 0;
        this.padding = 16;
        this.spacing = 16;
    }

    public TagGroupStyle(JSONObject jsonObjectStyle) {

        this.type = TagStyle.PLAIN;
        this.colorMode = TagColorMode.DEFAULT;
        this.ratio = 0;
        this.padding = 16;
        this.spacing = 16;

        try {
            String type = jsonObjectStyle.getString("type");
            // Only "plain" and "image" are recognized; any other type string keeps PLAIN.
            if (type.equals("plain")) {
                this.type =  TagStyle.PLAIN;
            } else if (type.equals("image")) {
                this.type =  TagStyle.IMAGE;
            }
        } catch (JSONException e) {

        }

        try {
            String colorMode = jsonObjectStyle.getString("colorMode");
            // Matching is exact and case-sensitive; an unrecognized color mode string keeps
            // DEFAULT.
            if (colorMode.equals("default")) {
                this.colorMode =  TagColorMode.DEFAULT;
            } else if (colorMode.equals("filled")) {
                this.colorMode =  TagColorMode.FILLED;
            }
            else if (colorMode.equals("multi")) {
                this.colorMode =  TagColorMode.MULTI;
            }
            else if (colorMode.equals("link")) {
                this.colorMode =  TagColorMode.LINK;
            }
        } catch (JSONException e) {

        }

        try {
            // Each number is read separately, so a bad spacing does not stop padding or ratio from
            // being read.
            this.spacing = jsonObjectStyle.getInt("spacing");
        } catch (JSONException e) {

        }
        try {
            this.padding = jsonObjectStyle.getInt("padding");
        } catch (JSONException e) {

        }
        try {
            this.ratio = jsonObjectStyle.getInt("ratio");
        } catch (JSONException e) {

        }
    }

}
