/*
 * Builds a family member from JSON that may carry either of two key sets, reading each key on its
 * own and ignoring any that are missing. Later reads override earlier ones: fName and lName
 * replace firstName and lastName, and a memberId string replaces the numeric id and marks the
 * entry as self and resolved. getDisplayName joins the names for display.
 */
package com.albelix.gsClass.modal;

import org.json.JSONException;
import org.json.JSONObject;

public final class FamilyMember {
    public String id;
    public String firstName;
    public String lastName;
    public boolean resolved;
    public boolean self;
    public boolean blockLinkedBookings;

    public FamilyMember(JSONObject json) {
        try {
            id = String.valueOf(json.getInt("id"));
        } catch (JSONException e) {

        }
        try {
            firstName = json.getString("firstName");
        } catch (JSONException e) {

        }
        try {
            lastName = json.getString("lastName");
        } catch (JSONException e) {

        }

        try {
            json.getBoolean("canBookForOthersInd");
        } catch (JSONException e) {

        }

        try {
            blockLinkedBookings = json.getBoolean("blockLinkedBookingsInd");
        } catch (JSONException e) {

        }

        try {
            firstName = json.getString("fName");
        } catch (JSONException e) {

        }
        try {
            lastName = json.getString("lName");
        } catch (JSONException e) {

        }

        // Only this key sets self and resolved, so entries without memberId keep both false.
        try {
            id = json.getString("memberId");
            this.self = true;
            this.resolved = true;
        } catch (JSONException e) {

        }

    }

    /**
     * Appends each non-empty name, with a space before the last name, then " (me)" for self:
     * "Ann", "Lee" and self give "Ann Lee (me)", and an empty first name gives " Lee".
     */
    public String getDisplayName() {
        StringBuilder displayName = new StringBuilder();
        if (!firstName.isEmpty()) {
            displayName.append(firstName);
        }
        if (!lastName.isEmpty()) {
            displayName.append(" ");
            displayName.append(lastName);
        }
        if (self) {
            displayName.append(" (me)");
        }
        return displayName.toString();
    }
}
