package com.albelix.mfClass.model;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * The colour band of a schedule cell: its text, background colour and text colour. Colours come
 * as text such as "#FF0000".
 */
public class MFCellTheme {
    public int backgroundColor;
    public String text;
    public int fontColor;

    public MFCellTheme() {
    }

    public MFCellTheme(JSONObject obj) {
        readIO(obj);
    }

    /**
     * Each key is read in its own try, so a missing or malformed key leaves only its own field
     * unchanged.
     */
    public void readIO(JSONObject obj) {
        try {
            text = obj.getString("text");
        } catch (Exception ex) {
        }
        try {
            backgroundColor = Color.parseColor(obj.getString("backgroundColor"));
        } catch (Exception ex) {
        }
        try {
            fontColor = Color.parseColor(obj.getString("fontColor"));
        } catch (Exception ex) {
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getText() {
        return text;
    }

    public int getFontColor() {
        return fontColor;
    }
}
