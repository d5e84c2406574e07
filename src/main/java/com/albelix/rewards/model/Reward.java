package com.albelix.rewards.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reward of the rewards list, built from server JSON. walletBalance is not in the JSON: the list
 * request sets it from the member's wallet.
 */
public class Reward {
    private String id, name, imageUrl, accountId, programId, description, longDesc;
    private boolean isActive, isDeleted;
    private Outcome outcome;
    private int walletBalance = 0;

    /**
     * Each key is parsed in its own try, so a missing or mistyped key leaves only that field at
     * its default. A missing "outcome" leaves outcome null, which the display helpers need set.
     */
    public Reward(JSONObject json) {
        try {
            id = json.getString("id");
        } catch (JSONException e) {
        }
        try {
            name = json.getString("name");
        } catch (JSONException e) {
        }
        try {
            imageUrl = json.getString("imageUrl");
        } catch (JSONException e) {
        }
        try {
            accountId = json.getString("accountId");
        } catch (JSONException e) {
        }
        try {
            programId = json.getString("programId");
        } catch (JSONException e) {
        }
        try {
            description = json.getString("description");
        } catch (JSONException e) {
        }
        try {
            longDesc = json.getString("longDesc");
        } catch (JSONException e) {
        }
        try {
            isActive = json.getBoolean("isActive");
        } catch (JSONException e) {
        }
        try {
            isDeleted = json.getBoolean("isDeleted");
        } catch (JSONException e) {
        }
        try {
            outcome = new Outcome(json.getJSONObject("outcome"));
        } catch (JSONException e) {
        }
    }

    /** Empty instance; readers fill the fields afterwards. */
    public Reward() {
    }

    /** Wallet balance capped at the outcome value. */
    private int balance() {
        return Math.min(walletBalance, outcome.getValue());
    }

    /** "balance/value", e.g. "120/500"; never more than the value on the left. */
    public String eligibilty() {
        return balance() + "/" + outcome.getValue();
    }

    /** Percent of the goal, truncated; a goal of 0 gives 0. */
    public int progressValue() {
        return (int) (((double) balance() / outcome.getValue()) * 100);
    }

    /** Green once the wallet reaches the outcome value, grey before. */
    public String textColor() {
        return walletBalance >= outcome.getValue() ? "#1EC25E" : "#8C8C8C";
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getProgramId() {
        return programId;
    }

    public String getDescription() {
        return description;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    public int getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(int walletBalance) {
        this.walletBalance = walletBalance;
    }
}
