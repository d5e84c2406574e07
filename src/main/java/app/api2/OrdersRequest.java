/*
 * Fetches the user's orders with a GET to user/orders and wraps the whole answer in a
 * ComputeEngine. prepare adds the account and time-format headers through ApiResponse and then
 * forces GET, which overrides any method set on the request. Errors first go through the base body
 * parse and then get the generic default texts before onError. A success reaches onSuccess
 * whenever a listener is set.
 */
package app.api2;

import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.App;

import app.api.base.ServerlessCallback;
import app.api3.ApiError;
import app.core.ComputeEngine;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrdersRequest extends ApiResponse {
    public ComputeEngine orders;

    @Override // app.api.base.ServerlessRequest
    public final String getPath() {
        return "user/orders";
    }

    @Override // app.api2.ApiResponse, app.api.base.ServerlessRequest
    public final void prepare() {
        super.prepare();
        this.httpMethod = "GET";
    }

    @Override // app.api2.ApiResponse, app.api.base.ServerlessRequest
    public final void handleErrorResponse(ApiError error) {
        super.handleErrorResponse(error);
        ServerlessCallback serverlessCallback = this.listener;
        if (serverlessCallback != null) {
            if (!error.hasError()) {
                error.setError(App.instance.getString(R.string.api_error_title_default));
            }
            if (!error.hasDescription()) {
                error.setDescription(App.instance.getString(R.string.api_error_desc_default));
            }
            serverlessCallback.onError(this, error);
        }
    }

    @Override // app.api.base.ServerlessRequest
    public final void handleSuccessResponse(JSONObject resonseData) {
        super.handleSuccessResponse(resonseData);
        // ComputeEngine reads each field on its own and skips what it can't parse, so this can't
        // fail on bad JSON.
        this.orders = new ComputeEngine(resonseData);
        if (this.listener != null) {
            this.listener.onSuccess(this, this);
        }
    }

    public OrdersRequest(ServerlessCallback listener) {
        super(listener);
    }
}
