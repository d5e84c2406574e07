/*
 * Handles a reservation notification whose response body is ignored: after the base class
 * handling, a zero error code means success with the request itself as the result.
 */
package app.legend.request;

import app.api3.ApiError;
import app.api3.Callback;

import org.json.JSONObject;

public final class ReservationNotifyRequest extends LegendRequest {
    public ReservationNotifyRequest(String url, Callback callback) {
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
        super.handleSuccessResponse(response);
        // A non-zero code is forwarded as is; notifyFailure here adds no code or texts.
        if (getError().getCode() != 0) {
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
