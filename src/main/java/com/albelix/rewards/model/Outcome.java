/*
 * Holds a reward's outcome: a credit or debit action, a point value and a provisioning frequency,
 * either built from JSON or left empty for parcel reading.
 */
package com.albelix.rewards.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Outcome {
    private ProvisioningFrequency provisioningFrequency;
    private String action;
    private int value;

    public ProvisioningFrequency getProvisioningFrequency() {
        return provisioningFrequency;
    }

    public String getAction() {
        return action;
    }

    /**
     * Any action other than "CREDIT" is shown as a debit: CREDIT with value 50 gives "+50", and
     * DEBIT with value 20 gives "-20"; a null action throws.
     */
    public String point(){
        StringBuilder builder= new StringBuilder();
        builder.append(action.equals("CREDIT")?"+":"-");
        builder.append(value);
        return builder.toString();
    }
    public String pointTextColor(){
        String color="#1AA936";
        if(!action.equals("CREDIT")){
            color="#FB3236";
        }
        return color;
    }

    public int getValue() {
        return value;
    }

    public void setProvisioningFrequency(ProvisioningFrequency provisioningFrequency) {
        this.provisioningFrequency = provisioningFrequency;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Each key is read on its own, so a missing or mistyped key leaves that field at 0 or null
     * without stopping the others.
     */
    public Outcome(JSONObject data) {
        try {
            setValue(data.getInt("value"));

        } catch (JSONException e) {

        }
        try {
            setAction(data.getString("action"));

        } catch (JSONException e) {

        }
        try {
            JSONObject frequency=data.getJSONObject("provisioningFrequency");
            setProvisioningFrequency(new ProvisioningFrequency(frequency));

        } catch (JSONException e) {

        }

    }

    public Outcome() {

    }
}
