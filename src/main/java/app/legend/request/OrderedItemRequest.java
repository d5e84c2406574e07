/*
 * Reads the identifier nested under orderedItem in a successful response into
 * orderedItemIdentifier and passes the request itself to onSuccess. A missing orderedItem object
 * or identifier becomes error 1004 with the order-item texts, sent through onFailure2.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;

import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderedItemRequest extends LegendRequest {
    public String orderedItemIdentifier;

    public OrderedItemRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onFailure2(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        boolean found = false;
        super.handleSuccessResponse(response);
        try {
            // getJSONObject and getString each throw when their key is missing, so either case
            // leaves found false; a response with only a top-level identifier fails here.
            String string = response.getJSONObject("orderedItem").getString("identifier");
            if (string != null) {
                found = true;
                this.orderedItemIdentifier = string;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (!found) {
            getError().setCode(1004);
            getError().setError(App.instance.getString(R.string.order_item_request_text_2));
            getError().setDescription(App.instance.getString(R.string.order_item_request_text));
            notifyFailure(getError());
            return;
        }
        Callback callback = this.callback;
        if (callback != null) {
            callback.onSuccess(this, this);
        }
    }

    @Override
    public final void addCommonParams() {
    }
}
