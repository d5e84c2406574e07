/*
 * Holds display settings for a filter section and can fill them from a JSON object in which every
 * key is optional. Each field keeps its declared default when its key is missing or has the wrong
 * type, and type and colorMode also keep theirs for an unrecognized string. For example,
 * {"type":"image","spacing":8} yields IMAGE, spacing 8, padding 16, DEFAULT colour mode and ratio
 * 0.
 */
package com.albelix.mfClass.model;

import styles.TagStyle;

import org.json.JSONException;
import org.json.JSONObject;

public class MFFilterSectionStyle {

    public TagStyle type= TagStyle.PLAIN;
    public FilterColorMode colorMode= FilterColorMode.DEFAULT;
    public int ratio=0;
    public int padding=16;
    public int spacing=16;

    public MFFilterSectionStyle () {}

    public MFFilterSectionStyle (JSONObject jsonObject) {
        // Each key has its own try, so a JSONException on one key still lets the later keys be
        // parsed.
        try {
            // Matching is exact and case-sensitive, so "Image" leaves type at PLAIN.
            String value = jsonObject.getString("type");
            if (value.equals("plain")) {
                type=TagStyle.PLAIN;
            } else if (value.equals("image")) {
                type=TagStyle.IMAGE;
            }
        } catch (JSONException ignored) { }

        try {
            String value = jsonObject.getString("colorMode");
            if (value.equals("default")) {
                colorMode=FilterColorMode.DEFAULT;
            } else if (value.equals("filled")) {
                colorMode=FilterColorMode.FILLED;
            } else if (value.equals("multi")) {
                colorMode=FilterColorMode.MULTI;
            } else if (value.equals("link")) {
                colorMode=FilterColorMode.LINK;
            }
        } catch (JSONException ignored) { }

        try {
            spacing=jsonObject.getInt("spacing");
        } catch (JSONException ignored) { }

        try {
            padding=jsonObject.getInt("padding");
        } catch (JSONException ignored) { }

        try {
            ratio=jsonObject.getInt("ratio");
        } catch (JSONException ignored) { }
    }
}
