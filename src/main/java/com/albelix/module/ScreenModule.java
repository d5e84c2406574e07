package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module that opens a screen of the app by its id; isTabRoot and selectedTabIndex place it among the tabs.
 */
public class ScreenModule extends Module {
    private String screenId;
    private Boolean isTabRoot = false;
    private Integer selectedTabIndex = 0;

    public ScreenModule() {
    }

    public ScreenModule(JSONObject json) throws JSONException {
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
            this.screenId = json.getString("screenId");
        } catch (JSONException e) {
        }
        try {
            this.isTabRoot = json.getBoolean("isTabRoot");
        } catch (JSONException e) {
        }
        try {
            this.selectedTabIndex = json.getInt("selectedTabIndex");
        } catch (JSONException e) {
        }
    }

    public String getScreenId() {
        return screenId;
    }

    public Boolean getIsTabRoot() {
        return isTabRoot;
    }

    public void setIsTabRoot(Boolean isTabRoot) {
        this.isTabRoot = isTabRoot;
    }

    public Integer getSelectedTabIndex() {
        return selectedTabIndex;
    }

    public void setSelectedTabIndex(Integer selectedTabIndex) {
        this.selectedTabIndex = selectedTabIndex;
    }
}
