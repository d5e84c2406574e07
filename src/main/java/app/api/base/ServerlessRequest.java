/*
 * Base for requests to the serverless API. Subclasses fill the method, body, query and headers in
 * prepare(), name the path in getPath(), and handle failures in handleErrorResponse. execute
 * builds an OkHttp request against the private-auth URL from preferences, adds device and account
 * headers, and enqueues it asynchronously, recording the send time. handleResponse maps the HTTP
 * status onto ApiError codes, clears credentials and refreshes the dev token on 401 or 403, and
 * starts an identity request on a forced logout. Body, query and headers are JSONObjects filled
 * through the put methods and read during execute.
 */
package app.api.base;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.account.UserAccount;
import app.api.callback.PlatformHandler;
import app.api3.ApiError;
import app.club.AppSettings;

import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.MultiCallbackHandler;
import com.albelix.utils.SessionCallback;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServerlessRequest {


    /**
     * Fixed at construction and never reassigned.
     */
    public final ServerlessCallback listener;
    /**
     * Compared with equals against the exact uppercase names POST, GET, DELETE and PATCH. Any
     * other value goes out as a GET, OkHttp's default method, without query parameters.
     */
    public String httpMethod = "GET";

    public String path;
    public String requestIdHeader = "requestid";

    /**
     * Used on a forced logout to look the account up by provider id.
     */
    public String userId;

    public String authType = "MFA";

    public long timestamp;
    public Object payload;
    /** Whatever the caller wants carried along with the request (as BaseRequest.tag). */
    public Object tag;
    /**
     * Final, so it is never null, and every DELETE carries it as JSON even when it is just {}.
     */
    public final JSONObject body = new JSONObject();
    public final JSONObject queryParams = new JSONObject();
    public final JSONObject headers = new JSONObject();

    /**
     * Created lazily by getError, so it may be null until the first call.
     */
    public ApiError error = null;
    /**
     * Set just before enqueueing, so duration covers only the network round trip and not request
     * building.
     */
    public long requestTime;
    /** How long the call took, in milliseconds, from requestTime to its answer. */
    public long duration;

    /**
     * handleResponse parses this as JSON on a 401. If it is null or not JSON, the parse throws,
     * the exception is caught, and no forced logout follows.
     */
    public String responseBody;

    public ServerlessRequest( ServerlessCallback listener) {

        this.listener = listener;

    }

    /**
     * The argument order is value, then key. A JSONException, such as one for a NaN or infinite
     * number, is printed and dropped, so the key is simply missing.
     */
    public final void putBodyParam(Object param, String key){
        try {
            body.put(key, param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final  void putHeader(String key, String value){
        try {
            headers.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as putHeader.
     */
    public final void addHeader(String key, String value) {
        putHeader(key, value);
    }

    /**
     * Same as putBodyParam: value first, then key.
     */
    public final void addBodyParam(Object param, String key) {
        putBodyParam(param, key);
    }

    /**
     * Values are turned into strings with toString when the URL is built, so {page: 2} becomes
     * page=2.
     */
    public final void putQueryParam(Object param, String key){

        try {
            queryParams.put(key, param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * prepare() runs first, so the standard headers added below replace any same-named headers a
     * subclass set. Any exception while building ends in handleErrorResponse.
     */
    public void execute() {
        // An alias, not a copy: headers added by putHeader below also appear here and are sent.
        JSONObject headerValuesJson  = headers;

               // prepare must fill the fields before getPath is read, and getPath's result
               // replaces any path set earlier.
               prepare();

        this.path= getPath();



                    OkHttpClient client = null;


                        try {

                            client = App.instance.getApiClient();

                            Request.Builder builder = new Request.Builder();



                                // The base URL comes from preferences, followed by / and the path.
                                // An unset preference yields a string starting with null, which
                                // OkHttp rejects, and the catch below reports it through
                                // handleErrorResponse.
                                builder.url(App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).getString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", null) + "/" + path);

                            UserAccount account = AppSettings.getInstance().getCachedSettings();
                            if (account != null) {
                                String uId = account.getUserId();
                                putHeader("userid", uId);
                                putHeader("serverlessuserid", uId);
                            }


                            // Combines the language with the network country; for example, en and
                            // us give en_US. When the network country is empty, it falls back to
                            // the default locale's string.
                            String countryCode = Locale.getDefault().getLanguage();
                            TelephonyManager telephonyManager = ((TelephonyManager) App.instance.getSystemService(Context.TELEPHONY_SERVICE));
                            String countryCodeValue = telephonyManager.getNetworkCountryIso();
                            String finalLocale = "";
                            if (!countryCode.isEmpty() && countryCodeValue != null && !countryCodeValue.isEmpty()) {
                                finalLocale = countryCode + "_" + countryCodeValue.toUpperCase();
                            } else {
                                finalLocale = Locale.getDefault().toString();
                            }
                             putHeader("locale", finalLocale);
                            putHeader("ostype", "ANDROID");
                            String value1 = AppSettings.getAppId();
                             putHeader("appid", value1);
                            putHeader("appver", App.instance.getVersionName());
                            // The +"" turns the club id into a string, whatever its type.
                            putHeader("clubId", AppSettings.getInstance().getDefaultClubId()+"");
                            putHeader("x-mfa-aid", AppSettings.getInstance().getInstallationId());
                            putHeader("build", App.instance.getVersionCode());
                             // In Android's org.json, putting a null value removes the key, so a
                             // null account id or user id leaves that header out instead of
                             // sending it empty.
                             putHeader("accountId", AppSettings.getInstance().getAccountId());




                            String region = Locale.getDefault().getCountry();

                            if (!region.isEmpty()) {
                                putHeader("region", region);
                            }

                            String language = AppSettings.getInstance().getSelectedLanguage();

                            if (language != null) {
                                putHeader("language", language);
                            }



                                // All headers, from the subclass and the standard set, are copied
                                // onto the builder. A value OkHttp rejects, such as one with
                                // non-ASCII characters, throws IllegalArgumentException, which
                                // bypasses this catch and ends in the outer one.
                                Iterator keys = headerValuesJson.keys();
                                while (keys.hasNext()) {
                                    String key = (String) keys.next();
                                    String value = null;
                                    try {


                                            value = (String) headerValuesJson.get(key);


                                            builder.addHeader(key, value);

                                    } catch (JSONException e) {
                                    }
                                }




                            // POST sends the body as JSON; query params are not added for POST.
                            if (httpMethod.equals("POST")) {

                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), this.body.toString());
                                Log.d("WWWWWWWWW" , this.body.toString());

                                builder.post(body);
                            }else if (httpMethod.equals("GET") && this.queryParams.keys() != null) {

                                Uri.Builder uriBuilder = null;
                                String api = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).getString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", null);
                                if (this.path != null) {
                                    api = api + "/" + this.path;
                                }
                                uriBuilder = Uri.parse(api).buildUpon();


                                keys = this.queryParams.keys();
                                while (keys.hasNext()) {
                                    String key = (String) keys.next();
                                    String value = null;
                                    try {
                                        value = this.queryParams.get(key).toString();
                                        uriBuilder.appendQueryParameter(key, value);
                                    } catch (JSONException e) {
                                    }


                                }

                                builder.url(uriBuilder.build().toString());
                            }


                            // DELETE carries both the query string, built as for GET, and the JSON
                            // body.
                            if (httpMethod.equals("DELETE")) {

                                MediaType JSON = MediaType.parse("application/json; charset=utf-8");

                                RequestBody body = null;
                                if (this.body != null) {
                                    body = RequestBody.create(JSON, this.body.toString());
                                }

                                if (this.queryParams.keys() != null) {

                                    Uri.Builder uriBuilder = null;
                                    String api = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).getString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", null);
                                    if (this.path != null) {
                                        api = api + "/" + this.path;
                                    }
                                    uriBuilder = Uri.parse(api).buildUpon();


                                    keys = this.queryParams.keys();
                                    while (keys.hasNext()) {
                                        String key = (String) keys.next();
                                        String value = null;
                                        try {
                                            value = this.queryParams.get(key).toString();
                                            uriBuilder.appendQueryParameter(key, value);
                                        } catch (JSONException e) {
                                        }


                                    }
                                    builder.url(uriBuilder.build().toString());
                                }
                                builder.method("DELETE", body);


                            }

                            // PATCH sends the body as JSON to the URL set above, without query
                            // params.
                            if (httpMethod.equals("PATCH")) {


                                String patchString = this.body.toString();
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), patchString);

                                builder.method("PATCH", body);


                            }




                            this.requestTime = System.currentTimeMillis();

                            // Enqueued asynchronously, so the handler receives the outcome on an
                            // OkHttp callback thread, not on the caller's thread.
                            client.newCall(builder.build()).enqueue(new MultiCallbackHandler(16, ServerlessRequest.this));

                        } catch (Exception e) {
                            // Any failure while building, including a missing client or URL, goes
                            // to handleErrorResponse with the error as it stands, and nothing is
                            // sent.
                            e.printStackTrace();
                            handleErrorResponse(getError());
                            return;
                        }




    }

    public final void handleResponse(Response response) {
        // Measured from the requestTime that execute sets just before sending.
        duration = System.currentTimeMillis() - requestTime;



                        // A null response leaves the error code unchanged.
                        if(response!=null){
                            int responseCode = response.code();

                            // The raw HTTP status is stored first and kept for codes not mapped
                            // below; e.g. 500 stays 500 and 200 stays 200.
                            this.getError().setCode(responseCode);

                            // 401 and 403 both clear credentials, ask for a new dev token and
                            // become 1007; only a 401 goes on to check for a forced logout.
                            if(responseCode == HttpURLConnection.HTTP_FORBIDDEN || responseCode == HttpURLConnection.HTTP_UNAUTHORIZED){
                                PlatformHandler.getInstance().clearCredentials();

                                CallbackAdapter.getInstance().refreshDevToken();
                                this.getError().setCode(1007);
                                if(responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                    try {
                                        JSONObject errorObj = new JSONObject(this.responseBody);
                                        String errorCode = errorObj.getString("code");
                                        // getString throws when the body has no code field; the
                                        // exception is caught below and the request ends as a
                                        // plain 1007.
                                        if(errorCode.equals("AuthErrorForceLogout")){
                                            AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
                                            analyticsEventRecorder.putHeadParam(AnalyticsEvent.FORCED_LOGOUT_INITIATED.getValue(), "eventType");
                                            analyticsEventRecorder.putHeadParam(this.getClass().getSimpleName(),"sourceId");
                                            analyticsEventRecorder.recordEvent();
                                            analyticsEventRecorder.flushEvents();

                                            // 1013 marks a forced logout; it is not passed on to handleErrorResponse
                                            this.getError().setCode(1013);

                                            // Looks the user up by provider id, falling back to
                                            // the local id of the account findMfUser returns. If
                                            // both lookups fail, the raw userId is sent.
                                            String user = this.userId;

                                            UserAccount account = UserAccount.findByProviderId(user);

                                            if (account == null) {

                                                account = UserAccount.findMfUser();

                                                if(account!=null){
                                                    user = account.getLocalId();
                                                }
                                            }

                                            AppUtils.sendIdentityRequest(user, new SessionCallback(22, this));
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            }else if(responseCode ==  HttpURLConnection.HTTP_BAD_REQUEST){
                                this.getError().setCode(1011);
                            }else if(responseCode == HttpURLConnection.HTTP_NOT_FOUND){
                                this.getError().setCode(1008);
                            }


                        }



        // Every outcome except a forced logout, whatever the status, reaches handleErrorResponse
        // with the code set above.
        if(this.getError().getCode() !=1013){
            handleErrorResponse(this.getError());
        }

    }


    public abstract void prepare();

    public abstract String getPath();

    /**
     * Creates the ApiError on first use and returns the same one afterwards; the check is not
     * synchronized.
     */
    public ApiError getError() {
        if(error ==null){
            error = new ApiError();
        }
        return error;
    }

    public abstract void handleErrorResponse(ApiError error);

    /** Sends the request (as execute does). */
    public void send() {
        execute();
    }

    /** The request's error (the same one getError gives). */
    public ApiError getApiError() {
        return getError();
    }

    /**
     * Only marks the error and does not call handleErrorResponse. An ERROR_RESPONSE with
     * INVALID_LOGIN becomes 1007, the same code as a 401 or 403, and any other error code becomes
     * 1004. A missing title or description becomes an empty string through optString. A body
     * without responseDocType, or a null object, is caught and leaves the error untouched.
     */
    public void handleSuccessResponse(JSONObject jsonObject) {
        try {
            String docType = jsonObject.getString("responseDocType");
            if(docType.equals("ERROR_RESPONSE")){
                String errorCode=jsonObject.getString("errorCode");
                if(errorCode.equals("INVALID_LOGIN")){
                    getError().setCode(1007);
                }else{
                    getError().setCode(1004);
                }

                getError().setError(jsonObject.optString("errorTitle"));
                getError().setDescription(jsonObject.optString("errorDescription"));

            }


        } catch (JSONException e) {

        }catch(NullPointerException e){

        }


    }
}
