/*
 * Sends a request to baseUrl/orders/orderId with method 4 and treats a successful response
 * carrying an identifier as success, passing the request itself to onSuccess. Responses without an
 * identifier, and failures that lack texts, reach onFailure2 with the order-specific error and
 * description.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;

import com.albelix.myfitapplib.App;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderRequest extends LegendRequest {
    public OrderRequest(String baseUrl, String orderId, Callback callback) {
        super(null, callback);
        new ArrayList();
        this.url = baseUrl + "/orders/" + orderId;
        this.wrapperKey = null;
        this.method = 4;
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        // Texts are filled only when one is missing, from resource ids; the path from
        // handleSuccessResponse already sets both resolved strings, so they are kept.
        if (!apiError.hasDescription() || !apiError.hasError()) {
            getError().setCode(1004);
            apiError.setError(R.string.order_request_text_2);
            apiError.setDescription(R.string.order_request_text);
        }
        Callback callback = this.callback;
        if (callback != null) {
            callback.onFailure2(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        boolean valid = false;
        try {
            // Only the presence of identifier matters and its value is not stored; a missing or
            // null identifier makes getString throw and leaves valid false.
            valid = response.getString("identifier") != null;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (!valid) {
            getError().setCode(1004);
            getError().setError(App.instance.getString(R.string.order_request_text_2));
            getError().setDescription(App.instance.getString(R.string.order_request_text));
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
