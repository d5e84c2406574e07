/*
 * Base for the app's server requests: it picks a bearer token before each send, obtains a new one
 * when none is usable, and maps server error bodies onto the shared ApiError. execute chooses the
 * token by authMode: the stored user token, a client-credentials token cached in SharedPreferences
 * under providerId, or the user token with the cached one as fallback. A missing or expired user
 * token starts a login request, and an expired cached token starts a client-credentials token
 * request; both are handed this request. Subclasses call handleSuccessResponse first and then
 * check getError().getCode(), where 0 means no error was recorded.
 */
package app.legend.request;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.UserAccount;
import app.api3.BaseRequest;
import app.api3.BodyFormat;
import app.api3.Callback;
import auth.ExpiredTokenException;
import auth.MissingTokenException;
import auth.MissingUserException;
import app.callbacks.CallbackDispatcher;
import app.callbacks.GenericCallbackHandler;
import app.club.AppSettings;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;
import app.http.HttpResponse;
import io.realm.Realm;
import java.io.IOException;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LegendRequest<T> extends BaseRequest {
    // 8002: user token, 8004: cached token, 8003: user token with cached token fallback,
    // 8001: token request itself (client credentials)
    public int authMode = 8002;
    /**
     * Counts calls to execute. Calls with counts 0 to 3 go ahead, and the fifth call finds 4 and
     * fails with 1015 without sending, which bounds the token-refresh-and-resend loop.
     */
    public int retryCount = 0;
    /**
     * The key for both the UserAccount lookup and the cached token in SharedPreferences; callers
     * set it before execute.
     */
    public String providerId;

    /**
     * Seconds since the epoch, read from the exp claim of the last token checked and compared with
     * the current time in seconds.
     */
    public Long tokenExpiry;

    public LegendRequest(String url, Callback callback) {
        super(url, callback);
    }

    @Override
    public final void handleException(IOException e, HttpResponse response){
        super.handleException(e, response);
        // A body shorter than 1000 characters replaces the stored response body with its string
        // form; a longer body keeps its original form.
        if (getError().getResponseBody() != null) {
            String responseBody = new String(getError().getResponseBody());
            int responseBodyLength = responseBody.length();
            if (responseBodyLength < 1000) {
                getError().setResponseBody(responseBody);
            }
            try {
                JSONObject object = new JSONObject(responseBody);
                String error = object.optString("error");
                if (error != null && error.equals("invalid_grant"))
                    getError().setCode(1007);
                // getString throws when a field is missing, so a body without code stops here and
                // its title and userMessage are not copied, while the invalid_grant check above
                // has already run.
                String serverSideErrorCode = object.getString("code");
                getError().setServerSideErrorCode(serverSideErrorCode);
                String title = object.getString("title");
                if (title != null && title.length() > 0) getError().setError(title);

                String userMessage = object.getString("userMessage");
                if (userMessage != null && userMessage.length() > 0) getError().setDescription(userMessage);

                String developerMessage = object.getString("developerMessage");

                String requestId = object.getString("requestId");
            } catch (JSONException e1) {
            } catch (NullPointerException e1) {
            }
        }

        // Example: an authMode 8002 request gets an invalid_grant body, so clearSession nulls the
        // stored password, the resend finds no user, and the callback gets 1013 session expired. A
        // token request (8001) fails straight away instead of being resent.
        if (getError().getCode() == 1007){
            clearSession();
            //start process from the beginning. if super is already in the credentials step, dont re-run
            if (authMode != 8001) {
                execute();
                return;
            }
        }

        //notify the problem
        notifyFailure(getError());
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        try {
            // Only replies whose responseDocType is ERROR_RESPONSE change the error. A body
            // without that field throws JSONException and is treated as a normal reply, leaving
            // the error as it was.
            if (response.getString("responseDocType").equals("ERROR_RESPONSE")) {
                // INVALID_LOGIN maps to 1007, the same code an "invalid_grant" body gets, and
                // clears the session as that does. Every other ERROR_RESPONSE becomes 1004.
                if (response.getString("errorCode").equals("INVALID_LOGIN")) {
                    getError().setCode(1007);
                    clearSession();
                } else
                    getError().setCode(1004);
                getError().setError(response.optString("errorTitle"));
                getError().setDescription(response.optString("errorDescription"));
            }
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void addCommonParams() {

    }

    // Load existing user that is paired with provider

    public final UserAccount loadUser() {
        // The phone field holds what login sends as the password, and clearSession nulls it, so an
        // account without it counts as logged out.
        UserAccount userAccount = UserAccount.findByProviderId(providerId);
        // return null if the password is null
        if (userAccount == null || userAccount.getPhone() == null) {
            return null;
        } else {
            return userAccount;
        }
    }

    // Get bearer token from user account model

    public final String getUserToken(UserAccount user) throws MissingTokenException, MissingUserException {
        if (user == null) {
            throw new MissingUserException("");
        }
        if (user.getToken() == null) {
            throw new MissingTokenException("");
        }
        // If the token cannot be decoded, tokenExpiry keeps the value from an earlier check.
        try {
            // decode the payload part of the jwt to get the expiry
            String payload = AppUtils.decodeJwtPayload(user.getToken());
            JSONObject payloadJson = new JSONObject(payload);
            tokenExpiry = payloadJson.getLong("exp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A token that expires at or before the current second counts as missing, which makes
        // execute start a login; for example, exp 1000 against a current time of 1000 seconds is
        // rejected.
        if (tokenExpiry <= new Date().getTime() / 1000) {
            throw new MissingTokenException("");
        }

        return user.getToken();
    }



    public final String loadCachedToken() throws ExpiredTokenException {
        // Load existing token using provider id
        String tokenFromStorage = App.instance.getSharedPreferences("com.myfitapp.config.legend", Context.MODE_PRIVATE).getString(providerId, null);
        if (tokenFromStorage == null) {
            throw new ExpiredTokenException("");
        } else {
            // make sure token has not expired
            try {
                // decode the payload part of the jwt to get the expiry
                String payload = AppUtils.decodeJwtPayload(tokenFromStorage);
                JSONObject payloadJson = new JSONObject(payload);
                tokenExpiry = payloadJson.getLong("exp");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An expired cached token wipes the preferences file and the stored password through
            // clearSession, and the exception then makes execute ask for a new client-credentials
            // token.
            if (tokenExpiry <= new Date().getTime() / 1000) {
                clearSession();
                throw new ExpiredTokenException("");
            }
        }

        return tokenFromStorage;
    }

    public final void clearSession() {
        // clear cached token
        SharedPreferences.Editor editor = App.instance.getSharedPreferences("com.myfitapp.config.legend", Context.MODE_PRIVATE).edit();
        // clear removes every key in the file, so the cached tokens for all provider ids are
        // dropped, not only this one.
        editor.clear();
        editor.apply();
        // clear user token
        if (providerId != null && loadUser() != null) {
            // Only the phone field, which login uses as the password, is cleared; the account row
            // stays, but loadUser returns null for it afterwards.
            Realm realm = Realm.getDefaultInstance();
            try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    UserAccount userAccount = realm.where(UserAccount.class).equalTo("providerId", providerId).findFirst();
                    userAccount.setPhone(null);
                    realm.insertOrUpdate(userAccount);
                }
            });
            } finally {
                realm.close();
            }
        }
    }

    /** Sends the request again once a new token is stored; execute() counts the attempt. */
    public final void retry() {
        execute();
    }

    @Override
    public final void execute() {
        if (retryCount > 3) {
            getError().setCode(1015);
            getError().setError(App.instance.getString(R.string.error_processing2));
            getError().setDescription(App.instance.getString(R.string.error_processing));
            callback.onFailure2(this, getError());
            return;
        }
        retryCount++;

        String useToken = null;
        try {
            if (authMode == 8002) {
                UserAccount user = loadUser();
                if (user == null) {
                    getError().setCode(1013);
                    getError().setError(App.instance.getString(R.string.error_session_expired2));
                    getError().setDescription(App.instance.getString(R.string.error_session_expired));
                    getError().setServerSideErrorCode("SERVER_REQUEST_NOT_CALLED");
                    callback.onFailure2(this, getError());
                    return;
                }
                useToken = getUserToken(user);
            }
            else if (authMode == 8004)
                useToken = loadCachedToken();
            else if (authMode == 8003) {
                //check user token and fallback to cached token
                UserAccount user = loadUser();
                // getUserToken throws rather than returning null, so the cached-token fallback is
                // reached only when no user is logged in, and an expired user token still leads to
                // login.
                if (user != null)
                    useToken = getUserToken(user);
                if (useToken == null)
                    useToken = loadCachedToken();
            }

            // For 8002, 8003 and 8004 a token is either found above or an exception is thrown, so
            // this branch is reached only for some other authMode value that is not 8001.
            if (useToken == null && authMode != 8001) {
                getError().setCode(1007);
                getError().setError(App.instance.getString(R.string.error_session_expired2));
                getError().setDescription(App.instance.getString(R.string.error_session_expired));
                getError().setServerSideErrorCode("SERVER_REQUEST_NOT_CALLED");
                callback.onFailure2(this, getError());
                return;
            }
            // A token request (8001) is sent with no Authorization header.
            if (useToken != null)
                addHeader("Authorization", "Bearer " + useToken);
            super.execute();
        } catch (MissingTokenException e) {
            //login needs to be done first
            String url = AppSettings.getInstance().getLegendOAuthTokenUrl();
            // The login uses the stored account's email and phone as username and password; both
            // are left out when no user is stored.
            BaseRequest request = new LoginRequest(url, new GenericCallbackHandler(4, this));
            UserAccount user = loadUser();
            if (user != null) {
                request.putString2("username", user.getEmail());
                request.putString2("password", user.getPhone());
            }
            ((LoginRequest) request).providerId = providerId;
            request.execute();
        } catch (ExpiredTokenException e) {
            //get the OAuth token from the server
            String url = AppSettings.getInstance().getLegendOAuthTokenUrl();
            // The client id and secret come from the app preferences. authMode 8001 keeps the
            // token request from looking up a token for itself and from being resent after
            // invalid_grant.
            BaseRequest request = new AccessTokenRequest(null, new CallbackDispatcher(5, this));
            request.url = url;
            request.method = 1;
            request.bodyFormat = BodyFormat.xWwwFormUrlencoded;
            ((AccessTokenRequest) request).authMode = 8001;
            // use oauth 2 client credentials grant
            request.putString2("client_id", AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_LEGEND_CLIENT_KEY", null));
            request.putString2("client_secret", AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_LEGEND_SECRET_KEY", null));

            ((AccessTokenRequest) request).providerId = providerId;
            request.execute();
        } catch (MissingUserException e) {
            getError().setCode(1014);
            getError().setError(App.instance.getString(R.string.error_session_expired2));
            getError().setDescription(App.instance.getString(R.string.error_session_expired));
            getError().setServerSideErrorCode("SERVER_REQUEST_NOT_CALLED");
            callback.onFailure2(this, getError());
        }
    }
}
