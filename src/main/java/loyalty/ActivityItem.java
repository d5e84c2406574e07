package loyalty;

import com.albelix.rewards.model.Outcome;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a member's loyalty history: what happened, when (an ISO date text), and the points
 * it gave or took (outcome). Missing keys leave their field null.
 */
public class ActivityItem {
    public String title;
    public String date;
    public String detail;
    public String imageUrl;
    public Outcome outcome;

    public ActivityItem(JSONObject json) {
        title = text(json, "title");
        date = text(json, "date");
        detail = text(json, "detail");
        imageUrl = text(json, "imageUrl");
        try {
            outcome = new Outcome(json.getJSONObject("outcome"));
        } catch (JSONException e) {
        }
    }

    private static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
