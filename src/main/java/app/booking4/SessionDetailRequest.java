/*
 * Reads one schedule item from the reply's "data" object into the public session field and reports
 * the outcome to the callback, passing the request itself as the result. The superclass handler
 * runs first, before any parsing. Any parse failure becomes error code 1004 and goes through
 * notifyFailure, which fills a missing title and description from string resources chosen by the
 * error code.
 */
package app.booking4;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.myfitapplib.App;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionDetailRequest extends AppApiRequest {
    /**
     * Set only after a successful parse; callers read it from the request passed to onSuccess.
     */
    public BLScheduleItem session;

    public SessionDetailRequest(String str, Callback callback) {
        super(str, callback);
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        super.handleSuccessResponse(jSONObject);
        boolean failed = false;
        try {
            JSONObject data = jSONObject.getJSONObject("data");
            // An IOException here is logged and reported as a failure.
            try {
                this.session = new BLScheduleItem(data);
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            failed = true;
        } catch (NullPointerException e3) {
            e3.printStackTrace();
            failed = true;
        }
        // Reached when "data" is missing, a value is null or the session cannot be read; reported as code 1004.
        if (failed) {
            getError().setCode(1004);
            notifyFailure(getError());
            return;
        }
        Callback callback = this.callback;
        if (callback != null) {
            // Passes the request as both the source and the result, so the callback reads session
            // from it.
            callback.onSuccess(this, this);
        }
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        Callback callback = this.callback;
        if (callback != null) {
            // Title and description are checked separately, so a title from the server keeps its
            // text while a missing description is still filled. For code 1004, as set on a parse
            // failure, both come out as the generic strings, the same as for any unknown code.
            if (!apiError.hasError()) {
                int code = apiError.getCode();
                if (code == 1002) {
                    apiError.setError(App.instance.getString(R.string.api_error_title_no_network));
                } else if (code == 1004) {
                    apiError.setError(App.instance.getString(R.string.api_error_title_generic));
                } else if (code == 1007) {
                    apiError.setError(App.instance.getString(R.string.api_error_title_auth));
                } else {
                    apiError.setError(App.instance.getString(R.string.api_error_title_generic));
                }
            }
            if (!apiError.hasDescription()) {
                int code2 = apiError.getCode();
                if (code2 == 1002) {
                    apiError.setDescription(App.instance.getString(R.string.api_error_desc_no_network));
                } else if (code2 == 1004) {
                    apiError.setDescription(App.instance.getString(R.string.api_error_desc_generic));
                } else if (code2 == 1007) {
                    apiError.setDescription(App.instance.getString(R.string.api_error_desc_auth));
                } else {
                    apiError.setDescription(App.instance.getString(R.string.api_error_desc_generic));
                }
            }
            callback.onFailure2(this, apiError);
        }
    }
}
