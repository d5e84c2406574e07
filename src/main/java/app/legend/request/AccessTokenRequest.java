/*
 * Requests an access token and, when a response arrives, stores its access_token in the legend
 * shared preferences file under the request's providerId before reporting success. A missing token
 * or any parse failure becomes error 1004 and goes to onFailure2 instead. addCommonParams supplies
 * the client-credentials scope and grant parameters.
 */
package app.legend.request;

import android.content.SharedPreferences;

import app.api3.ApiError;
import app.api3.Callback;

import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessTokenRequest extends LegendRequest {
    public AccessTokenRequest(String url, Callback callback) {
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
        // saved becomes true only after the token has been put in preferences, so a missing or
        // null access_token leaves it false and nothing is written.
        boolean saved = false;
        try {
            String accessToken = response.getString("access_token");
            String providerId = this.providerId;
            // Mode 0 is Context.MODE_PRIVATE; apply() updates the in-memory preferences at once
            // and writes to disk in the background.
            SharedPreferences.Editor editor = App.instance.getSharedPreferences("com.myfitapp.config.legend", 0).edit();
            editor.putString(providerId, accessToken);
            editor.apply();
            saved = true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (!saved) {
            getError().setCode(1004);
            notifyFailure(getError());
            return;
        }
        Callback callback = this.callback;
        if (callback != null) {
            // The request itself is passed as the result; the token is read back from preferences
            // rather than from this object.
            callback.onSuccess(this, this);
        }
    }

    @Override
    public final void addCommonParams() {
        putString2("scope", "api.public");
        putString2("Grant_Type", "client_credentials");
    }
}
