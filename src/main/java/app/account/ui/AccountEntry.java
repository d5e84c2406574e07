/*
 * One linked account: display texts and a provider id read from JSON, or filled in directly
 * through the no-arg constructor, as buildItems does for the trainer row.
 */
package app.account.ui;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountEntry {
    public String header;
    public String primary;
    public String providerId;
    public String secondary;

    public AccountEntry(JSONObject json) {
        try {
            // A missing display object jumps to the catch, leaving all four fields null,
            // providerId included.
            JSONObject display = json.getJSONObject("display");
            this.header = display.optString("header");
            this.primary = display.optString("primary");
            this.secondary = display.optString("secondary");
            this.providerId = json.optString("providerId");
        } catch (JSONException ignored) {
        }
    }

    public AccountEntry() {
    }
}
