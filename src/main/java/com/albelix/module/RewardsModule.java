package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/** Module of the rewards screens; programId names the loyalty programme they show. */
public class RewardsModule extends Module {
    private String programId;

    public RewardsModule() {
    }

    public RewardsModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    /** A missing "programId" leaves it unchanged. */
    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        if (json == null) {
            return;
        }
        try {
            this.programId = json.getString("programId");
        } catch (JSONException e) {
        }
    }

    public String getProgramId() {
        return programId;
    }
}
