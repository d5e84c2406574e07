/*
 * Fetches an SSO token with a GET to the serverless path sso/token; prepare adds nothing.
 * handleSuccessResponse reads token, forceLogout and a GrantResponse from the reply's body object,
 * and each read can fail without stopping the others. It reports success when either token or
 * userInfo was obtained. Otherwise it sets 1004 and goes through handleErrorResponse, which adds a
 * default description before listener.onError. With no listener nothing is reported.
 */
package app.api3;

import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.GrantResponse;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class SsoTokenRequest extends ServerlessRequest {
    public JSONObject body3;
    public String token;
    public GrantResponse userInfo;
    public boolean forceLogout = false;

    public SsoTokenRequest(ServerlessCallback listener) {
        super(listener);
        httpMethod = "GET";
    }

    @Override
    public final String getPath() {
        return "sso/token";
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject body = null;
        try {
            body = response.getJSONObject("body");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (body != null) {
            try {
                token = body.getString("token");
                // Runs only when the whole reply has more than one top-level key. body3 is the
                // same object as body, so removing token here also removes it from the body later
                // passed to GrantResponse; the token string has already been read.
                if (response.length() > 1) {
                    body3 = body;
                    body3.remove("token");
                }
            } catch (JSONException e) {
                //ignore
            }
            try {
                // Left false when the key is absent or cannot be read as a boolean.
                forceLogout = body.getBoolean("forceLogout");
            } catch (Exception ignored) {
            }
            try {
                userInfo = new GrantResponse(body);
            } catch (Exception ignored) {
            }
        }
        if ((token == null && userInfo == null) || listener == null) {
            if (listener != null) {
                getError().setCode(1004);
                handleErrorResponse(getError());
            }
        } else {
            listener.onSuccess(this, this);
        }
    }

    @Override
    public final void handleErrorResponse(ApiError error) {
        if (listener != null) {
            if (!error.hasError()) {
                error.setError(error.getError());
            }
            // A missing description is filled with the api_sso_error_desc string before onError.
            if (!error.hasDescription()) {
                error.getCode();
                error.setDescription(App.instance.getString(R.string.api_sso_error_desc));
            }
            listener.onError(this, error);
        }
    }
}
