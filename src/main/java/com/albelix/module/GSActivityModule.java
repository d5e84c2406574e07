package com.albelix.module;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module of the GS activity screens: the tabs it shows (activityTabs: "DISCOVERY", "FAVS",
 * "MYBOOKINGS"), the activities it is limited to (activityList, article ids; a single one opens
 * its detail at once), the tab it opens on, how the activity list is grouped and whether its
 * groups start expanded.
 */
public class GSActivityModule extends Module {

    public enum GroupingType {
        SITES
    }

    public enum ExpandMode {
        EXPAND_ALL
    }

    public ArrayList<String> activityTabs = new ArrayList<>();
    public ArrayList<String> activityList = new ArrayList<>();
    public GroupingType defaultGrouping;
    public ExpandMode expandMode;
    /** The tab the screen opens on (one of activityTabs), or null for the first. */
    public String tabDefault;

    public GSActivityModule() {
    }

    public GSActivityModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    /**
     * Each key is read on its own, so a missing key leaves only that field unchanged. A grouping
     * or expand mode that names no constant is left out.
     */
    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        if (json == null) {
            return;
        }
        JSONArray tabs = json.optJSONArray("activityTabs");
        if (tabs != null) {
            activityTabs = new ArrayList<>();
            for (int i = 0; i < tabs.length(); i++) {
                activityTabs.add(tabs.optString(i));
            }
        }
        JSONArray activities = json.optJSONArray("activityList");
        if (activities != null) {
            activityList = new ArrayList<>();
            for (int i = 0; i < activities.length(); i++) {
                activityList.add(activities.optString(i));
            }
        }
        try {
            defaultGrouping = GroupingType.valueOf(json.getString("defaultGrouping"));
        } catch (JSONException | IllegalArgumentException e) {
        }
        try {
            expandMode = ExpandMode.valueOf(json.getString("expandMode"));
        } catch (JSONException | IllegalArgumentException e) {
        }
        try {
            tabDefault = json.getString("tabDefault");
        } catch (JSONException e) {
        }
    }

    public ArrayList<String> getActivityTabs() {
        return activityTabs;
    }

    public GroupingType getDefaultGrouping() {
        return defaultGrouping;
    }

    public ExpandMode getExpandMode() {
        return expandMode;
    }

    public String getTabDefault() {
        return tabDefault;
    }
}
