/*
 * Turns the reply's data array into ListItem objects appended to the public items list, which the
 * caller reads once the success callback receives this request. An ERROR_RESPONSE code from the
 * base class goes to the failure callback. A reply without a data array is still reported as
 * success, with nothing added.
 */
package app.legend.request;

import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.legend.modal.ListItem;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemListRequest extends LegendRequest {

    /**
     * Entries are only appended, never cleared, so a list reused across runs keeps the entries
     * from earlier runs.
     */
    public ArrayList<ListItem> items;

    public ItemListRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void addCommonParams() {

    }

    @Override
    public final void notifyFailure(ApiError error) {
        if (callback != null) callback.onFailure2(ItemListRequest.this, error);
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        JSONArray jsonItems;
        super.handleSuccessResponse(response);
        if (getError().getCode() != 0) {
            notifyFailure(getError());
            return;
        }
        try {
            jsonItems = response.getJSONArray("data");
            try {
                final int length = jsonItems.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonItem = jsonItems.getJSONObject(i);
                    ListItem listItem = new ListItem(jsonItem);
                    items.add(listItem);
                }
            } catch (JSONException e) {
                // stop reading at the first malformed item
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) callback.onSuccess(this, this);
    }
}
