/*
 * Holds one reward's details, filled either from a JSON object or field by field after the
 * no-argument constructor that the parcel reader uses. It also derives display values from the
 * wallet balance and the Outcome's value. eligibilty, progressValue and textColor all read
 * getOutcome().getValue(), so an outcome must be set before any of them is called.
 */
package com.albelix.rewards.model;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import io.realm.j_2;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardDetailModel {
    private String id, name, imageUrl, accountId, programId, description, longDesc, eligibilePoints;
    private boolean isActive, isDeleted, redeemable;
    /**
     * These two have no setters and the JSON constructor does not touch them, so after JSON
     * parsing they keep these initial values.
     */
    private String defaultCssUrl = "/content/defaultCss?ver=4759";
    private String cssBaseUrl = "https://backend.example";
    private Outcome outcome;
    /**
     * Not read from JSON, so a model built from JSON stays at 0 until setWalletBalance is called.
     */
    private int walletBalance = 0;
    public final static String PARCEL_KEY = "Rewards_PARCEL_KEY";
    public RewardDetailModel(JSONObject json) {
        // Each key sits in its own try, so a missing or unconvertible key is skipped and leaves
        // that field at its default while the remaining keys are still read.
        try {
            setId(json.getString("id"));
        } catch (JSONException e) {
        }
        try {
            setName(json.getString("name"));
        } catch (JSONException e) {
        }
        try {
            setImageUrl(json.getString("imageUrl"));
        } catch (JSONException e) {
        }
        try {
            setAccountId(json.getString("accountId"));
        } catch (JSONException e) {
        }
        try {
            setProgramId(json.getString("programId"));
        } catch (JSONException e) {
        }
        try {
            setDescription(json.getString("description"));
        } catch (JSONException e) {
        }
        try {
            setLongDesc(json.getString("longDesc"));
        } catch (JSONException e) {
        }
        try {
            setIsActive(json.getBoolean("isActive"));
        } catch (JSONException e) {
        }
        try {
            setIsDeleted(json.getBoolean("isDeleted"));
        } catch (JSONException e) {
        }
        try {
            setRedeemable(json.getBoolean("redeemable"));
        } catch (JSONException e) {
        }
        try {
            setEligibilePoints(json.getString("eligibilePoints"));
        } catch (JSONException e) {
        }
        try {
            // The outcome is built only when the key holds a JSON object; otherwise it stays null.
            JSONObject outcomeJson = json.getJSONObject("outcome");
            setOutcome(new Outcome(outcomeJson));
        } catch (JSONException e) {
        }
    }

    public RewardDetailModel() {

    }

    /**
     * Caps the wallet balance at the outcome's value: wallet 150 with value 100 gives 100, and
     * wallet 40 gives 40.
     */
    private int balance() {
        int balance = this.getWalletBalance();
        if (this.getWalletBalance() > this.getOutcome().getValue()) {
            balance = this.getOutcome().getValue();
        }
        return balance;
    }

    public String eligibilty(){
        // Wallet 40 with value 100 yields "40/100"; a larger wallet still shows no more than the
        // value, for example "100/100".
        return balance() + "/" + this.getOutcome().getValue();
    }
    public String eligibiltyTextColor () {
        // The colour follows the redeemable flag alone, not the balance.
        return this.getRedeemable()? "#1EC25E" : "#8C8C8C";
    }
    public int progressValue() {
        double progress = 0;
        // Double division, then truncation to a whole percent: balance 1 of value 3 gives 0.333
        // and so 33. With a positive value and a non-negative wallet, the result stays within 0 to
        // 100. A value of 0 gives 0/0.0, which is NaN, and the int cast turns NaN into 0.
        progress = ((double)balance() / this.getOutcome().getValue());
        return (int)(progress*100);
    }
    public String redeemButtonBgColor() {
        return this.getRedeemable()? "#17A732" : "#0F5FFE";
    }
    public String redeemButtonTitle() {
        // The label is read from the app's string resources through App.instance on each call.
        return this.getRedeemable()? App.instance.getString(R.string.redeem): App.instance.getString(R.string.activate);
    }

    public String textColor() {
        // Uses the uncapped wallet balance, and reaching the value exactly counts: wallet 100 with
        // value 100 picks the first colour.
        return this.getWalletBalance() >= this.getOutcome().getValue()? "#1EC25E" : "#8C8C8C";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getEligibilePoints() {
        return eligibilePoints;
    }

    public void setEligibilePoints(String eligibilePoints) {
        this.eligibilePoints = eligibilePoints;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean active) {
        isActive = active;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean getRedeemable() {
        return redeemable;
    }

    public void setRedeemable(boolean redeemable) {
        this.redeemable = redeemable;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    public void setOutcome(Outcome outcome) {
        this.outcome = outcome;
    }

    public int getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(int walletBalance) {
        this.walletBalance = walletBalance;
    }
    public String getCssPath() {
        // With no default path, null is returned; otherwise the base URL and the default path, in
        // that order, go to j_2.i and its result is returned.
        if (this.getDefaultCssUrl() != null) {
            return j_2.i(getCssBaseUrl(),getDefaultCssUrl());

        } else {
            return null;
        }
    }

    public String getCssBaseUrl() {
        return cssBaseUrl;
    }

    public String getDefaultCssUrl() {
        return defaultCssUrl;
    }
}
