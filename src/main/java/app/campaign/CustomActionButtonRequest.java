/*
 * Sends a POST with a JSON Content-Type to the campaign/customActionButton path and passes the
 * outcome to the ServerlessCallback given at construction, when one is set. Errors get a default
 * title and message filled in before they reach the callback, and successes run the base class
 * handling first.
 */
package app.campaign;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;

import app.parcel.ParcelMapUtils;

import org.json.JSONObject;

public final class CustomActionButtonRequest extends ServerlessRequest {
    public CustomActionButtonRequest(ServerlessCallback listener) {
        super(listener);
    }

    @Override
    public String getPath() {
        return "campaign/customActionButton";
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        ParcelMapUtils.checkParameterNotNull(error, "error");
        // The listener is read once into a local, so the null check and the calls below use the
        // same reference.
        ServerlessCallback listener = this.listener;
        if (listener != null) {
            // Only missing parts are filled in, so a title or message that came with the error is
            // kept.
            if (!error.hasTitle()) {
                error.setDefaultTitle();
            }
            if (!error.hasMessage()) {
                error.setDefaultMessage();
            }
            listener.onError(this, error);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        ServerlessCallback listener = this.listener;
        if (listener != null) {
            listener.onSuccess(this, response);
        }
    }

    @Override
    public final void prepare() {
        this.httpMethod = "POST";
        putHeader("Content-Type", "application/json");
    }
}
