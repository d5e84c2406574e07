package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * How a booking badge looks: colours as text (e.g. "#FF0000") and the font size.
 */
public class MFBookingStyle {
    public String borderColor;
    public String bgColor;
    public int fontSize;
    public String textColor;

    public MFBookingStyle() {
    }

    public MFBookingStyle(JSONObject obj) {
        readIO(obj);
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * Each key is read in its own try, so a missing or malformed key leaves only its own field
     * unchanged.
     */
    public void readIO(JSONObject obj) {
        try {
            borderColor = obj.getString("borderColor");
        } catch (Exception ex) {
        }
        try {
            bgColor = obj.getString("bgColor");
        } catch (Exception ex) {
        }
        try {
            fontSize = obj.getInt("fontSize");
        } catch (Exception ex) {
        }
        try {
            textColor = obj.getString("textColor");
        } catch (Exception ex) {
        }
    }
}
