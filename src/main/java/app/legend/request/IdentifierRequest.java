/*
 * Stores the identifier from a successful response and passes the request itself to onSuccess,
 * unless a non-zero error code is already set after the base class handling, in which case it goes
 * to notifyFailure. notifyFailure adds identifier-specific texts and code 1004 when the error
 * lacks a description or an error text.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdentifierRequest extends LegendRequest {
    public String identifier;

    public IdentifierRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        if (!apiError.hasDescription() || !apiError.hasError()) {
            getError().setCode(1004);
            apiError.setError(R.string.identifier_request_text_2);
            apiError.setDescription(R.string.identifier_request_text);
        }
        Callback callback = this.callback;
        if (callback != null) {
            callback.onFailure2(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        // The code is read only after super.handleSuccessResponse has run; zero counts as success.
        if (getError().getCode() != 0) {
            notifyFailure(getError());
            return;
        }
        try {
            // A missing identifier is only logged: the field keeps its previous value (null on a
            // new request) and success is still reported.
            this.identifier = response.getString("identifier");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callback.onSuccess(this, this);
    }

    @Override
    public final void addCommonParams() {
    }
}
