/*
 * Server request on the subscription path. A success response becomes an IAPSubscription kept in
 * the subscription field, and then the listener's onSuccess receives this request as both
 * arguments. Errors reach the listener's onError only when a listener exists. Missing error and
 * description texts are first filled by code, and then both texts are set to the subscription
 * error title and message.
 */
package app.api.callback;

import app.api3.ApiError;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import com.albelix.IAP.IAPSubscription;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import org.json.JSONObject;

public final class SubscriptionRequest extends ServerlessRequest {
    /**
     * Null until a success response arrives, and replaced on each later success.
     */
    public IAPSubscription subscription;

    @Override
    public final void prepare() {
    }

    @Override
    public final String getPath() {
        return "subscription";
    }

    /**
     * Codes map as follows: 1002 to the 401 strings, 1007 to the 403 strings, and 1004 or any
     * other code to the generic HTTP error strings. For example, code 1007 with no error text gets
     * E_HTTP_403, and if it also lacks a description it gets E_HTTP_403_FULL.
     */
    @Override
    public final void handleErrorResponse(ApiError apiError) {
        ServerlessCallback serverlessCallback = this.listener;
        if (serverlessCallback != null) {
            String description;
            if (!apiError.hasError()) {
                switch (apiError.getCode()) {
                    case 1002:
                        description = App.instance.getString(R.string.E_HTTP_401);
                        break;
                    case 1004:
                        description = App.instance.getString(R.string.E_HTTP_ERROR);
                        break;
                    case 1007:
                        description = App.instance.getString(R.string.E_HTTP_403);
                        break;
                    default:
                        description = App.instance.getString(R.string.E_HTTP_ERROR);
                        break;
                }
                apiError.setError(description);
            }
            if (!apiError.hasDescription()) {
                switch (apiError.getCode()) {
                    case 1002:
                        description = App.instance.getString(R.string.E_HTTP_401_FULL);
                        break;
                    case 1004:
                        description = App.instance.getString(R.string.E_HTTP_ERROR_FULL);
                        break;
                    case 1007:
                        description = App.instance.getString(R.string.E_HTTP_403_FULL);
                        break;
                    default:
                        description = App.instance.getString(R.string.E_HTTP_ERROR_FULL);
                        break;
                }
                apiError.setDescription(description);
            }
            // These two calls run last and unconditionally, so onError always receives the
            // subs_err_title and subs_err_message texts, whatever the code.
            apiError.setError(App.instance.getString(R.string.subs_err_title));
            apiError.setDescription(App.instance.getString(R.string.subs_err_message));
            serverlessCallback.onError(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jo) {
        // The superclass handler runs first, before the response is parsed.
        super.handleSuccessResponse(jo);
        jo.toString();
        this.subscription = new IAPSubscription(jo);
        this.listener.onSuccess(this, this);
    }

    public SubscriptionRequest(ServerlessCallback callback) {
        super(callback);
    }
}
