/*
 * Asks the server for a registration URL. Once the reply's data object carries registerUrl, the
 * request passes itself to onSuccess so the caller can read the field. A reply without it, or any
 * parse error, goes to notifyFailure, which fills in missing texts according to the error code.
 */
package app.login2;

import com.albelix.myfitapplib.R;
import android.util.Log;

import com.albelix.myfitapplib.App;

import org.json.JSONObject;

import app.api3.ApiError;
import app.api3.AuthenticatedRequest;
import app.api3.Callback;

public final class RegisterUrlRequest extends AuthenticatedRequest {
    public String registerUrl;

    @Override
    public final void notifyFailure(final ApiError apiError) {
        Callback callback = this.callback;
        if (callback != null) {
            if (!apiError.hasError()) {
                int code = apiError.getCode();
                // Code 1002 selects the no-network title; 1004 and every other code get the
                // register-URL error title. A title that is already set is kept.
                apiError.setError(code != 1002 ? code != 1004 ? App.instance.getString(R.string.register_url_error_title) : App.instance.getString(R.string.register_url_error_title) : App.instance.getString(R.string.api_error_title_no_network));
            }
            if (!apiError.hasDescription()) {
                int code2 = apiError.getCode();
                // The description follows the same code rule as the title.
                apiError.setDescription(code2 != 1002 ? code2 != 1004 ? App.instance.getString(R.string.register_url_error_description) : App.instance.getString(R.string.register_url_error_description) : App.instance.getString(R.string.api_error_desc_no_network));
            }
            callback.onFailure2(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject("data");
            try {
                this.registerUrl = jSONObject2.getString("registerUrl");
                Log.d("register url", this.registerUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Callback callback = this.callback;
            // The request is its own result object, and the listener casts it back to read
            // registerUrl.
            if (callback != null && this.registerUrl != null) {
                callback.onSuccess(this, this);
            }
        } catch (Exception e2) {
        }
        // Reached for every failure above: a missing data object, a missing registerUrl, or a
        // parse exception all leave the field null.
        if (this.registerUrl == null) {
            notifyFailure(getApiError());
        }
    }

    public RegisterUrlRequest(Callback callback) {
        super(callback);
    }
}
