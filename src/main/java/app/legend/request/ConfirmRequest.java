/*
 * Sends a confirmation to the given URL and turns the parsed reply into a plain success or failure
 * on the callback, keeping nothing from the body. Failures get session-expired and
 * order-not-confirmed texts wherever the error lacks them.
 */
package app.legend.request;

import app.api3.ApiError;
import app.api3.Callback;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import org.json.JSONObject;

/**
 * Reports success whenever a body parses, unless super recorded an ERROR_RESPONSE code.
 */
public final class ConfirmRequest extends LegendRequest {

    public ConfirmRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void addCommonParams() {

    }

    @Override
    public final void notifyFailure(ApiError error) {
        if (this.callback != null){
            // Only blank fields are filled, so a title or message already copied from a server
            // error body by the base class is kept.
            if (!error.hasError()) {
                error.setError(App.instance.getString(R.string.legend_session_expired));
            }
            if (!error.hasDescription()) {
                error.setDescription(App.instance.getString(R.string.legend_order_not_confirmed));
            }
            this.callback.onFailure2(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        // A non-zero code here means the base class saw an ERROR_RESPONSE body: 1007 after
        // clearing the session for INVALID_LOGIN, 1004 for any other error code.
        if (getError().getCode() != 0) {
            notifyFailure(getError());
            return;
        }
        this.callback.onSuccess(this, this);
    }
}
