/*
 * Parses a strike and ban status JSON into loosely typed public fields: the counts become
 * Integers, currentlyBanned becomes a Boolean, each ban date is kept as its raw string, the end
 * date is also parsed into a Date, and activeStrikes becomes a list of Strike objects. Each key is
 * handled in its own try, so an absent or malformed key just leaves its field unset.
 */
package com.albelix.legend.modal;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StrikeStatus {
    /**
     * These fields are declared as Serializable or Object; the JSON constructor stores Boolean,
     * Integer, String, Date or ArrayList values in them, so readers must cast to those types.
     */
    public Serializable currentlyBanned;
    public Object activeStrikes;
    public Serializable strikesLeftToBan;
    public Serializable banStartDate;

    public Object activeStrikesCount;
    public Serializable banEndDate;

    public Object parsedBanEndDate;
    public Object userMessage;

    public StrikeStatus() {
    }

    public StrikeStatus(JSONObject json) {
        // activeStrikes starts as an empty list before any parsing, so it is non-null even when
        // the key is absent, whereas the no-argument constructor leaves every field null.
        this.activeStrikes = new ArrayList();
        try {
            json.getBoolean("strikesEnabled");
        } catch (JSONException e) {
        }
        try {
            this.userMessage = json.getString("userMessage");
        } catch (JSONException e) {
        }
        try {
            json.getBoolean("lateCancellationApplied");
        } catch (JSONException e) {
        }
        try {
            this.activeStrikesCount = Integer.valueOf(json.getInt("activeStrikesCount"));
        } catch (JSONException e) {
        }
        try {
            this.strikesLeftToBan = Integer.valueOf(json.getInt("strikesLeftToBan"));
        } catch (JSONException e) {
        }
        try {
            this.currentlyBanned = json.getBoolean("currentlyBanned");
        } catch (JSONException e) {
        }
        try {
            String banStart = json.getString("banStartDate");
            if (banStart != null) {
                this.banStartDate = banStart;
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(banStart);
            }
        } catch (JSONException | ParseException e) {
        }
        try {
            String banEnd = json.getString("banEndDate");
            if (banEnd != null) {
                // The raw string is stored before parsing, so a date in another layout keeps
                // banEndDate while parsedBanEndDate stays null.
                this.banEndDate = banEnd;
                this.parsedBanEndDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(banEnd);
            }
        } catch (JSONException | ParseException e) {
        }
        try {
            JSONArray array = json.getJSONArray("activeStrikes");
            // A malformed element ends the loop, and the strikes parsed before it stay in the
            // list.
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Strike strike = new Strike(item);
                ((ArrayList) this.activeStrikes).add(strike);
            }
        } catch (JSONException e) {
        }
    }
}
