/*
 * Handles the reply to a login call. When the "Success" flag is true, it stores the "User" object
 * through AccountIdHolder and passes the whole reply to c_2.p().s. Otherwise it copies the
 * server's error code, title and description into the request's error. The callback then gets
 * onSuccess or a failure based only on whether c_2.p().f is non-null, not on the flag.
 * notifyFailure fills in a default title and description first.
 */
package app.booking4;

import com.albelix.myfitapplib.R;
import app.api3.ApiError;
import app.api3.Callback;
import app.user.AccountIdHolder;

import com.fasterxml.jackson.databind.introspect.c_2;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginRequest extends AppApiRequest {
    public LoginRequest(String str, Callback callback) {
        super(str, callback);
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        // Stays null unless the "Success" branch runs to its end, so onSuccess can receive null
        // when the flag is false but c_2.p().f is set.
        AccountIdHolder accountIdHolder = null;
        try {
            if (jSONObject.optBoolean("Success")) {
                JSONObject userJson = jSONObject.getJSONObject("User");
                accountIdHolder = new AccountIdHolder();
                AccountIdHolder.store(userJson);
                c_2.p().s(jSONObject);
            } else {
                String string = jSONObject.getString("ErrorCode");
                getError().setServerSideErrorCode(string);
                getError().setError(jSONObject.optString("ErrorTitle"));
                getError().setDescription(jSONObject.optString("ErrorDescription"));
            }
        } catch (JSONException | NullPointerException unused) {
        }
        // A missing "User" or "ErrorCode" throws, and the throw is ignored, so the outcome is
        // decided only here: a non-null value goes to onSuccess and a null one goes to
        // notifyFailure.
        Integer result = (Integer) c_2.p().f;
        Callback callback = this.callback;
        if (result != null && callback != null) {
            callback.onSuccess(this, accountIdHolder);
        } else if (callback != null) {
            notifyFailure(getError());
        }
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        Callback callback = this.callback;
        if (callback != null) {
            // A title taken from "ErrorTitle" is kept. A title is chosen by code only when none is
            // set, and 1004 and any unknown code both get the login title.
            if (!getError().hasError()) {
                int code = getError().getCode();
                if (code == 1002) {
                    getError().setError(App.instance.getString(R.string.api_error_title_no_network));
                } else if (code == 1004) {
                    getError().setError(App.instance.getString(R.string.bl_login_error_title));
                } else if (code == 1007) {
                    getError().setError(App.instance.getString(R.string.api_error_title_auth));
                } else {
                    getError().setError(App.instance.getString(R.string.bl_login_error_title));
                }
            }
            if (!getError().hasDescription()) {
                getError().setDescription(App.instance.getString(R.string.api_result_task_flash));
            }
            callback.onFailure2(this, apiError);
        }
    }
}
