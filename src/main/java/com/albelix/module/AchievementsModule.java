package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module that shows achievements; achievementId names the one to open, url the page that shows them.
 */
public class AchievementsModule extends Module {
    public String achievementId;
    public String url;

    public AchievementsModule() {
    }

    public AchievementsModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    /** Each key is read on its own, so a missing key leaves only that field unchanged. */
    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        if (json == null) {
            return;
        }
        try {
            this.achievementId = json.getString("achievementId");
        } catch (JSONException e) {
        }
        try {
            this.url = json.getString("url");
        } catch (JSONException e) {
        }
    }

}
