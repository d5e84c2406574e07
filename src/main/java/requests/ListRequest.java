package requests;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.bradalor.model.ShopItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of video content items; kind picks which: 0 the items matching the selected tags (POST,
 * the tags in the body), 1 the member's completed workouts, 2 the favourite videos, 4 the recently
 * viewed videos (these three a page at a time, by query). The callback gets the ArrayList of
 * ShopItem read from "items"; an answer without it is reported as code 1004.
 */
public class ListRequest extends ServerlessRequest {
    public final int kind;

    public ListRequest(ServerlessCallback callback) {
        this(callback, 0);
    }

    public ListRequest(ServerlessCallback callback, int kind) {
        super(callback);
        this.kind = kind;
        if (kind == 0) {
            httpMethod = "POST";
        }
    }

    @Override
    public String getPath() {
        switch (kind) {
            case 0:
                return "tag-filter-content";
            case 1:
                return "completed-videos";
            case 2:
                return "favorite-videos";
            default:
                return "recently-viewed-videos";
        }
    }

    @Override
    public void prepare() {
        putHeader("Content-Type", "application/json");
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject result) {
        super.handleSuccessResponse(result);
        ArrayList<ShopItem> items = new ArrayList<>();
        try {
            JSONArray array = result.getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                items.add(new ShopItem(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            if (listener != null) {
                getApiError().setCode(1004);
                handleErrorResponse(getApiError());
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, items);
        }
    }
}
