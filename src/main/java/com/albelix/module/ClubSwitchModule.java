/*
 * Extends Module with a club-switch mode, a search term and an optional Club, which readIO fills
 * from JSON after Module's own parsing.
 */
package com.albelix.module;

import app.club.Club;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubSwitchModule extends Module {
    /**
     * CLUB_SEARCH stays in place whenever the JSON gives no clubSwitcherType, or gives it as an
     * empty string.
     */
    ClubSwitchType clubSwitchType = ClubSwitchType.CLUB_SEARCH;
    String searchTerm;
    public Club club = null;

    public ClubSwitchModule(ModuleType type) {
        super(type);
    }

    public ClubSwitchModule() {

    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public ClubSwitchType getClubSwitchType() {
        return clubSwitchType;
    }

    public ClubSwitchModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        // A club key that holds anything other than a JSON object leaves club as it was.
        JSONObject clubSwitchObj = json.optJSONObject("club");

        if (clubSwitchObj != null) {
            this.club = new Club(clubSwitchObj);
        }

        // searchTerm is replaced on every readIO call, even when the key is absent.
        this.searchTerm = json.optString("clubSearchTerm");

        // optString yields "" when the key is absent
        String switcherType = json.optString("clubSwitcherType");
        if (switcherType != null && !switcherType.isEmpty()) {
            // valueOf matches the constant name exactly and throws IllegalArgumentException for
            // any other text, which readIO does not catch.
            this.clubSwitchType = ClubSwitchType.valueOf(switcherType);
        }
    }

    public void setClubSwitchType(ClubSwitchType clubSwitchType) {
        this.clubSwitchType = clubSwitchType;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public enum ClubSwitchType {
        FIXED("FIXED"),
        AUTO("AUTO"),
        CLUB_SEARCH("CLUB_SEARCH");

        /**
         * Holds the same text as the constant's own name. valueOf above looks a constant up by
         * that constant name, not by this field.
         */
        private final String name;

        ClubSwitchType(String name) {
            this.name = name;
        }
    }
}
