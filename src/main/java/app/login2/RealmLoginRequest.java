/*
 * Re-authenticates an account that is already stored. The URL is built as for a normal login, and
 * the reply's conStr is checked against the user id of the account stored for accountId. On a
 * match, the stored account is passed through C_2.x().s, given the new conStr as its token, saved,
 * and handed to onSuccess. Any exception, HTTP error or mismatch ends in onFailure2, with the
 * generic login-failed texts unless the error already carries others.
 */
package app.login2;

import com.albelix.myfitapplib.R;
import android.util.Base64;

import com.albelix.utils.AppUtils;

import io.realm.C_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpResponse;
import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.AuthenticatedRequest;
import app.api3.Callback;

public final class RealmLoginRequest extends AuthenticatedRequest {
    public String accountId;
    public String password;
    public String urlTemplate;
    public String userId;

    @Override
    public final void addCommonParams() {
        // Same placeholder filling as a fresh login: [UID] gets userId and [PWD] gets the md5Hex
        // of password. The result becomes both the template and the URL.
        String replace = this.urlTemplate.replace("[UID]", this.userId);
        this.urlTemplate = replace;
        this.url = this.urlTemplate = replace.replace("[PWD]", AppUtils.md5Hex(this.password));
    }

    @Override
    public final void handleException(IOException iOException, HttpResponse httpResponse) {
        // No status mapping happens here; the exception and response are ignored, and failure is
        // reported only when a callback is set.
        if (this.callback != null) {
            notifyFailure(getApiError());
        }
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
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
        String string = null;
        UserAccount storedAccount = null;
        try {
            string = jSONObject.getString("conStr");
            if (string != null && string.length() > 0) {
                // The user id is derived exactly as in the plain login: Base64 decoding,
                // URL-encoding, then the last segment of the URI path.
                byte[] decode = Base64.decode(string, 0);
                String str2;
                try {
                    String str = URLEncoder.encode(new String(decode, "UTF-8"), "utf-8");
                    try {
                        // the user id is the last path segment of the decoded connection string
                        String[] split = new URI(str).getPath().split("/");
                        str2 = split[split.length - 1];
                    } catch (URISyntaxException e2) {
                        e2.printStackTrace();
                        str2 = null;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    str2 = null;
                }
                if (str2 != null) {
                    // The reply is accepted only when its derived id matches, ignoring case, the
                    // user id of the account stored under accountId; for example, USER42 matches
                    // user42.
                    UserAccount findByProviderId = UserAccount.findByProviderId(this.accountId);
                    if (findByProviderId.getUserId().equalsIgnoreCase(str2)) {
                        storedAccount = findByProviderId;
                    }
                }
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        if (storedAccount != null) {
            try {
                // An exception here is swallowed and leaves userAccount null, which leads to the
                // failure callback below.
                userAccount = (UserAccount) C_2.x().s(storedAccount);
            } catch (Exception e4) {
            }
            if (userAccount != null) {
                try {
                    // The raw conStr becomes the new token. A failure while setting or saving is
                    // swallowed, and success is still reported with the account.
                    userAccount.setToken(string);
                    userAccount.save();
                } catch (Exception e5) {
                }
            }
        }
        Callback callback = this.callback;
        if (callback != null) {
            if (userAccount != null) {
                callback.onSuccess(this, userAccount);
                return;
            }
            // A mismatch, a missing conStr, or an id that cannot be derived all end here with the
            // generic texts.
            getApiError().setError(R.string.es_login_failed_title);
            getApiError().setDescription(R.string.es_login_failed_description);
            callback.onFailure2(this, getApiError());
        }
    }

    public RealmLoginRequest(Callback callback) {
        super(callback);
    }
}
