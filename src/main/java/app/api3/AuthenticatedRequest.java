/*
 * Adds bearer-token authentication and shared body parameters to BaseRequest. execute reads the
 * stored anonymous token and uses it only while its JWT exp is more than 60 seconds ahead.
 * Otherwise it starts an AnonymousAuthRequest through retryLogin instead of sending.
 * handleException reacts to code 1007, which BaseRequest sets for HTTP 401 and 403, by starting
 * another login. retryCount is shared by both paths and limits each request object to two logins.
 */
package app.api3;

import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnonymousAuthRequest;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DispatchingCallback;
import com.albelix.utils.PushRegistrationRequest;

import app.api.module.AppHelper;
import app.club.AppSettings;
import app.http.HttpResponse;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public abstract class AuthenticatedRequest extends BaseRequest {
    /**
     * When false, execute skips the token check and sends without an Authorization header.
     */
    public boolean requiresAuth = true;
    /**
     * Counts the logins retryLogin has started; once it reaches 2, later calls report error 1012
     * instead.
     */
    public int retryCount = 0;

    public AuthenticatedRequest(Callback callback) {
        super(null, callback);
    }

    @Override
    public void handleException(IOException e, HttpResponse response) {
        super.handleException(e, response);
        if (getError().getCode() == 1007) {
            // The flag is read before retryLogin raises the count. At retryCount 1 a login starts
            // (count becomes 2) and the 1007 error is still reported below. At 2, retryLogin has
            // already reported 1012, so returning avoids a second notifyFailure.
            boolean retryExceeded = retryCount > 1;
            retryLogin();
            if (retryExceeded) {
                return;
            }
        }
        notifyFailure(getError());
    }

    @Override
    public final void execute() {
        String authToken = null;
        if (!(this instanceof AnonymousAuthRequest) && requiresAuth) {
            if (AppSettings.getInstance().decryptAnonymousToken() != null) {
                try {
                    JSONObject authTokenPayload = new JSONObject(AppUtils.decodeJwtPayload(AppSettings.getInstance().decryptAnonymousToken()));
                    // Expiry is moved 60 seconds earlier so a token about to lapse is not sent:
                    // with exp 1000 and now 950 seconds, 940 is not after 950 and the token is
                    // dropped.
                    long authTokenExp = authTokenPayload.getLong("exp") - 60;
                    Date now = new Date();
                    if (authTokenExp > (now.getTime() / 1000)) {
                        authToken = AppSettings.getInstance().decryptAnonymousToken();
                    }
                } catch (Exception e) {
                    // Any decoding failure or missing exp leaves authToken null, which leads to a
                    // login below.
                    e.printStackTrace();
                }
            }

            // Push registration fails at once with 1007 rather than triggering a login; every
            // other request starts a login and returns without being sent.
            if (authToken == null && this instanceof PushRegistrationRequest) {
                getError().setCode(1007);
                notifyFailure(getError());
                return;
            } else if (authToken == null) {
                retryLogin();
                return;
            }
        }
        // An AnonymousAuthRequest never gets a token above, so it reaches super.execute only with
        // requiresAuth false; with it true, it fails here with 1007.
        if (authToken != null && requiresAuth) {
            addHeader("Authorization", "Bearer " + authToken);
        } else if (authToken == null && requiresAuth) {
            getError().setCode(1007);
            notifyFailure(getError());
            return;
        }
        super.execute();
    }

    @Override
    public void addCommonParams() {
        // Makes BaseRequest nest JSON POST and PATCH bodies under data; GET ignores this and sends
        // these keys as query parameters.
        wrapperKey = "data";
        putInt2(AppSettings.getInstance().getDefaultClubId(), "c");
        putString2("locale", Locale.getDefault().toString());
        String selectedLanguage = AppSettings.getInstance().getSelectedLanguage();
        if (selectedLanguage != null) {
            // This runs inside BaseRequest.execute before the header map is copied, so this header
            // is sent.
            addHeader("language", selectedLanguage);
        }
        // An AppHelper is built for App.instance before the static AppHelper.sDeviceId is read;
        // the instance is not kept.
        new AppHelper(App.instance);
        putString2("uid", AppHelper.sDeviceId.toString());
        putString2("app", AppSettings.getAppId());
        putString2("appId", AppSettings.getAppId());
        putString2("appid", AppSettings.getAppId());
        putString2("appInstallationId", AppSettings.getInstance().getAppInstallationId());
        putString2("appver", App.instance.getVersionCode());
    }

    public final void retryLogin() {
        // Counts 0 and 1 each start a login; from 2 on, the request fails with 1012 and the
        // retry-exceeded texts.
        if (retryCount > 1) {
            getError().setCode(1012);
            getError().setError(App.instance.getResources().getString(R.string.api_error_title_retry_exceeded));
            getError().setDescription(App.instance.getResources().getString(R.string.api_error_desc_retry_exceeded));
            getError().setTokenRetryCountExceededClient();
            notifyFailure(getError());
            return;
        }
        retryCount++;
        // This request is handed to the login's DispatchingCallback; retryLogin does not resend it
        // itself.
        AnonymousAuthRequest authRequest = new AnonymousAuthRequest(new DispatchingCallback(20, this));
        authRequest.execute();
    }
}
