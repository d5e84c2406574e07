/*
 * Holds global sign-in and feature settings: labels and keyboard input types for the user and
 * password fields, plus four feature flags. The JSON constructor runs readIO, which reads each key
 * in its own try block. A missing or wrongly typed key therefore leaves only that field at its
 * default and does not stop the others. getInputTypeFotKey turns the text keys for keyboard types
 * into android.text.InputType constants. GSGlobalInfo$$Parcelable reaches the four private flags
 * by field name, so those names are relied on.
 */
package com.albelix.myfitapplib.model.gs;

import android.text.InputType;

import org.json.JSONException;
import org.json.JSONObject;

public class GSGlobalInfo {
    public static final String PARCEL_KEY = "GSGlobalInfo.PARCEL_KEY";

    public String getAuthPassLabel() {
        return authPassLabel;
    }

    public String getAuthUserLabel() {
        return authUserLabel;
    }
    public void setAuthPassLabel(String authPassLabel) {
        this.authPassLabel = authPassLabel;
    }

    public void setAuthUserLabel(String authUserLabel) {
        this.authUserLabel = authUserLabel;
    }

    public boolean isAllowsSelfRegistration() {
        return allowsSelfRegistration;
    }

    public void setAllowsSelfRegistration(boolean allowsSelfRegistration) {
        this.allowsSelfRegistration = allowsSelfRegistration;
    }

    public String authUserLabel;
    public String authPassLabel;
    public int authUserKbType;
    public int authPassKbType;
    private boolean allowsSelfRegistration;

    public boolean isCashlessEnabled() {
        return cashlessEnabled;
    }

    public void setCashlessEnabled(boolean cashlessEnabled) {
        this.cashlessEnabled = cashlessEnabled;
    }

    private boolean cashlessEnabled;

    public boolean isLoyaltyEnabled() {
        return loyaltyEnabled;
    }

    public void setLoyaltyEnabled(boolean loyaltyEnabled) {
        this.loyaltyEnabled = loyaltyEnabled;
    }

    private boolean loyaltyEnabled;

    public boolean isLinkedMemberBookingsEnabled() {
        return linkedMemberBookingsEnabled;
    }

    public void setLinkedMemberBookingsEnabled(boolean linkedMemberBookingsEnabled) {
        this.linkedMemberBookingsEnabled = linkedMemberBookingsEnabled;
    }

    private boolean linkedMemberBookingsEnabled;

    public GSGlobalInfo(JSONObject in) {
        readIO(in);
    }

    public final void readIO(JSONObject in) {

        // Each keyboard-type key is read as a string and mapped through getInputTypeFotKey; for
        // example, "num" under authUserKbType stores InputType.TYPE_CLASS_NUMBER.
        try {
            String pass=in.getString("authUserKbType");
            authUserKbType = getInputTypeFotKey(pass);
        } catch (JSONException e) {
        }
        try {
            String u=in.getString("authPassKbType");
            authPassKbType = getInputTypeFotKey(u);
        } catch (JSONException e) {
        }
        try {
            authUserLabel = in.getString("authUserLabel");
        } catch (JSONException e) {
        }

        try {
            authPassLabel = in.getString("authPassLabel");
        } catch (JSONException e) {
        }
        // getBoolean throws JSONException when the key is absent or not a boolean, which leaves
        // the flag at false.
        try {
            setAllowsSelfRegistration(in.getBoolean("allowsSelfRegistration"));
        } catch (JSONException e) {
        }
        try {
            setCashlessEnabled(in.getBoolean("cashlessEnabled"));
        } catch (JSONException e) {
        }
        // Only the loyalty and linked-bookings flags print a stack trace when their key fails; the
        // other six keys fail silently.
        try {
            setLoyaltyEnabled(in.getBoolean("loyaltyEnabled"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setLinkedMemberBookingsEnabled(in.getBoolean("linkedMemberBookingsEnabled"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getAuthUserKbType() {
        return authUserKbType;
    }

    public void setAuthUserKbType(int authUserKbType) {
        this.authUserKbType = authUserKbType;
    }

    public int getAuthPassKbType() {
        return authPassKbType;
    }

    public void setAuthPassKbType(int authPassKbType) {
        this.authPassKbType = authPassKbType;
    }

    /**
     * The parcel reader calls this constructor. Every field starts at its default: null labels, 0
     * keyboard types and false flags, until the reader fills them.
     */
    public GSGlobalInfo() {
    }

    /**
     * Comparisons are exact and case-sensitive. "num" gives TYPE_CLASS_NUMBER and "email" gives
     * TYPE_TEXT_VARIATION_EMAIL_ADDRESS, while "alpha" and any unmatched string such as "Num" or
     * "" give TYPE_CLASS_TEXT.
     */
    public int getInputTypeFotKey(String keyEntryType){
        int inputtype;
        if (keyEntryType.equals("num")){
            inputtype= InputType.TYPE_CLASS_NUMBER;
        }else if (keyEntryType.equals("alpha")){
            inputtype=InputType.TYPE_CLASS_TEXT;
        }
        else if (keyEntryType.equals("email")){
            inputtype=InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        }
        else {
            inputtype=InputType.TYPE_CLASS_TEXT;
        }
        return inputtype;
    }
}
