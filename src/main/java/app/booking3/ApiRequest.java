/*
 * Adds authentication and error handling on top of the base request class that the booking
 * requests extend. execute picks credentials before it hands off to the base execute. It uses the
 * stored JWT for userKey when the "ACCEPT_JWT_TOKEN" preference is on and the token is still
 * valid. Otherwise, when authMode is nonzero, it sends user and pw headers. If the preference is
 * on but no usable token exists, execute fires a TokenRequest, whose callback wraps this request,
 * and returns without sending. handleSuccessResponse turns an ERROR_RESPONSE document into error
 * codes that subclasses check before they parse, and the two build methods fill analytics
 * recorders.
 */
package app.booking3;

import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.account.UserAccount;
import app.dispatch4.ActivityHolder;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateParser;
import com.albelix.utils.EventSourceType;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpResponse;

public abstract class ApiRequest extends app.api3.ApiRequest {

    /**
     * Provider id used to look up the UserAccount; while it is null the JWT step in execute is
     * skipped entirely.
     */
    public String userKey = null;
    public String apiVersion;
    public Long tokenExpiry;
    /**
     * 0 sends no credentials; 1 also fails with 1007 when no account exists and allowAnonymous is
     * false; any nonzero value sends user and pw headers when no JWT is used.
     */
    public int authMode = 0;

    public final String authTypePrivateToken = "GSPrivateToken";
    public final String authTypePassword = "GSUserPassword";
    public boolean allowAnonymous = false;
    /**
     * Starts as anonymous and is switched to one of the two constants in execute;
     * buildRequestEvent reports whichever value it holds at that point.
     */
    public String authType = "GSAnonymous";
    /**
     * Counts token requests started by this instance: at 0 and at 1 a TokenRequest is fired, and
     * at 2 the request fails with 1012, so at most two are started per instance.
     */
    public int retryCount = 0;


    public ApiRequest(Callback callback) {
        super(null, callback);
    }

    @Override
    public final void handleException(IOException error, HttpResponse response) {
        super.handleException(error, response);
        notifyFailure(getError());
    }

    @Override
    public final void putInt(int value, String key) {
        // Every int parameter goes through putInt2, and final keeps subclasses from changing that
        // route.
        putInt2(value, key);
    }

    public final void execute() {

        String jwtToken = null;
        // TokenRequest is excluded so that fetching a token never itself waits on a token.
        if (!(this instanceof TokenRequest) && userKey != null) {
            UserAccount memberUserM = UserAccount.findByProviderId(userKey);
            if (memberUserM != null) {

                if (memberUserM.getTokenValue() !=null) {
                    try {
                        String currentTokenValue = memberUserM.getTokenValue();
                        // The payload's "exp" is in seconds, so the millisecond clock is divided
                        // by 1000. Any decode or parse failure is printed and leaves jwtToken
                        // null, which sends the flow into the retry branch below.
                        String mResponse = AppUtils.decodeJwtPayload(currentTokenValue);
                        JSONObject jsonObject = new JSONObject(mResponse);
                        // Example: with exp 1000 the token is used while now is at most 939
                        // seconds, because 940 > 939, and it is rejected from 940 on.
                        long tokenExp = jsonObject.getLong("exp");
                        // the token is only used while it stays valid for at least another minute
                        if (tokenExp - 60 > new Date().getTime() / 1000) {
                            jwtToken = memberUserM.getTokenValue();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (ThemeStyle.getGsStyle().getPreferences().getBoolean("ACCEPT_JWT_TOKEN", false)) {

                    if (jwtToken == null) {
                        //Attempting to call token request before exceeding the retry limit
                        if (retryCount <= 1)
                        {
                            retryCount++;
                            // The new request gets the same userKey so it loads the same account's
                            // credentials. retryCount lives on this instance, so the limit only
                            // holds across repeated execute calls on this same object.
                            ApiRequest r2 = new TokenRequest(new ActivityHolder(12, this));
                            r2.userKey = userKey;
                            r2.execute();
                        }
                        else
                        {
                            // Once the limit is passed, the request fails with 1012 and
                            // token-specific texts, and the retry-exceeded flag is set on the
                            // error.
                            getError().setCode(1012);
                            getError().setError(App.instance.getResources().getString(R.string.title_token_invalid));
                            getError().setDescription(App.instance.getResources().getString(R.string.desc_token_retry_exhausted));
                            getError().setTokenRetryCountExceededClient();
                            notifyFailure(getError());
                        }
                        // Both branches return, so the base execute is never reached while the
                        // preference is on and no valid token was found.
                        return;
                    }
                }
            }
        }

        // In mode 1 a missing account fails the request before anything is sent, unless anonymous
        // use is allowed.
        if (authMode == 1) {
            UserAccount memberUserM = UserAccount.findByProviderId(userKey);
            if (memberUserM == null && !allowAnonymous) {
                getError().setCode(1007);
                notifyFailure(getError());
                return;
            }
        }

        // A valid JWT takes precedence over the password headers, and authType records which of
        // the two was used.
        if (ThemeStyle.getGsStyle().getPreferences().getBoolean("ACCEPT_JWT_TOKEN", false) && jwtToken != null) {
            addHeader("Authorisation", "Bearer " + jwtToken);
            authType = authTypePrivateToken;
        } else {
            // The headers are added only if the account exists, but authType is set to password
            // either way.
            if (authMode != 0) {
                UserAccount memberUserM = UserAccount.findByProviderId(userKey);
                if (memberUserM != null) {
                    addHeader("user", memberUserM.getEmail());
                    addHeader("pw", memberUserM.getPhone());
                }
                authType = authTypePassword;
            }
        }
        super.execute();
    }


    @Override
    public void handleSuccessResponse(JSONObject response) {
        // apiVersion is read first, so it is set even for error documents. A missing key throws
        // JSONException, which is swallowed; the code then stays untouched and subclasses go on to
        // parse.
        try {
            apiVersion = response.getString("apiVer");
            if (response.getString("responseDocType").equals("ERROR_RESPONSE")) {
                String errorCode = response.getString("errorCode");
                getError().setServerSideErrorCode(errorCode);
                if (errorCode.equals("INVALID_LOGIN")) {
                    // The event is built before deleteByProviderId because buildUserEvent looks up
                    // the account to add its ids. The request class name is recorded as the event
                    // source.
                    AnalyticsEventRecorder recorder = buildUserEvent();
                    recorder.putHeadParam(AnalyticsEvent.FORCED_LOGOUT_INITIATED.getValue(), "eventType");
                    recorder.putHeadParam(this.getClass().getSimpleName(), "sourceId");
                    recorder.recordEvent();
                    recorder.flushEvents();
                    getError().setCode(1007);
                    AppUtils.sendIdentityRequest(userKey, null);
                    UserAccount.deleteByProviderId(userKey);
                } else {
                    getError().setCode(1004);
                }
                // Status 200 is stored because the error arrived inside a successful HTTP
                // response. Title and description fall back to empty strings when absent.
                getError().setHttpStatusCode(200);
                getError().setResponseBody(response.toString());
                getError().setError(response.optString("errorTitle"));
                getError().setDescription(response.optString("errorDescription"));

            }
        } catch (JSONException e) {
        } catch (NullPointerException e) {

        }
    }


    @Override
    public void addCommonParams() {
        // The API key comes from shared preferences and is null if it was never stored. The locale
        // is sent in the form "en_US".
        addHeader("AuthenticationKey", AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_GS_API_KEY", null));
        putString("locale", Locale.getDefault().toString());
    }

    public final AnalyticsEventRecorder buildUserEvent() {

        // The member ids are added only when an account exists for userKey; otherwise the event
        // carries just the source type.
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        recorder.putHeadParam(new Integer(EventSourceType.NATURAL.getValue()), "sourceTypeId");
        UserAccount memberUserM = UserAccount.findByProviderId(userKey);
        if (memberUserM != null) {
            recorder.putHeadParam(memberUserM.getUserId(), "externalIdentityId");
            recorder.putHeadParam(memberUserM.getUserId(), "memberId");
        }
        return recorder;
    }

    public final AnalyticsEventRecorder buildRequestEvent(ApiRequest request) {

        AnalyticsEventRecorder recorder = buildUserEvent();
        if (request != null) {
            // Timing and auth data come from the given request, not from this one. tokenExpiry is
            // in seconds, hence the multiplication by 1000 for Date.
            recorder.putApiRequestParam(request.url, "url");
            recorder.putApiRequestParam(request.endTime, "duration");
            recorder.putHeadParam(request.authType, "authType");
            if (request.tokenExpiry != null)
                recorder.putHeadParam(DateParser.formatDate(new Date(request.tokenExpiry * 1000)), "tokenExpiry");
            // For method 1 the body is reported under "body"; for any other method the same field
            // is reported under "params".
            if (request.method == 1) {
                recorder.putApiRequestParam(request.body, "body");
                recorder.putApiRequestParam(null, "params");
            } else {
                recorder.putApiRequestParam(null, "body");
                recorder.putApiRequestParam(request.body, "params");
            }
            recorder.putApiRequestParam(request.apiVersion, "apiVer");

        }
        return recorder;
    }
}
