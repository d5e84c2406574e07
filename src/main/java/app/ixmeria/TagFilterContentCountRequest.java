/*
 * Asks the tag-filter-content-count endpoint for a total and delivers it to the callback as an
 * Integer. When the response carries no readable totalCount, the callback instead receives an
 * error with code 1005 through handleErrorResponse.
 */
package app.ixmeria;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagFilterContentCountRequest extends ServerlessRequest {
    /**
     * Last parsed count; it keeps its previous value when parsing fails.
     */
    public int totalCount;

    @Override
    public final String getPath() {
        return "tag-filter-content-count";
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
            // Forwards the error unchanged; with no listener set, nothing is reported.
            serverlessCallback.onError(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        super.handleSuccessResponse(jSONObject);
        // The flag separates a real count of zero from a failed parse. {"totalCount":0} yields
        // onSuccess with 0, while a missing or non-numeric field takes the error path.
        boolean parsed = false;
        try {
            this.totalCount = jSONObject.getInt("totalCount");
            parsed = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerlessCallback serverlessCallback = this.listener;
        if (serverlessCallback != null && parsed) {
            serverlessCallback.onSuccess(this, Integer.valueOf(this.totalCount));
        } else if (serverlessCallback != null) {
            getError().setCode(1005);
            handleErrorResponse(getError());
        }
    }

    @Override
    public final void prepare() {
        putHeader("Content-Type", "application/json");
    }

    public TagFilterContentCountRequest(ServerlessCallback serverlessCallback) {
        super(serverlessCallback);
    }
}
