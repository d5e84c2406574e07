/*
 * Holds a badge's label and MFBookingStyle, filled either by setters or from a JSONObject through
 * readIO.
 */
package com.albelix.mfClass.model;

import org.json.JSONObject;

public class MFBookingBadges {

    public String label;
    public MFBookingStyle style;

    public MFBookingBadges() {
    }

    public String getLabel() {
        return label;
    }

    public MFBookingStyle getStyle() {
        return style;
    }

    public MFBookingBadges(JSONObject obj){
        readIO(obj);
    }

    /**
     * label and style are parsed in separate try blocks, so a missing label is logged and skipped
     * without stopping style; either failure leaves that field unchanged.
     */
    public void readIO(JSONObject obj) {
        try {
                label = obj.getString("label");
        }
        catch (Exception ex) {ex.printStackTrace();}
        try{
        JSONObject styleJson = obj.getJSONObject("style");
        if(styleJson!=null)
        style = new MFBookingStyle(styleJson);
        }
        catch (Exception ex) {ex.printStackTrace();}
    }


    public void setLabel(String label) {
        this.label = label;
    }

    public void setStyle(MFBookingStyle style) {
        this.style = style;
    }


}
