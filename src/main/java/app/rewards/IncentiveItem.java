package app.rewards;

import com.albelix.rewards.model.Outcome;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One way to earn points in a rewards programme: its texts, picture and the rule (the points it
 * gives and how often). Missing keys leave their field null.
 */
public class IncentiveItem {
    public String id;
    public String title;
    public String subtitle;
    public String imageUrl;
    public Outcome rule;

    public IncentiveItem(JSONObject json) {
        id = text(json, "id");
        title = text(json, "title");
        subtitle = text(json, "subtitle");
        imageUrl = text(json, "imageUrl");
        try {
            rule = new Outcome(json.getJSONObject("rule"));
        } catch (JSONException e) {
        }
    }

    private static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
