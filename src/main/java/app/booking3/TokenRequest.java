/*
 * Fetches a JWT from /api/token. Because authMode is 1, it fails with 1007 before sending when no
 * account is stored and anonymous use is not allowed. When a token arrives, it is stored through a
 * Realm transaction run by ActionDispatcher(14, this), and its expiry is read. Being a
 * TokenRequest, it skips the JWT step in execute.
 */
package app.booking3;

import app.api3.ApiError;
import app.api3.Callback;
import app.club.AppSettings;
import app.account.UserAccount;
import app.dispatch4.ActionDispatcher;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenRequest extends ApiRequest {
    public String jwtToken;

    public TokenRequest(Callback callback) {
        super(callback);
        this.url = AppSettings.getInstance().getGsApi() + "/api/token";
        this.authMode = 1;
    }

    @Override
    public final void notifyFailure(ApiError error) {
        if (callback != null) {
            callback.onFailure2(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        boolean hasTokenValue = false;
        try {
            if ((this.jwtToken = response.getString("jwtToken")) != null) {
                hasTokenValue = true;
                // The instance is closed in finally so it is released even when the transaction
                // throws.
                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.executeTransaction(new ActionDispatcher(14, this));
                } finally {
                    realm.close();
                }
            }
            // Read after the token is stored, so a missing "timeValidUntil" leaves tokenExpiry
            // unset but still counts as a token. The value is in seconds.
            this.tokenExpiry = response.getLong("timeValidUntil");
        } catch (JSONException e) {
        } catch (NullPointerException ex) {
        }
        boolean isCallbackSuccess = true;
        // Succeeds with a token, or with no token when allowAnonymous is set. With a token but no
        // callback, nothing is reported.
        if (!(hasTokenValue || this.allowAnonymous)) {
            isCallbackSuccess = false;
        }
        if (isCallbackSuccess && this.callback != null) {
            this.callback.onSuccess(this, this);
        } else if (!hasTokenValue) {
            // A code already set by the base handler, such as 1007, is kept; the generic token
            // texts are used only when no code exists.
            if (getError().getCode() == 0) {
                getError().setCode(1004);
                getError().setDescription(App.instance.getString(R.string.token_request_error_message));
                getError().setError(App.instance.getString(R.string.token_request_error));
            }
            notifyFailure(getError());
        }
    }

    @Override
    public final void addCommonParams() {
        // The account's credentials are attached on top of the base key and locale whenever an
        // account exists for userKey.
        super.addCommonParams();
        UserAccount memberUserM = UserAccount.findByProviderId(this.userKey);
        if (memberUserM != null) {
            addHeader("user", memberUserM.getEmail());
            addHeader("pw", memberUserM.getPhone());
        }
    }
}
