/*
 * Builds and handles several account-related server requests, with the kind of request fixed by an
 * integer type at construction. The constructors set type, argument, HTTP method and sometimes an
 * auth type. prepare adds per-type headers and body fields, getPath picks the endpoint, and the
 * two response handlers parse, persist and report results to the listener. When a success reply
 * cannot be used, handleSuccessResponse sets code 1004 and hands the request's own error to
 * handleErrorResponse, which fills missing titles and descriptions from getErrorTitle and
 * getErrorMessage before calling onError. Static helpers register a push token, store profile
 * details in shared preferences and clear login state.
 */
package app.account.request;

import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.media.session.p_2;
import android.util.Log;

import app.account.UserAccount;
import app.account.ui.UserProfile;
import app.api.base.CallbackAdapter;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api.callback.PlatformHandler;
import app.api.module.AppHelper;
import app.api3.ApiError;
import app.club.AppSettings;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AppInstallationUpdater;
import com.albelix.utils.MessagingManager;
import com.albelix.videoPlayer.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountRequest extends ServerlessRequest {
    // 0 login, 1 stream info, 2 profile, 3 login validation, 4 account deletion confirmation, other: user sync
    public final int type;
    /**
     * Meaning depends on type: the password for 0, an optional stream id for 1, the profile id for
     * 2, the token header for 3, the userid header for 4, and the user/sync path suffix for any
     * other type. Type 1 reads its length, so it must not be null there.
     */
    public String   argument;
    /** Type 4: the provider id sent as the "providerId" body field. */
    public String   userId;

    /**
     * Login request (type 0, POST). The caller sets argument to the password, and in
     * handleSuccessResponse it is written into the reply as "password".
     */
    public AccountRequest(ServerlessCallback listener) {
        super(listener);

        type = 0;
        httpMethod = "POST";
    }

    /**
     * Type 2 gets GET with one auth type, type 5 gets POST with another, and every other value
     * gets plain GET. Types 3 and 4 built through this constructor therefore stay GET with no auth
     * type, unlike their dedicated constructors.
     */
    public AccountRequest(int type, String arg, ServerlessCallback listener) {
        super(listener);

        this.type = type;
        argument = arg;

        switch (type) {
            case 2:
                httpMethod = "GET";
                authType   = "MFA1010";
                break;

            case 5:
                httpMethod = "POST";
                authType   = "MFA1008";
                break;

            default:
                httpMethod = "GET";
                break;
        }
    }

    /**
     * Type 4 account deletion confirmation: when prepare runs, providerToken becomes the userid
     * header and kind becomes the providerId body field.
     */
    public AccountRequest(String providerToken, String kind, ServerlessCallback listener) {
        super(listener);

        type       = 4;
        argument   = providerToken;
        userId     = kind;
        httpMethod = "POST";
    }

    /**
     * Type 3 login validation: prepare sends extId as the token header.
     */
    public AccountRequest(String extId, ServerlessCallback listener) {
        super(listener);

        type           = 3;
        argument       = extId;
        httpMethod     = "POST";
        authType       = "MFA1015";
    }

    /** Puts value into the body under key. */
    public final void addParam(Object value, String key) {
        putBodyParam(value, key);
    }

    /** Sends key: value as a header, as the provider and token headers go. */
    public final void putParam(String key, String value) {
        putHeader(key, value);
    }

    private void cleanup() {
    }

    private void release() {
    }

    @Override
    public void prepare() {
        // Types 0 and 1 add no headers or body fields here.
        switch (type) {
            case 0:
            case 1:
                break;

            case 2:
                // Provider headers are added only when a session account exists; without one the
                // request goes out without them.
                final UserAccount userAccount = UserAccount.findBySession();
                if (userAccount != null) {
                    putHeader("providertype", userAccount.getProviderName());
                    putHeader("providerid",   userAccount.getLocalId());
                }

                break;

            case 3:
                // accountId goes into the body only when non-empty; getAccountId must return a
                // non-null string here, since its length is read.
                String localAccountId = AppSettings.getAccountId();
                if (localAccountId.length() > 0) {
                    putBodyParam(localAccountId, "accountId");
                }

                putHeader("token", argument);

                // The appInstallations body field is a one-element array describing this device. A
                // JSONException while building it is logged and the field is left out.
                try {
                    JSONArray arr  = new JSONArray();
                    JSONObject obj = new JSONObject();

                    obj.put("activePushARN",       AppSettings.getInstance().getEndpointArn());
                    obj.put("deviceName",          Build.MODEL);
                    obj.put("appInstallationId",   AppSettings.getInstallationId());
                    arr.put(obj);

                    putBodyParam(arr, "appInstallations");
                } catch (JSONException e) {
                    Log.e("JSONException", e.getMessage());
                }

                break;

            case 4:
                putHeader("userid", argument);
                putBodyParam(userId, "providerId");
                break;

            default:
                // Any other type, including 5, sends a JSON content type and, when a session
                // account exists, its provider type.
                putHeader("Content-Type", "application/json");
                final UserAccount account = UserAccount.findBySession();
                if (account != null) {
                    putHeader("providertype", account.getProviderName());
                }

                break;
        }
    }

    @Override
    public String getPath() {
        switch (type) {
            case 0:
                return "cockpit/login";

            case 1:
                // With argument "42" the path is streams/42/info; an empty argument gives
                // streams/info.
                if (argument.length() > 0) {
                    return "streams/" + argument + "/info";
                }

                return "streams/info";

            case 2:
                return "profile/" + argument + "/v2";

            case 3:
                return "user/validate/login";

            case 4:
                return "user/account-delete-confirmation";

            default:
                return "user/sync/" + argument;
        }
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        switch (type) {
            case 0:
                // Type 0 reads and fills this request's own getError(), using its code, rather
                // than the error passed in. Both title and description are overwritten whenever
                // the passed error's code is 1007, and the listener receives the passed error.
                if (listener != null) {
                    if (!getError().hasError() || error.getCode() == 1007)
                        getError().setError(getErrorTitle(getError().getCode()));

                    if (!getError().hasDescription() || error.getCode() == 1007)
                        getError().setDescription(getErrorMessage(getError().getCode()));

                    listener.onError(this, error);
                }

                break;

            // Type 1 forwards the error unchanged.
            case 1:
                if (listener != null) {
                    listener.onError(this, error);
                }

                break;

            case 2:
                if (listener != null) {
                    // When the server gave no title or description, they are derived from the
                    // error code through getErrorTitle and getErrorMessage.
                    if (!error.hasError())
                        error.setError(getErrorTitle(error.getCode()));

                    if (!error.hasDescription())
                        error.setDescription(getErrorMessage(error.getCode()));

                    listener.onError(this, error);
                }

                break;

            case 3:
                if (listener != null) {
                    if (!error.hasError())
                        error.setError(getErrorTitle(error.getCode()));

                    if (!error.hasDescription())
                        error.setDescription(getErrorMessage(error.getCode()));

                    listener.onError(this, error);
                }

                break;

            case 4:
                if (listener != null) {
                    if (!error.hasError())
                        error.setError(getErrorTitle(error.getCode()));

                    if (!error.hasDescription())
                        error.setDescription(getErrorMessage(error.getCode()));

                    // These null checks run after the code-based fill and supply fixed reset
                    // strings if either value is still null.
                    if (error.getError() == null)
                        error.setError(App.getContext().getString(R.string.resetError));

                    if (error.getDescription() == null)
                        error.setDescription(App.getContext().getString(R.string.PasswordResetRequestNoError));

                    listener.onError(this, error);
                }

                break;

            default:
                if (listener != null) {
                    if (!error.hasError())
                        error.setError(error.getError());

                    if (!error.hasDescription())
                        error.setDescription(error.getDescription());

                    // Except for codes 1002 and 1003 the description is always replaced; for
                    // example, code 1004 on a type 5 request gets the default network failure text
                    // from getErrorMessage.
                    if (error.getCode() != 1002 && error.getCode() != 1003)
                        error.setDescription(getErrorMessage(error.getCode()));

                    listener.onError(this, error);
                }

                break;
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject json) {
        // Types 0 to 4 run the base handler first; the default branch skips it.
        switch (type) {
            case 0:
                super.handleSuccessResponse(json);

                UserProfile profile;
                boolean     success;

                try {
                    // getString throws JSONException when "id" is absent, which ends as error
                    // 1004. Otherwise argument is stored as "password" in the reply before the
                    // reply is passed to Trainer.updateLocalStore.
                    if (json.getString("id") != null)
                        json.put("password", argument);

                    Trainer.updateLocalStore(json);
                    success = true;

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    success = false;

                } catch (NullPointerException ex) {
                    ex.printStackTrace();

                    success = false;
                }

                if (success) {
                    if (listener != null) {
                        // The request itself is the result object for type 0.
                        listener.onSuccess(this, this);
                    }
                } else {
                    // Failure is reported through handleErrorResponse with code 1004, which for
                    // type 0 gives the password mismatch message and, when no title is set, the
                    // network failure title.
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                }

                break;

            case 1:
                super.handleSuccessResponse(json);

                final Stream stream = new Stream(json);
                // A stream with no id counts as an unusable reply.
                if (stream.getId() == null) {
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                } else if (listener != null) {
                    listener.onSuccess(this, stream);
                }

                break;

            case 2:
                super.handleSuccessResponse(json);

                try {
                    profile = new UserProfile(json);
                    success = true;

                    // The logged-in status is set from the guest flag before accounts is read. A
                    // null accounts list throws inside the try and is reported as error 1004, and
                    // user info is saved only when accounts is non-empty.
                    AppSettings.getInstance().setLoggedInStatus(AppSettings.getAccountId(), profile.guestUser);

                    if (!profile.accounts.isEmpty()) {
                        saveUserInfo(profile);
                    }
                } catch (Throwable ex) {
                    Log.e("My App", "Could not parse malformed JSON");

                    profile = null;
                    success = false;
                }
                // With no listener nothing is reported, on success or failure.
                if (success && listener != null) {
                    listener.onSuccess(this, profile);
                } else {
                    if (listener != null) {
                        getError().setCode(1004);
                        handleErrorResponse(getError());
                    }
                }

                break;

            case 3:
                // The success and error checks below test this copy of listener, taken before the
                // base handler runs.
                final ServerlessCallback registerListener = listener;

                super.handleSuccessResponse(json);

                // The saved record gets provider type mf and the reply's id as userId, even when
                // no account id is known.
                UserAccount user = new UserAccount();

                try {
                    final String id = json.getString("id");
                    String accountId = AppSettings.getAccountId();

                    // With account id "123", accountId becomes "123" and providerId "mf-123". A null
                    // or empty id leaves both unset.
                    if (accountId != null && accountId.length() > 0) {
                        user.accountId = accountId;
                        user.providerId = "mf-" + accountId;
                    }

                    user.userId = id;

                    user.providerType = "mf";
                    user.save();

                    success = true;

                } catch (JSONException ex) {
                    ex.printStackTrace();

                    success = false;

                } catch (NullPointerException ex) {
                    ex.printStackTrace();

                    success = false;
                }

                if (success && registerListener != null) {
                    registerListener.onSuccess(this, user);
                } else {
                    if (registerListener != null) {
                        getError().setCode(1004);
                        handleErrorResponse(getError());
                    }
                }

                break;

            case 4:
                super.handleSuccessResponse(json);

                if (listener != null) {
                    listener.onSuccess(this, this);
                }

                break;

            default:
                // Other types do no parsing and return the request itself. With no listener the
                // code is set to 1004, but handleErrorResponse also needs a listener, so nothing
                // is reported.
                if (listener != null) {
                    listener.onSuccess(this, this);
                } else {
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                }

                break;
        }
    }

    /**
     * Chooses a localized message by request type, and for types 0 and 4 also by code, where
     * unknown codes fall back to the 1004 text. For example, type 4 with code 1002 returns the
     * no-route description, and types 1 and 5 get the default network failure message.
     */
    public String getErrorMessage(int code) {
        switch (type) {
            case 0:
                switch (code) {
                    case 1002:
                        return App.instance.getString(R.string.accountNotConfigured);

                    case 1004:
                        return App.instance.getString(R.string.userPasswordMismatchError);

                    case 1007:
                        return App.instance.getString(R.string.FacebookProviderConflict);

                    default:
                        return App.instance.getString(R.string.userPasswordMismatchError);
                }

            case 4:
                switch (code) {
                    case 1002:
                        return App.getContext().getString(R.string.defaultNoRouteDescription);

                    case 1004:
                        return App.getContext().getString(R.string.resetToEmailFailed);

                    case 1007:
                        return App.getContext().getString(R.string.FacebookProviderConflictResetPassword);

                    default:
                        return App.getContext().getString(R.string.resetToEmailFailed);
                }

            case 3:
                return App.getContext().getString(R.string.pushNetworkConnectionFailed);

            case 2:
                return App.instance.getString(R.string.PasswordResetRequestNoError);

            default:
                return App.instance.getString(R.string.defaultNetworkConnectionFailed);
        }
    }

    /**
     * Types 2 and 3 have one fixed title each. Type 0 and every other type choose by code and fall
     * back to the 1004 title, so type 4 with code 1007 returns the reset-request error title.
     */
    public String getErrorTitle(int code) {
        switch (type) {
            case 0:
                switch (code) {
                    case 1002:
                        return App.instance.getString(R.string.pushMessageTitle);

                    case 1004:
                        return App.instance.getString(R.string.networkConnectionFailed);

                    case 1007:
                        return App.instance.getString(R.string.PasswordResetRequestError);

                    default:
                        return App.instance.getString(R.string.networkConnectionFailed);
                }

            case 3:
                return App.getContext().getString(R.string.pushNetworkConnectionFailedTitle);

            case 2:
                return App.instance.getString(R.string.resetError);

            default:
                switch (code) {
                    case 1002:
                        return App.getContext().getString(R.string.defaultRouteError);

                    case 1004:
                        return App.getContext().getString(R.string.resetErrorTitle);

                    case 1007:
                        return App.getContext().getString(R.string.PasswordResetRequestErrorTitle);

                    default:
                        return App.getContext().getString(R.string.resetErrorTitle);
                }
        }
    }

    /**
     * Without a cached user this does nothing. Otherwise it sends a type 2 request to that user's
     * profile path with pushId as the token header, and the AppHelper callback receives the
     * outcome.
     */
    public static void registerPushToken(String pushId) {
        UserAccount user = AppSettings.getInstance().getCachedSettings();
        if (user == null) {
            return;
        }

        ServerlessRequest pushRequest = new AccountRequest(2, user.getUserId(), new AppHelper(23));
        pushRequest.putHeader("token", pushId);
        pushRequest.execute();
    }

    public static void saveUserInfo(UserProfile profile) {
        try {
            p_2      displayInfo = profile.displayInfo;
            JSONObject localData = new JSONObject();
            // Only the first account is stored, as email and externalId, with empty strings for
            // nulls; with no accounts only an empty externalId is written.
            if (profile.accounts != null && !profile.accounts.isEmpty()) {
                localData.put("email", profile.accounts.get(0).primary != null ? profile.accounts.get(0).primary : "");
                localData.put("externalId", profile.accounts.get(0).secondary != null ? profile.accounts.get(0).secondary : "");
            } else {
                localData.put("externalId", "");
            }
            if (displayInfo != null) {
                // The display references are cast to String, so they must hold strings or be null;
                // both keys are skipped when displayInfo is null.
                localData.put("userName", ((String) displayInfo.primaryRef) != null ? (String) displayInfo.primaryRef : "");
                localData.put("initials", ((String) displayInfo.secondaryRef) != null ? ((String) displayInfo.secondaryRef) : "");
            }
            String accountId = AppSettings.getAccountId();
            // Nothing is stored without an account id. For id "123" the JSON is committed
            // synchronously under SHARED_PREFERENCE_WEB_USER_INFO_123, then the sync time in whole
            // seconds is written asynchronously with apply.
            if (accountId != null) {
                AppSettings settings = AppSettings.getInstance();
                settings
                        .getEditor()
                        .putString("SHARED_PREFERENCE_WEB_USER_INFO_" + accountId, localData.toString())
                        .commit();
                SharedPreferences.Editor editor = settings.getEditor();
                editor.putLong(settings.lastUserSyncKey, System.currentTimeMillis() / 1000L);
                editor.apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears stored credentials, the cached user and installation state, marks the app logged out
     * and starts MessagingManager's background sync. It then clears the account's logged-in flag
     * when an account id exists, and removes the last-sync time.
     */
    public static void logout() {
        PlatformHandler.getInstance().clearCredentials();
        CallbackAdapter.getInstance().subscribe();

        AppSettings.getInstance().cachedSettings = null;
        AppSettings.setLoggedOut(true);
        AppInstallationUpdater.reset();
        MessagingManager.getInstance().startBackgroundSync();
        if(AppSettings.getAccountId() != null){
            AppSettings.getInstance().setLoggedInStatus(AppSettings.getAccountId(), false);
        }
        AppSettings settings = AppSettings.getInstance();
        SharedPreferences.Editor editor = settings.getEditor();
        editor.remove(settings.lastUserSyncKey);
        editor.apply();
    }
}
