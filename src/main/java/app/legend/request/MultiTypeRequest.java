/*
 * Covers two kinds of call, chosen by the constructor: placing an order and reading a reservable
 * session. The order constructor uses method 1 on /orders and hands an OrderSummary to the
 * callback. The session constructor fetches /sessions/{id} with the user token, falling back to
 * the cached token, and hands over a LegendScheduleItem. In both cases the result object is built
 * only when the reply has an identifier; otherwise the failure callback gets code 1005 with order
 * or reservation texts. Type values other than the two constants take the plain path that passes
 * this request.
 */
package app.legend.request;

import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiTypeRequest extends LegendRequest {

    private static final int ORDER_REQUEST = 0, RESERVE_REQUEST = 1;
    public final int type;

    /**
     * The URL is used as given, and type alone picks the handleSuccessResponse branch.
     */
    public MultiTypeRequest(String url, Callback callback, int type) {
        super(url, callback);
        this.type = type;
    }

    public MultiTypeRequest(String baseUrl, Callback callback) {
        super(null, callback);
        type = ORDER_REQUEST;
        new ArrayList<>();
        {
            this.url = baseUrl + "/orders";
            this.wrapperKey = null;
            this.method = 1;
        }
    }

    public MultiTypeRequest(String baseUrl, String scheduleItemId, Callback callback)
    {
        super(null, callback);
        type = RESERVE_REQUEST;
        new ArrayList<>();
        {
            this.url = baseUrl + "/sessions/" + scheduleItemId;
            this.method = 0;
            // authMode 8003 lets a session be read with the cached client token when no user is
            // logged in.
            authMode = 8003;
        }
    }

    private void noopStepOne() {
    }

    private void noopStepTwo() {
    }

    private void noopStepThree() {
    }

    @Override
    public final void addCommonParams() {
        switch (type) {
            case RESERVE_REQUEST:
            case ORDER_REQUEST:
        }
    }

    @Override
    public final void notifyFailure(ApiError error) {
        switch (type) {
            default:
                if (this.callback != null) this.callback.onFailure2(this, error);
                break;
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        switch (type) {
            case ORDER_REQUEST:
                // This branch does not check the base class's ERROR_RESPONSE code; a reply without
                // an identifier ends in 1005, which replaces any code the base class set.
                super.handleSuccessResponse(response);
                OrderSummary orderSummary = null;
                try {
                    String identifier = response.getString("identifier");
                    if (identifier != null) {
                        // getString throws for a missing identifier, and the catches leave
                        // orderSummary null, which leads to the 1005 failure below.
                        orderSummary = new OrderSummary(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (orderSummary == null) {
                    getError().setCode(1005);
                    getError().setError(App.instance.getString(R.string.legend_order_error));
                    getError().setDescription(App.instance.getString(R.string.legend_order_error_message));
                    notifyFailure(getError());
                } else {
                    // The callback receives the OrderSummary as its result, not this request.
                    if (this.callback != null) this.callback.onSuccess(this, orderSummary);
                }
                break;
            case RESERVE_REQUEST:
                super.handleSuccessResponse(response);
                LegendScheduleItem scheduleItem = null;
                try {
                    String identifier = response.getString("identifier");
                    if (identifier != null) {
                        scheduleItem = new LegendScheduleItem(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Same rule as for orders: no identifier or a parse error gives 1005, here with
                // the reservation texts.
                if (scheduleItem == null) {
                    getError().setCode(1005);
                    getError().setError(App.instance.getString(R.string.legend_reservation_error));
                    getError().setDescription(App.instance.getString(R.string.legend_reservation_error_message));
                    notifyFailure(getError());
                } else {
                    // The callback receives the parsed session item as its result.
                    if (this.callback != null) this.callback.onSuccess(this, scheduleItem);
                }
                break;
            default:
                // Any other type checks the base class's code and passes this request on success,
                // as the single-purpose requests do.
                super.handleSuccessResponse(response);
                if (getError().getCode() != 0) {
                    notifyFailure(getError());
                    return;
                }
                if (this.callback != null) this.callback.onSuccess(this, this);
                break;
        }
    }
}
