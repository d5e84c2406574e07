/*
 * Reads display texts, initials and an image URL from a master identity JSON object.
 */
package app.account.ui;

import org.json.JSONException;
import org.json.JSONObject;

public final class MasterIdentity {
    public final String imageUrl;
    public String initials;
    public String primary;
    public String secondary;

    public MasterIdentity(JSONObject json) {
        try {
            JSONObject display = json.getJSONObject("display");
            this.primary = display.optString("primary");
            this.secondary = display.optString("secondary");
            this.initials = display.optString("initials");
        } catch (JSONException ignored) {
        }
        // Read outside the try, so imageUrl is set even when display is missing.
        this.imageUrl = json.optString("imageUrl");
    }
}
