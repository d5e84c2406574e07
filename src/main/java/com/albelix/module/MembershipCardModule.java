package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Membership card module: an optional banner image that overrides the profile's own, and the
 * name of the code type to draw (a CodeDisplayType constant name).
 */
public class MembershipCardModule extends Module {
    private String bannerImage;
    private String codeDisplayType;

    public MembershipCardModule() {
    }

    public MembershipCardModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        if (json == null) {
            return;
        }
        try {
            bannerImage = json.getString("bannerImage");
        } catch (JSONException e) {
        }
        try {
            codeDisplayType = json.getString("codeDisplayType");
        } catch (JSONException e) {
        }
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getCodeDisplayType() {
        return codeDisplayType;
    }
}
