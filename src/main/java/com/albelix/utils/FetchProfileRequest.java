/*
 * Posts a profile fetch for userCode and, on success, saves a UserAccount from the returned user
 * object and stores any external identity and profile username on the request. It then calls
 * AccountRequest.logout and registers an empty push token. The listener's onSuccess gets this
 * request as the result, so callers read username, userId and externalId from it; failures go to
 * handleErrorResponse, which fills in default title and description text.
 */
package com.albelix.utils;

import com.albelix.myfitapplib.R;
import app.account.UserAccount;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.account.request.AccountRequest;
import app.club.AppSettings;

import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public final class FetchProfileRequest extends ServerlessRequest {
    public String username = null;
    public String userCode;

    public String externalId = null;

    public FetchProfileRequest(ServerlessCallback callback) {
        super(callback);
    }

    @Override
    public final void prepare() {
        putHeader("Content-Type", "application/json");

        httpMethod = "POST";
        putBodyParam(true, "fetchProfile");
    }

    @Override
    public final String getPath() {
        // userCode is concatenated as is, so a null value yields the path user/code/null.
        return "user/code/" + userCode;
    }

    @Override
    public final void handleErrorResponse(ApiError error) {
        if (listener != null) {
            // Defaults are applied only where the server error lacks a title or description, and
            // nothing is reported without a listener.
            if(!error.hasError())
                error.setError(error.getCode()==1008
                        ? App.instance.getString(R.string.api_error_title_default)
                        : App.instance.getString(R.string.api_error_title_default));
            if(!error.hasDescription())
                error.setDescription(error.getCode()==1008
                        ? App.instance.getString(R.string.api_error_desc_default)
                        : App.instance.getString(R.string.api_error_desc_default));
            listener.onError(this, error);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        boolean loadingError = false;
        UserAccount account = new UserAccount();

        try {

            JSONObject jsonObject;
            jsonObject = response.getJSONObject("user");

            String store = jsonObject.getString("id");
            // loadingError turns true only after user.id has been read, and true is the success
            // condition checked at the end.
            loadingError = true;
            if (store != null) {
                String token = jsonObject.getString("id");
                String accountId = AppSettings.getAccountId();
                if (accountId != null && accountId.length() > 0) {
                    account.accountId = accountId;
                    // Example: stored account id "7" gives providerId "mf-7"; without an account
                    // id, neither field is set here.
                    account.providerId = "mf-".concat(accountId);
                }
                account.token = token;
                account.providerType = "mf";
                account.save();

                try {
                    // optString gives an empty string for a missing key; a missing
                    // externalIdentity or profile object throws, is swallowed, and leaves the
                    // fields unchanged.
                    if (jsonObject.getJSONObject("externalIdentity") != null) {
                        JSONObject externelJsonObject = jsonObject.getJSONObject("externalIdentity");
                        this.userId = externelJsonObject.optString("providerId");
                        this.externalId = externelJsonObject.optString("id");
                    }
                } catch (Exception e) {
                }

                try {
                    if (jsonObject.getJSONObject("profile") != null) {
                        JSONObject profileJsonObject = jsonObject.getJSONObject("profile");
                        this.username = profileJsonObject.optString("username");
                    }
                } catch (Exception e) {
                }
            }

            // Reached only when user and user.id parsed, since a JSONException before this point
            // jumps to the catch.
            AccountRequest.logout();
            AccountRequest.registerPushToken("");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a listener, a failed parse is reported as error code 1004 through
        // handleErrorResponse.
        if (!loadingError || listener == null) {
            if(listener != null) {
                getError().setCode(1004);
                handleErrorResponse(getError());
            }
        }else {
            listener.onSuccess(this,this);
        }
    }

}
