/*
 * Logs a user in against an external login URL and turns the reply into a UserAccount. Before
 * sending, addCommonParams fills the [UID] and [PWD] placeholders of urlTemplate and makes the
 * result the request URL. A successful reply must carry a Base64 conStr whose decoded text ends in
 * the user id. That id, the request's fields and the current club's account id build the account
 * passed to onSuccess. HTTP errors, exceptions and unusable replies all reach the callback's
 * onFailure2 with a title and description from the es_login string resources.
 */
package app.login2;

import com.albelix.myfitapplib.R;
import android.util.Base64;

import com.albelix.utils.AppUtils;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.AuthenticatedRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpResponse;

public final class LoginRequest extends AuthenticatedRequest {
    /**
     * These fields must be set before execution. urlTemplate and userId are used directly,
     * password is hashed for the URL, and accountId becomes the account's provider id.
     */
    public String accountId;
    public String password;
    public String urlTemplate;
    public String userId;

    @Override
    public final void addCommonParams() {
        // For example, a template ending in /login/[UID]/[PWD] with user id anna becomes
        // /login/anna/ followed by AppUtils.md5Hex of the password. The filled text also replaces
        // urlTemplate, so a later call finds no placeholders left and changes nothing.
        String replace = this.urlTemplate.replace("[UID]", this.userId);
        this.urlTemplate = replace;
        this.url = this.urlTemplate = replace.replace("[PWD]", AppUtils.md5Hex(this.password));
    }

    @Override
    public final void handleException(IOException iOException, HttpResponse httpResponse) {
        // Maps the HTTP status to message resources: 203 no content, 401 unauthorized, 408
        // timeout, 405 not allowed, 406 not acceptable, and any other code the generic
        // login-failed texts. Without a response, no mapping is done.
        if (httpResponse != null) {
            int i = httpResponse.code;
            if (i != 203) {
                if (i != 401) {
                    if (i != 408) {
                        if (i == 405) {
                            getApiError().setError(R.string.es_login_not_allowed_title);
                            getApiError().setDescription(R.string.es_login_not_allowed_description);
                        } else {
                            if (i == 406) {
                                getApiError().setError(R.string.es_login_not_acceptable_title);
                                getApiError().setDescription(R.string.es_login_not_acceptable_description);
                            } else {
                                getApiError().setError(R.string.es_login_failed_title);
                                getApiError().setDescription(R.string.es_login_failed_description);
                            }
                        }
                    } else {
                        getApiError().setError(R.string.es_login_timeout_title);
                        getApiError().setDescription(R.string.es_login_timeout_description);
                    }
                } else {
                    getApiError().setError(R.string.es_login_unauthorized_title);
                    getApiError().setDescription(R.string.es_login_unauthorized_description);
                }
            } else {
                getApiError().setError(R.string.es_login_no_content_title);
                getApiError().setDescription(R.string.es_login_no_content_description);
            }
        }
        // When an error title is present, the base class handles the exception. Otherwise
        // notifyFailure fills in the generic texts and reports directly.
        if (getApiError().getError() != null) {
            super.handleException(iOException, httpResponse);
        } else {
            notifyFailure(getApiError());
        }
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        // A missing title or description falls back to the generic login-failed texts before the
        // callback is told. callback is used without a null check, so it has to be set.
        if (getApiError().getError() == null) {
            getApiError().setError(R.string.es_login_failed_title);
        }
        if (getApiError().getDescription() == null) {
            getApiError().setDescription(R.string.es_login_failed_description);
        }
        this.callback.onFailure2(this, apiError);
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        UserAccount userAccount = null;
        try {
            String string = jSONObject.getString("conStr");
            if (string != null && string.length() > 0) {
                // Flag 0 selects default Base64 decoding.
                byte[] decode = Base64.decode(string, 0);
                String replace;
                try {
                    // URLEncoder escapes every slash and colon, and URI.getPath decodes those
                    // escapes again, so the path is the decoded text itself. For example, a
                    // decoded value ending in /users/42 yields the user id 42.
                    String str = URLEncoder.encode(new String(decode, "UTF-8"), "utf-8");
                    try {
                        // the user id is the last path segment of the decoded connection string
                        String[] split = new URI(str).getPath().split("/");
                        replace = split[split.length - 1];
                    } catch (URISyntaxException e2) {
                        e2.printStackTrace();
                        replace = null;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    replace = null;
                }
                // If no user id could be derived, no account is built and the callback gets the
                // generic failure.
                if (replace != null) {
                    UserAccount userAccount2 = new UserAccount();
                    userAccount2.providerId = this.accountId;
                    userAccount2.phone = this.password;
                    userAccount2.email = this.userId;
                    userAccount2.userId = replace;
                    userAccount2.providerType = "ES";
                    // The raw, still Base64-encoded conStr is kept as the account's token.
                    userAccount2.token = string;
                    Club currentClub = AppSettings.getInstance().getCurrentClub();
                    // The club's account id is copied only when there is a current club that has
                    // one; otherwise accountId stays unset.
                    if (currentClub != null && currentClub.getAccountId() != null) {
                        userAccount2.accountId = currentClub.getAccountId();
                    }
                    userAccount = userAccount2;
                }
            }
        } catch (JSONException e4) {
            e4.printStackTrace();
        }
        Callback callback = this.callback;
        if (callback != null) {
            if (userAccount != null) {
                callback.onSuccess(this, userAccount);
                return;
            }
            getApiError().setError(R.string.es_login_failed_title);
            getApiError().setDescription(R.string.es_login_failed_description);
            callback.onFailure2(this, getApiError());
        }
    }

    public LoginRequest(Callback callback) {
        super(callback);
    }
}
