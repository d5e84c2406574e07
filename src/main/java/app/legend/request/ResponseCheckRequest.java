/*
 * Sends a check to the given URL and reports only whether the server reply was an error, keeping
 * nothing from the body. Failures get response-check texts wherever the error lacks a title or
 * description.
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
public final class ResponseCheckRequest extends LegendRequest {

    public ResponseCheckRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void addCommonParams() {

    }

    @Override
    public final void notifyFailure(ApiError error) {
        if (this.callback != null){
            // Only blank fields are filled, so texts already taken from a server error body are
            // kept.
            if (!error.hasError()) {
                error.setError(App.instance.getString(R.string.legend_response_check_error));
            }
            if (!error.hasDescription()) {
                error.setDescription(App.instance.getString(R.string.legend_could_not_find_response_result));
            }
            this.callback.onFailure2(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        // A non-zero code means the base class found an ERROR_RESPONSE: 1007 with the session
        // cleared for INVALID_LOGIN, 1004 for any other error code.
        if (getError().getCode() != 0) {
            notifyFailure(getError());
            return;
        }
        this.callback.onSuccess(this, this);
    }
}
