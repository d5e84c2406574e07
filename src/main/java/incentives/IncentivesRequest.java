/*
 * Sends a request to incentives/<programId> with accountId and programId as query parameters and a
 * JSON content type. It then turns the response's data array into IncentiveItem objects. A parse
 * failure on any element discards the whole list and reports through handleErrorResponse instead,
 * so the listener gets either the full list or one error.
 */
package incentives;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.rewards.IncentiveItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists the incentives (the ways to earn points) of one rewards programme for an account. The
 * listener gets the list of IncentiveItem, or error 1004 when "data" is missing.
 */
public final class IncentivesRequest extends ServerlessRequest {
    public final int variant;
    public String programId;
    public String accountId;

    public IncentivesRequest(ServerlessCallback callback, int variant) {
        super(callback);
        this.variant = variant;
    }

    @Override
    public final void prepare() {
        putHeader("Content-Type", "application/json");
        putQueryParam(this.accountId, "accountId");
        putQueryParam(this.programId, "programId");
    }

    @Override
    public final void handleSuccessResponse(JSONObject json) {
        // The listener is read before the superclass handles the response, and that copy is the
        // one given the list.
        ServerlessCallback listener = this.listener;
        super.handleSuccessResponse(json);
        ArrayList<IncentiveItem> items = new ArrayList<>();
        boolean parsed = false;
        try {
            JSONArray data = json.getJSONArray("data");
            for (int index = 0; index < data.length(); index++) {
                items.add(new IncentiveItem(data.getJSONObject(index)));
            }
            parsed = true;
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        if (parsed && listener != null) {
            listener.onSuccess(this, items);
            return;
        }
        // With no listener, nothing is reported and the error code is left unset.
        if (listener != null) {
            getError().setCode(1004);
            handleErrorResponse(getError());
        }
    }

    @Override
    public final void handleErrorResponse(ApiError error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    @Override
    public final String getPath() {
        // A null programId gives the path incentives/null.
        return "incentives/" + this.programId;
    }
}
