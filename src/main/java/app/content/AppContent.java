package app.content;

import org.json.JSONObject;

/**
 * One item of the app content list the content request returns (its "data" array). A null item
 * throws NullPointerException, which the request takes as "skip this item".
 */
public class AppContent {
    public final String id;
    public final JSONObject data;

    public AppContent(JSONObject object) {
        this.id = object.optString("id", null);
        this.data = object;
    }
}
