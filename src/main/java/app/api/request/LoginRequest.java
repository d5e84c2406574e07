/*
 * Handles two kinds of response by mode: mode 0 validates a login and yields a UserAccount, and
 * any other mode reads a profile response and yields a CreditsModel. handleSuccessResponse
 * inspects responseDocType to decide between success and failure, fills ApiError with codes and
 * texts, and sends failures to notifyFailure. notifyFailure adds mode-specific default texts
 * before calling onFailure2. Both methods work on the object from getError(), so texts set while
 * parsing carry through to the failure report.
 */
package app.api.request;

import app.api3.ApiError;
import app.api3.Callback;
import app.booking3.ApiRequest;
import app.account.UserAccount;
import app.club.AppSettings;

import com.albelix.gsClass.modal.CreditsModel;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import io.realm.j_2;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginRequest extends ApiRequest {
    public final int mode;

    public LoginRequest(Callback callback, int mode) {
        super(callback);

        this.mode = mode;
        // Any mode other than 1 targets the login-validation endpoint with authMode 0. Mode 1
        // keeps whatever url and authMode the base constructor set.
        switch (mode) {
            default: {
                url = j_2.i(AppSettings.getInstance().getGsApi(), "/api/validateLogin");
                authMode = 0;
                break;
            }
            case 1: {
                break;
            }
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        switch (mode) {
            case 0:

                UserAccount account = null;
                boolean success = false;

                try {
                    apiVersion = response.optString("");

                    if (apiVersion.isEmpty()) {
                        apiVersion = response.optString("");
                    }

                    // The server answered, so the status is recorded as 200 even when the body
                    // turns out to be an ERROR_RESPONSE.
                    getError().setHttpStatusCode(HttpURLConnection.HTTP_OK);

                    if (response.optString("responseDocType").equals("VALIDATE_LOGIN_RESPONSE")) {
                        success = true;

                        account = UserAccount.fromIdentityJson(response);
                    } else if (response.optString("responseDocType").equals("ERROR_RESPONSE")) {

                        // getString throws when errorCode is absent, and the catch below then
                        // skips the rest of this block. In that case code 1007 and the server
                        // texts are never set, and notifyFailure supplies generic texts.
                        String errorCode = response.getString("errorCode");//errorCode

                        getError().setCode(1007);
                        getError().setServerSideErrorCode(errorCode);


                        String errorTitle = response.optString("errorTitle");
                        String errorDescription = response.optString("errorDescription");

                        getError().setError(errorTitle);
                        getError().setDescription(errorDescription);

                        // Defaults for a rejected login apply only where hasError or
                        // hasDescription reports nothing from the server.
                        if (errorCode.equals("INVALID_LOGIN")) {
                            if (!getError().hasError()) {
                                getError().setError(App.instance.getString(R.string.message_login_errorTitle));
                            }
                            if (!getError().hasDescription()) {
                                getError().setDescription(App.instance.getString(R.string.message_login_errorMessage));
                            }
                        }
                    }
                } catch (JSONException | NullPointerException ex) {

                }

                // Any other responseDocType, or an exception, ends here as a failure with the raw
                // body attached for the caller.
                if (success) {
                    callback.onSuccess(this, account);
                } else if (callback != null) {
                    getError().setResponseBody(response.toString());

                    notifyFailure(getError());
                }

                break;
            default: {
                // Only the profile branch runs the base success handling.
                super.handleSuccessResponse(response);

                CreditsModel creditsModel = null;
                try {
                    String type = response.getString("responseDocType");

                    if (type.equals("GETPROFILE_RESPONSE")) {
                        creditsModel = new CreditsModel(response);
                    }
                } catch (JSONException | NullPointerException ex) {

                }

                // Anything but a GETPROFILE_RESPONSE that parsed becomes failure code 1005 with
                // generic task texts, and these overwrite any texts already present.
                if (creditsModel == null) {
                    getError().setCode(1005);
                    getError().setError(App.instance.getString(R.string.api_result_task_title_text));
                    getError().setDescription(App.instance.getString(R.string.api_result_task_sub_title_text_2));
                    notifyFailure(getError());
                } else if (callback != null) {
                    callback.onSuccess(this, creditsModel);
                }

                break;
            }
        }
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        switch (mode) {
            case 0:
                if (callback != null) {
                    // Defaults are written into getError(), not into the passed apiError. The two
                    // are the same object when this is called from handleSuccessResponse.
                    if (!getError().hasError()) {
                        getError().setError(App.instance.getString(R.string.api_login_error_title));
                    }
                    if (!getError().hasDescription()) {
                        getError().setDescription(App.instance.getString(R.string.message_login_unknownErrorMessage));
                    }
                    callback.onFailure2(this, apiError);
                }
                break;
            default:
                if (callback != null) {
                    callback.onFailure2(this, apiError);
                }

                break;
        }
    }
}
