/*
 * Adds an item to an existing order: the detail type chooses the facility-use or the session
 * order-items endpoint under baseUrl/orders/orderId. A successful response supplies the new item's
 * identifier and its orderedItem's reservationIdentifier, both stored on the request, which then
 * goes to onSuccess. If these cannot be read, the error becomes 1004 with order-item texts.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderItemRequest extends LegendRequest {
    public String identifier;
    public String reservationIdentifier;

    public OrderItemRequest(String baseUrl, String orderId, LegendActivityScheduleDetails.DetailType detailType, Callback callback) {
        super(null, callback);
        new ArrayList();
        // ACTIVITY targets facility-use with no wrapper key; every other detail type targets
        // session with the Session wrapper key.
        if (detailType == LegendActivityScheduleDetails.DetailType.ACTIVITY) {
            this.url = baseUrl + "/orders/" + orderId + "/orderitems/facility-use";
            this.wrapperKey = null;
        } else {
            this.url = baseUrl + "/orders/" + orderId + "/orderitems/session";
            this.wrapperKey = "Session";
        }
        this.method = 1;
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
            String string = response.getString("identifier");
            // reservationIdentifier is read before found is set, so a response with an identifier
            // but no orderedItem.reservationIdentifier throws here and is treated as not found.
            this.reservationIdentifier = response.getJSONObject("orderedItem").getString("reservationIdentifier");
            if (string != null) {
                found = true;
                this.identifier = string;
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
