package app.api2;

import app.api.base.ServerlessCallback;
import app.api3.ApiError;

import cart.CartResponse;

import org.json.JSONObject;

/**
 * Loads the member's cart. The callback gets the reply read as a CartResponse (the cart's items
 * and the events related to them), or the error.
 */
public final class CartRequest extends ApiResponse {

    public CartRequest(ServerlessCallback listener) {
        super(listener);
    }

    @Override
    public final String getPath() {
        return "user/cart";
    }

    @Override
    public final void prepare() {
        super.prepare();
        this.httpMethod = "GET";
    }

    @Override
    public final void handleErrorResponse(ApiError error) {
        super.handleErrorResponse(error);
        if (this.listener != null) {
            this.listener.onError(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (this.listener != null) {
            this.listener.onSuccess(this, new CartResponse(response));
        }
    }
}
