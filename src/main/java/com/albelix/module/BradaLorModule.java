/*
 * Holds the settings of a module that shows a tabbed video screen: an id, a URL, four boolean tab
 * flags and the tab to start on. readIO first lets Module read its own fields, then reads each key
 * here in its own try block. The getters then hand these values to callers.
 */
package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The on-demand video module, read from its JSON settings. Each key is optional: a missing or
 * mistyped key leaves its field at the default.
 */
public class BradaLorModule extends Module {

    /** The tabs of the video screen; the default one is opened first. */
    public enum BradaLorTab {
        DISCOVERY,
        COMPLETED_WORKOUTS,
        RECENTLY_VIEWED,
        FAVOURITES
    }

    public String bradaLorId;
    /**
     * On a new instance, a flag whose key is absent stays false.
     */
    public boolean discoveryEnabled;
    public boolean completedWorkoutsEnabled;
    public boolean recentlyViewedEnabled;
    public boolean favouritesEnabled;
    /**
     * Stays null until readIO finds a value that exactly matches a constant name.
     */
    public BradaLorTab tabDefault;
    public String url;

    public BradaLorModule() {
        super();
    }

    public BradaLorModule(JSONObject moduleData) throws JSONException {
        super(moduleData);
    }

    @Override
    public void readIO(JSONObject data) throws JSONException {
        // The base fields are read before the keys specific to this module.
        super.readIO(data);
        try {
            this.bradaLorId = data.getString("bradaLorId");
        } catch (JSONException e) {
        }
        try {
            this.url = data.getString("url");
        } catch (JSONException e) {
        }
        try {
            this.discoveryEnabled = data.getBoolean("discoveryEnabled");
        } catch (JSONException e) {
        }
        try {
            this.completedWorkoutsEnabled = data.getBoolean("completedWorkoutsEnabled");
        } catch (JSONException e) {
        }
        try {
            this.recentlyViewedEnabled = data.getBoolean("recentlyViewedEnabled");
        } catch (JSONException e) {
        }
        try {
            this.favouritesEnabled = data.getBoolean("favouritesEnabled");
        } catch (JSONException e) {
        }
        try {
            // valueOf needs the exact constant name, so "discovery" throws
            // IllegalArgumentException; it is caught, and tabDefault keeps its previous value.
            this.tabDefault = BradaLorTab.valueOf(data.getString("tabDefault"));
        } catch (JSONException | IllegalArgumentException e) {
        }
    }

    public String getBradaLorId() {
        return bradaLorId;
    }

    public boolean isCompletedWorkoutsEnabled() {
        return completedWorkoutsEnabled;
    }

    public boolean isRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }

    public boolean isFavouritesEnabled() {
        return favouritesEnabled;
    }
}
