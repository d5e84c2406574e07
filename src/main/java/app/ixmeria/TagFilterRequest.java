/*
 * Loads the tag filter configuration for one bradalor id and delivers it to the callback as a list
 * of TagGroupSection objects. The response's id is stored in configId as a side result. Each entry
 * of tagFilterConfigWidgets becomes one section. An empty list is turned into an error with code
 * 1005 and passed through handleErrorResponse, whether it comes from a missing array or from
 * entries that all failed.
 */
package app.ixmeria;

import com.albelix.bradaLor.modal.TagGroupSection;

import java.util.ArrayList;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

import analytics.Analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagFilterRequest extends ServerlessRequest {
    /**
     * Id of the returned filter configuration; left unchanged when the response has no id.
     */
    public String configId;
    public String bradalorId;

    @Override
    public final String getPath() {
        // Path built from bradalor/, the bradalor id and /filter, so bradalorId must be set first.
        return Analytics.buildString(new StringBuilder("bradalor/"), this.bradalorId, "/filter");
    }

    @Override
    public final void handleErrorResponse(ApiError apiError) {
        ServerlessCallback serverlessCallback = this.listener;
        if (serverlessCallback != null) {
            if (!apiError.hasError()) {
                apiError.getError();
            }
            if (!apiError.hasDescription()) {
                apiError.getDescription();
            }
            serverlessCallback.onError(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        super.handleSuccessResponse(jSONObject);
        ArrayList arrayList = new ArrayList();
        try {
            // A missing id is ignored and does not stop the sections from being read.
            this.configId = jSONObject.getString("id");
        } catch (JSONException unused) {
        }
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("tagFilterConfigWidgets");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                try {
                    // An entry whose constructor throws NullPointerException is skipped, and the
                    // remaining entries are still read.
                    arrayList.add(new TagGroupSection(jSONObject2, true, false));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e2) {
            // A missing array or a non-object entry stops the loop; sections read before it are
            // still delivered.
            e2.printStackTrace();
        }
        ServerlessCallback serverlessCallback = this.listener;
        if (arrayList.size() > 0 && serverlessCallback != null) {
            serverlessCallback.onSuccess(this, arrayList);
        } else if (serverlessCallback != null) {
            getError().setCode(1005);
            handleErrorResponse(getError());
        }
    }

    @Override
    public final void prepare() {
        putHeader("Content-Type", "application/json");
    }

    public TagFilterRequest(ServerlessCallback serverlessCallback) {
        super(serverlessCallback);
    }
}
