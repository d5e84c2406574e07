/*
 * Builds a cart entry from a JSON object and keeps only the nested "allowedAction" and "details"
 * objects, each wrapped in its own model type.
 */
package com.albelix.mfClass.model;

import org.json.JSONObject;

import binding.AchievementLayoutBinding;

public final class CartItem {
    public MFEventScheduleButtons allowedAction;
    public AchievementLayoutBinding details;

    public CartItem(JSONObject jsonObject) {
        try {
            jsonObject.getString("cartItemId");
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.getString("eventId");
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Each key is read in its own try block, so a missing or mistyped key only prints a stack
        // trace and leaves the matching field null, while the keys after it are still read.
        try {
            JSONObject allowedActionObj = jsonObject.getJSONObject("allowedAction");
            if (allowedActionObj != null) {
                allowedAction = new MFEventScheduleButtons(allowedActionObj);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            jsonObject.getInt("quantity");
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject detailsObj = jsonObject.getJSONObject("details");
            if (detailsObj != null) {
                details = new AchievementLayoutBinding(detailsObj);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
}
