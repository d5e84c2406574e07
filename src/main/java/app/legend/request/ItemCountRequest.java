/*
 * Reads an identifier and an item count from the reply into public fields, which callers read once
 * the success callback receives this request. An error with code 1008 also goes to the success
 * callback, so the fields keep whatever they held before, which is null and 0 on a fresh request.
 */
package app.legend.request;

import app.api3.ApiError;
import app.api3.Callback;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemCountRequest extends LegendRequest {

    public String identifier;
    public int itemCount;

    public ItemCountRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void addCommonParams() {

    }

    @Override
    public final void notifyFailure(ApiError error) {
        //no records is reported as success
        if (callback != null) {
            if (error.getCode() == 1008) {
                callback.onSuccess(ItemCountRequest.this, ItemCountRequest.this);
                return;
            }
            callback.onFailure2(ItemCountRequest.this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (getError().getCode() != 0) {
            notifyFailure(getError());
            return;
        }

        try {
            String identifier = response.getString("identifier");
            if (identifier != null) {
                this.identifier = identifier;
                // If itemCount is missing after identifier was stored, getInt throws, identifier
                // stays set, and itemCount keeps its previous value; success is reported either
                // way.
                this.itemCount = response.getInt("itemCount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        callback.onSuccess(this, this);
    }
}
