/*
 * Base request for the booking endpoints. It adds the shared JSON header and body fields, turns
 * server error payloads into ApiError fields and passes failures to notifyFailure. handleException
 * and handleSuccessResponse both write into the same getError() object. The success handler only
 * records an error and never calls the callback. Subclasses call it first and then treat a nonzero
 * error code as failure, so they depend on it setting a code when the server reports Success
 * false.
 */
package app.booking4;

import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.App;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.api3.BaseRequest;
import app.http.HttpResponse;

public abstract class AppApiRequest extends BaseRequest {
    public String path;

    public AppApiRequest(String str, app.api3.Callback callback) {
        super(str, callback);
    }

    /** A body field (key first, like putString2). */
    public void addParam(String key, String value) {
        putString2(key, value);
    }

    /** A number body field (value first, like putInt2). */
    public final void addIntParam(int value, String key) {
        putInt2(value, key);
    }

    @Override
    public final void handleException(IOException iOException, HttpResponse httpResponse) {
        super.handleException(iOException, httpResponse);
        // The body is parsed only when present. getString throws on a missing key, so a body
        // without ErrorCode leaves title and description untouched, and empty strings never
        // replace earlier text.
        if (getError().getResponseBody() != null) {
            try {
                JSONObject jSONObject = new JSONObject(getError().getResponseBody());
                String string = jSONObject.getString("ErrorCode");
                getError().setServerSideErrorCode(string);
                String string2 = jSONObject.getString("ErrorTitle");
                if (string2 != null && string2.length() > 0) {
                    getError().setError(string2);
                }
                String string3 = jSONObject.getString("ErrorDescription");
                if (string3 != null && string3.length() > 0) {
                    getError().setDescription(string3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            }
        }
        // Code 1007 swaps in the app's own auth strings, overwriting any server title parsed
        // above.
        if (getError().getCode() == 1007) {
            getError().setError(App.instance.getString(R.string.api_error_title_auth));
            getError().setDescription(App.instance.getString(R.string.api_error_desc_auth));
        }
        // Every exception path ends here, so each subclass's notifyFailure decides what reaches
        // the callback.
        notifyFailure(getError());
    }

    @Override
    public void handleSuccessResponse(JSONObject jSONObject) {
        try {
            // A missing Success key throws and is swallowed, leaving the code unchanged, so a
            // subclass sees no failure from this step. An ErrorCode of "INVALID_LOGIN" gives 1007
            // and any other value gives 1004.
            if (!jSONObject.getBoolean("Success")) {
                String string = jSONObject.getString("ErrorCode");
                getError().setServerSideErrorCode(string);
                if (string.equals("INVALID_LOGIN")) {
                    getError().setCode(1007);
                } else {
                    getError().setCode(1004);
                }
                // optString yields an empty string for a missing key, so the title may be set to
                // empty.
                getError().setError(jSONObject.optString("ErrorTitle"));
                getError().setDescription(jSONObject.optString("ErrorDescription"));
            }
        } catch (JSONException e) {
        } catch (NullPointerException e2) {
        }
    }

    @Override
    public void addCommonParams() {
        // Subclass overrides call this first and then add their own body fields.
        // Locale.getDefault().toString() gives values such as "en_US".
        addHeader("Content-Type", "application/json");
        this.wrapperKey = "data";
        putString2("locale", Locale.getDefault().toString());
    }
}
