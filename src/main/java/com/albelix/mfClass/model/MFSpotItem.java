package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The spot (place) booked in a class, as the detail cell shows it: title, icon, and the button
 * that picks another spot with the action it runs.
 */
public class MFSpotItem {
    private String buttonName;
    private MFEventScheduleButtons spotViewAction;
    private String icon;
    public String title;

    public MFSpotItem() {
    }

    public MFSpotItem(JSONObject obj) {
        readIO(obj);
    }

    /**
     * Each key is read in its own try, so a missing or malformed key leaves only its own field
     * unchanged.
     */
    public void readIO(JSONObject obj) {
        try {
            buttonName = obj.getString("buttonName");
        } catch (Exception ex) {
        }
        try {
            icon = obj.getString("icon");
        } catch (Exception ex) {
        }
        try {
            title = obj.getString("title");
        } catch (Exception ex) {
        }
        try {
            spotViewAction = new MFEventScheduleButtons(obj.getJSONObject("spotViewAction"));
        } catch (Exception ex) {
        }
    }

    public String getButtonName() {
        return buttonName;
    }

    public MFEventScheduleButtons getSpotViewAction() {
        return spotViewAction;
    }

    public String getTitle() {
        return title;
    }
}
