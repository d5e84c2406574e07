/*
 * Server request that sends one saved purchase to the transaction endpoint of its subscription,
 * built and run by PurchaseManager.sendPurchaseToServer. On success it parses the response into an
 * IAPSubscription and calls the listener's onSuccess with this request as both arguments. On error
 * it fills in missing texts by code, then replaces them with the in-app transaction error texts
 * before calling the listener's onError.
 */
package app.api.callback;

import app.api3.ApiError;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import support.Analytics;

import com.albelix.IAP.IAPSubscription;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import org.json.JSONObject;

public final class TransactionRequest extends ServerlessRequest {
    /**
     * Must be set before the request runs, because getPath embeds it. sendPurchaseToServer sets it
     * from the model's subscriptionId.
     */
    public String subscriptionId;

    @Override
    public final void prepare() {
    }

    @Override
    public final String getPath() {
        // The pieces given to Analytics.concat are subscription/, the id, and /transaction, in
        // that order.
        return Analytics.concat(new StringBuilder("subscription/"), this.subscriptionId, "/transaction");
    }

    /**
     * Uses the same code mapping as the subscription request: 1002 gives the 401 texts, 1007 the
     * 403 texts, and other codes the generic ones. A request without a listener drops the error.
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
            // Set last and unconditionally, so onError always sees the iap_trans_err texts.
            apiError.setError(App.instance.getString(R.string.iap_trans_err_title));
            apiError.setDescription(App.instance.getString(R.string.iap_trans_err_message));
            serverlessCallback.onError(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jo) {
        // The superclass handler runs before the response is parsed, and the listener is told
        // last.
        super.handleSuccessResponse(jo);
        jo.toString();
        new IAPSubscription(jo);
        this.listener.onSuccess(this, this);
    }

    public TransactionRequest(ServerlessCallback callback) {
        super(callback);
    }
}
