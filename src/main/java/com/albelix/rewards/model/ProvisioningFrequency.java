package com.albelix.rewards.model;

import org.json.JSONObject;

/** How often a reward's outcome is given: its name, the hours between and the occurrences. */
public class ProvisioningFrequency {
    private int hours;
    private String name;
    private int occurance;

    /** Each key is read on its own; a missing one leaves its field at 0 or null. */
    public ProvisioningFrequency(JSONObject data) {
        hours = data.optInt("hours", 0);
        name = data.isNull("name") ? null : data.optString("name", null);
        occurance = data.optInt("occurance", 0);
    }

    /** Empty instance; readers fill the fields afterwards. */
    public ProvisioningFrequency() {
    }

    /** The text shown for the frequency: its name. */
    public String label() {
        return name;
    }

    public int getHours() {
        return hours;
    }

    public String getName() {
        return name;
    }

    public int getOccurance() {
        return occurance;
    }
}
