/*
 * Verifies that a successful response contains an identifier; the request itself is then passed to
 * onSuccess and the identifier value is not kept. Without one, error 1005 with the
 * verify-identifier texts is sent to onFailure2, which forwards it unchanged.
 */
package app.legend.request;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;

import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyIdentifierRequest extends LegendRequest {
    public VerifyIdentifierRequest(String url, Callback callback) {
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
        boolean valid = false;
        try {
            // A missing or null identifier makes getString throw, so valid stays false.
            valid = response.getString("identifier") != null;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (!valid) {
            // The texts are set here because this class's notifyFailure does not add any.
            getError().setCode(1005);
            getError().setError(App.instance.getString(R.string.verify_identifier_request_text_2));
            getError().setDescription(App.instance.getString(R.string.verify_identifier_request_text));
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
