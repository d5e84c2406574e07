/*
 * Builds and interprets the HTTP calls of the splash flow, with one class serving many endpoints
 * chosen by the integer type fixed at construction. Each constructor sets the type and, for most
 * types, the URL, the method and the first body parameters. addCommonParams then appends per-type
 * extras. On a response, handleSuccessResponse parses the JSON for that type and either hands a
 * model to callback.onSuccess or fills the request's own ApiError and reports it. handleException
 * and notifyFailure also switch on type, deciding which failures reach the callback and which stay
 * silent, and some branches write shared flags such as the sync-status and consent-dirty keys into
 * AppSettings preferences.
 */
package app.splash;

import com.albelix.myfitapplib.R;
import android.content.SharedPreferences;
import android.net.Uri;

import app.api3.ApiError;
import app.api3.AuthenticatedRequest;
import app.api3.Callback;
import app.api.module.AppHelper;
import app.account.AccountDeletionConfig;
import app.account.ProviderConfig;
import app.club.AppSettings;
import app.club.Club;
import app.http.HttpResponse;
import app.status.UpdateStatus;

import com.albelix.gsActivity.entity.IdentityProviderDTO;
import com.albelix.info.Info;
import com.albelix.locationFinder.Location;
import com.albelix.module.LoginSettings;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.news.News;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.ApiResultCode;

import io.realm.j_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest extends AuthenticatedRequest {

    /**
     * Every override switches on this value, so a new type needs consistent cases in
     * handleSuccessResponse, addCommonParams, handleException and notifyFailure. Types without a
     * case fall to each switch's default; for example, type 18 (app config) is parsed as
     * AppSettings.
     */
    public final int type;

    // Network request API calls for Splash module
    public ApiRequest(Callback callback, int rType, char i) {
        // The char and byte parameters are never read; they only select an overload, because a
        // plain (Callback, int) call resolves to the club-info constructor. This overload sets no
        // URL, method or parameters, leaving them to the caller or the superclass.
        super(callback);
        type = rType;
    }

    public ApiRequest(Callback callback, int rType, byte i) {

        super(callback);
        type = rType;
        // Types not listed here, such as 0, use the deep-link info URL, whose response
        // handleSuccessResponse parses as DeepLinkInfo. Only type 7 sets method to 1.
        switch (rType) {
            default:
                url = Preferences.getBaseUrl(App.instance).concat("/proxy/deepLink/info/");
                break;

            case 18:
                url = Preferences.getBaseUrl(App.instance).concat("/proxy/mob/appConfig/");
                // logTag is set only for type 18 here and for type 15 in the club-info
                // constructor.
                logTag = "MFA1001";
                break;

            case 2:
                url = Preferences.getBaseUrl(App.instance).concat("/proxy/gsSettings/config");
                break;

            case 4:
                url = Preferences.getBaseUrl(App.instance).concat("/proxy/endUserIdentity/create");
                // Types 4 and 7 both send the default club id under the key "club"; putInt2 takes
                // the value first and the key second.
                putInt2(AppSettings.getInstance().getDefaultClubId(), "club");
                break;

            case 7:
                // Type 7 is built on the server URL rather than the base URL used by the other
                // types of this constructor.
                url = j_2.i(Preferences.getServerUrl(App.instance), "/AppLogin/log");
                method = 1;
                putInt2(AppSettings.getInstance().getDefaultClubId(), "club");
                break;
        }
    }

    // Requests without a callback
    public ApiRequest(int rType) {

        // With a null callback, the only outcome visible outside is shared state: for type 12, a
        // success clears the consent dirty flag and a failure sets it.
        super(null);
        type = rType;
        switch (rType) {
            default:
                // Every type other than 12 posts to the event-log URL.
                url = Preferences.getBaseUrl(App.instance).concat("/proxy/logEvent/logAppEventV2");
                break;

            case 12:
                url = Preferences.getBaseUrl(App.instance).concat("/proxy/AppInstallation/addSubscription");
                method = 1;
                putString2("appid", AppSettings.getAppId());
                // An AppHelper is created before the static AppHelper.sDeviceId is read, the same
                // order used for type 11 in addCommonParams; calling toString on a null sDeviceId
                // would throw NullPointerException.
                new AppHelper(App.instance);
                putString2("appInstallationId", AppSettings.getInstance().getAppInstallationId());
                putString2("uid", AppHelper.sDeviceId.toString());
                // will set attribute "subscribed" based on user consent value
                if (AppSettings.getInstance().getPreferences().getBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT", false)) {
                    // The consent preference defaults to false, so a device that never stored it
                    // sends subscribed as false.
                    putBoolean2("subscribed", true);
                } else {
                    putBoolean2("subscribed", false);
                }
                break;
        }
    }

    public ApiRequest(ApiResultCode code) {

        super(null);
        // type is assigned before the putString2 calls below, so they already pass through the
        // type 5 branch of the override, which masks only the rURL key.
        type = 5;
        this.url = Preferences.getBaseUrl(App.instance).concat("/proxy/events/gslog.php");
        // evtType carries the enum constant's name, so renaming an ApiResultCode constant changes
        // what is logged.
        this.putString2("evtType", code.name());
        this.putString2("appid", AppSettings.getAppId());
    }

    public ApiRequest(String urlPath, Callback callback) {
        super(callback);
        // Type 6 resolves a share link at a caller-given path relative to the server URL; its
        // response is read as DeepLinkInfo and needs a url field.
        type = 6;
        this.url = j_2.i(Preferences.getServerUrl(App.instance), urlPath);
    }

    public ApiRequest(Callback callback, Long mId) {

        super(callback);
        type = 1;
        new ArrayList<>();
        String baseUrl = Preferences.getBaseUrl(App.instance);
        // Type 1 fetches a module's config; string concatenation turns a null mId into the text
        // "null" in the path.
        this.url = baseUrl + "/proxy/module/config/" + mId;
    }

    public ApiRequest(Callback callback, int c) {

        super(callback);
        // Because this overload takes a plain int, a call with a callback and an int lands here as
        // a club-info request for that club id, not as a typed request.
        type = 15;
        new ArrayList<>();
        logTag = "MFA1011";
        this.url = Preferences.getBaseUrl(App.instance) + "/proxy/club/info/" + c;
    }

    // Account Deletion
    public ApiRequest(Callback callback, String id) {
        // Type 13 reads the account-deletion settings for the given id; addCommonParams adds appid
        // and internal=true.
        super(callback);
        type = 13;
        this.url =
                j_2.j(
                        Preferences.getBaseUrl(App.instance),
                        "/proxy/AccountPub/account/",
                        id);
    }

    /**
     * Each branch ends in either callback.onSuccess with a parsed model or a failure report. Most
     * branches swallow parsing exceptions and turn a missing model into an error with code 1004 or
     * 1005 on the request's own ApiError.
     */
    @Override
    public final void handleSuccessResponse(JSONObject jsonObject) {

        switch (type) {
            case 0: {
                DeepLinkInfo result = null;
                try {
                    DeepLinkInfo info = new DeepLinkInfo(jsonObject);
                    // A deep link counts as valid only when it has an app URL; a thrown
                    // constructor exception and a null app URL both end in code 1004.
                    if (info.getAppUrl() != null) {
                        result = info;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

                if (result != null) {
                    callback.onSuccess(this, result);
                } else {
                    ApiError res = this.getError();
                    res.setCode(1004);
                    notifyFailure(res);
                }
                break;
            }

            case 1: {
                Module module = null;
                try {
                    module = Module.getModule(jsonObject.getJSONObject("data"));
                    // module is assigned before the config flag is read. When "config" or
                    // "modulePartOfApp" is missing, the JSONException is caught and the module is
                    // still delivered with that flag unset, whereas a missing or invalid "data"
                    // leads to 1004.
                    boolean modulePartOfApp = jsonObject.getJSONObject("config").getBoolean("modulePartOfApp");

                    module.setModulePartOfApp(modulePartOfApp);
                } catch (JSONException e) {
                }

                if (module != null) {
                    callback.onSuccess(this, module);
                } else {
                    ApiError res = this.getError();
                    res.setCode(1004);
                    notifyFailure(res);
                }
                break;
            }

            case 2: {
                IdentityProviderDTO model = null;
                try {
                    JSONObject responseData = jsonObject.getJSONObject("data");

                    model = new IdentityProviderDTO();

                    try {
                        // A missing identityProviderId is only printed, and the model is still
                        // delivered with its id left at the default. A missing "data" object
                        // instead reaches the outer catch, which reports 1005 straight through
                        // onFailure2 and breaks before the null check below.
                        model.id = responseData.getInt("identityProviderId");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    this.getError().setCode(1005);
                    this.getError().setError(App.instance.getResources().getString(R.string.no_content_title));

                    ApiError res = this.getError();
                    j_2.s(App.instance, R.string.club_info_error_message, res);

                    if (callback != null) {
                        callback.onFailure2(this, getError());
                    }
                    break;
                }
                if (model != null) {
                    callback.onSuccess(this, model);
                } else {
                    notifyFailure(getError());
                }
                break;
            }

            case 3: {
                LoginSettings settings = new LoginSettings(jsonObject);
                // With no callback, the error is filled in and passed to notifyFailure, whose type
                // 3 branch checks for a null callback, so nothing further is delivered.
                if (callback != null) {
                    callback.onSuccess(this, settings);
                } else {
                    ApiError err = this.getError();
                    err.setCode(1004);
                    err.setError(App.instance.getString(R.string.api_error_desc_default));
                    err.setDescription(App.instance.getString(R.string.api_login_error_title));
                    this.notifyFailure(err);
                }
                break;
            }

            case 4: {
                try {
                    SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
                    // Both sync flags are stored before onSuccess is called with a null result. If
                    // any step throws, the catch only fills the request's error with code 1005 and
                    // does not invoke the callback.
                    editor.putBoolean("SyncGSUserIdStatus", true);
                    editor.apply();

                    SharedPreferences.Editor editor2 = AppSettings.getInstance().getEditor();
                    editor2.putBoolean("SyncESUserIdStatus", true);
                    editor2.apply();

                    callback.onSuccess(this, null);
                } catch (Exception e) {
                    this.getError().setCode(1005);
                    this.getError().setError(App.instance.getResources().getString(R.string.api_console_check_failed_title));

                    ApiError res = this.getError();
                    j_2.s(App.instance, R.string.api_console_check_failed_message, res);
                }
                break;
            }

            // Type 5 is an event log whose response body is ignored.
            case 5:
                break;

            case 6: {
                DeepLinkInfo info = null;
                try {
                    // getString throws when url is missing, so info stays null and the share-link
                    // error goes through notifyFailure, which for type 6 sends getError() to a
                    // non-null callback.
                    if (jsonObject.getString("url") != null) {
                        info = new DeepLinkInfo(jsonObject);
                    }
                } catch (Exception e) {
                }

                if (info == null) {
                    this.getError().setError(App.instance.getResources().getString(R.string.share_link_error_title));
                    this.getError().setDescription(App.instance.getResources().getString(R.string.share_link_error_message));
                    notifyFailure(this.getError());
                    break;
                }
                callback.onSuccess(this, info);
                break;
            }

            case 7: {
                try {
                    SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
                    // Unlike type 4, only the GS sync flag is set.
                    editor.putBoolean("SyncGSUserIdStatus", true);
                    editor.apply();

                    callback.onSuccess(this, null);
                } catch (Exception e) {

                    this.getError().setCode(1005);
                    this.getError().setError(App.instance.getResources().getString(R.string.api_console_check_failed_title));
                    ApiError res = this.getError();
                    j_2.s(App.instance, R.string.api_console_check_failed_message, res);
                }
                break;
            }

            case 8: {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    int count = jsonArray.length();
                    if (count > 0) {
                        ArrayList<Location> arrayList = new ArrayList<>();
                        // Entries that fail to parse are skipped, so three entries with one bad
                        // one deliver a list of two. The list can be empty when every entry fails,
                        // while an empty or missing "data" array goes to showNoDataError instead.
                        for (int i = 0; i < count; i++) {
                            try {
                                arrayList.add(new Location(jsonArray.getJSONObject(i)));
                            } catch (Exception e) {
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(this, arrayList);
                        }
                        UpdateStatus status = UpdateStatus.STATUS_NOT_UPDATED;
                    } else {
                        showNoDataError();
                    }
                } catch (Exception e) {
                    showNoDataError();
                }
                break;
            }

            case 9: {
                String url = null;
                String cssUrl = null;

                try {
                    // optJSONObject returns null when config is absent, so getString throws
                    // NullPointerException and both URLs stay null. If only defaultCssUrl is
                    // missing, url is kept and cssUrl stays null.
                    JSONObject jsonData = jsonObject.optJSONObject("config");
                    url = jsonData.getString("baseUrl");
                    cssUrl = jsonData.getString("defaultCssUrl");
                } catch (JSONException | NullPointerException e) {
                    // config is optional
                }

                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    JSONObject object = null;
                    int count = jsonArray.length();
                    if (count > 0) {
                        ArrayList<Info> infoArrayList = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            try {
                                object = jsonArray.getJSONObject(i);
                                // The list is flattened: each group contributes a header Info
                                // followed by its items, so a group A with two items and a group B
                                // with none give [header A, A1, A2, header B]. A group without
                                // "items" throws before its header is added and is skipped whole,
                                // while a failing item keeps the group's earlier entries.
                                JSONArray innerArray = object.getJSONArray("items");
                                int innercount = innerArray.length();
                                Info info = null;
                                JSONObject innerObject = null;
                                Info headerinfo = new Info(object, true);
                                infoArrayList.add(headerinfo);
                                if (innercount > 0) {
                                    for (int j = 0; j < innercount; j++) {
                                        innerObject = innerArray.getJSONObject(j);
                                        info = new Info(innerObject, false);
                                        info.setDefaultCssUrl(cssUrl);
                                        info.setInfoBaseUrl(url);
                                        infoArrayList.add(info);
                                    }
                                }
                            } catch (Exception e) {
                                continue;
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(this, infoArrayList);
                        }
                    } else {
                        // An empty "data" array and a missing one both report through
                        // showDefaultError.
                        showDefaultError();
                    }
                } catch (Exception e) {
                    showDefaultError();
                }
                break;
            }

            case 10: {
                String url = null;
                String cssUrl = null;
                JSONObject jsonData = null;

                try {
                    jsonData = jsonObject.optJSONObject("config");
                    url = jsonData.getString("baseUrl");
                    cssUrl = jsonData.getString("defaultCssUrl");
                } catch (JSONException | NullPointerException e) {
                    // config is optional
                }

                JSONArray jsonArray = null;
                // newsList is created outside the try, so a missing "data" array leaves it empty
                // and leads to the 1005 error below.
                ArrayList<News> newsList = new ArrayList<>();
                try {
                    jsonArray = jsonObject.getJSONArray("data");

                    int count = jsonArray.length();
                    if (count > 0) {
                        JSONObject object = null;
                        for (int i = 0; i < count; i++) {
                            try {
                                object = jsonArray.getJSONObject(i);
                                News newsModel = new News(object);
                                newsModel.setDefaultCssUrl(cssUrl);
                                newsModel.setNewsBaseUrl(url);
                                newsList.add(newsModel);
                            } catch (Exception e) {
                                continue;
                            }
                        }
                    }
                } catch (Exception e) {

                }

                int noOfNews = newsList.size();

                if (noOfNews != 0) {
                    callback.onSuccess(this, newsList);
                } else {
                    // This branch calls onFailure2 directly because notifyFailure does nothing for
                    // type 10.
                    this.getError().setCode(1005);
                    this.getError().setError(App.getContext().getResources().getString(R.string.api_result_task_sub_title_text));
                    this.getError().setDescription(App.getContext().getResources().getString(R.string.news_load_error_message));

                    if (callback != null) {
                        callback.onFailure2(this, getError());
                    }
                }
                break;

            }

            case 12: {

                try {
                    // data is read only to probe the body; the dirty flag is cleared whatever it
                    // holds, and the case then falls through into case 11, which just breaks.
                    jsonObject.getString("data");
                } catch (JSONException e) {
                }

                // Subscription stored, clear the dirty flag.
                AppSettings settings = AppSettings.getInstance();
                settings.getEditor().putBoolean("SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY", false);
                settings.getEditor().commit();
            }
            // Type 11 sends device, app and club ids through addCommonParams and needs nothing
            // from the response.
            case 11: {
                break;
            }

            case 13: {

                AccountDeletionConfig data = null;
                try {
                    JSONObject responseObject = jsonObject.getJSONObject("data");
                    // getJSONObject throws rather than returning null when "data" is missing, so a
                    // missing object and a malformed one both end in the 1004 error.
                    if (responseObject != null) {
                        data = new AccountDeletionConfig(responseObject);
                    }
                } catch (JSONException e) {

                }

                if (data != null) {
                    if (callback != null) {
                        callback.onSuccess(this, data);
                    }
                } else {
                    ApiError err = this.getError();
                    err.setCode(1004);
                    err.setError(App.getContext().getString(R.string.api_login_error_title));
                    err.setDescription(App.getContext().getString(R.string.api_error_desc_default));
                    notifyFailure(err);
                }
                break;
            }

            case 14: {

                ProviderConfig config = null;
                try {
                    JSONObject responseObject = jsonObject.getJSONObject("data");
                    // defaultIdentityProvider must be present, because getString throws otherwise
                    // and leaves config null, which reports 1004.
                    responseObject.getString("defaultIdentityProvider");
                    config = new ProviderConfig(responseObject);
                } catch (JSONException e) {

                }

                if (config != null) {
                    if (callback != null) {
                        callback.onSuccess(this, config);
                    }
                } else {
                    ApiError err = this.getError();
                    err.setCode(1004);
                    err.setError(App.getContext().getString(R.string.api_login_error_title));
                    err.setDescription(App.getContext().getString(R.string.api_error_desc_default));
                    notifyFailure(err);
                }
                break;
            }

            case 15: {

                Club club = null;
                try {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    club = new Club(dataObj);

                    {

                        // lastSyncTime is stored in seconds and is stamped only on the app's
                        // default club; the club is saved either way.
                        if (AppSettings.getInstance().getDefaultClubId() == club.id) {
                            club.lastSyncTime = System.currentTimeMillis() / 1000L;
                        }

                        Club.save(club);
                        // Drop the cached club so it is reloaded
                        AppSettings.getInstance().currentClub = null;
                    }

                } catch (JSONException e) {
                    /* fall thru */
                }

                // Success needs a callback, a parsed club and a non-null name; a club saved above
                // but lacking a name is still reported as a 1004 failure.
                if (callback != null && club != null && club.realmGet$name() != null) {
                    callback.onSuccess(this, club);
                } else {
                    ApiError res = this.getError();
                    res.setCode(1004);
                    notifyFailure(res);
                }
                break;
            }

            case 16: {

                ArrayList<Club> clubArrayList = new ArrayList();
                try {
                    JSONArray dataObjectArray = jsonObject.getJSONArray("data");

                    int count = dataObjectArray.length();
                    Club club = null;
                    // Parsing is all-or-nothing: one bad element throws out of the loop, discards
                    // the clubs read so far and reports 1004.
                    for (int i = 0; i < count; i++) {
                        JSONObject dataObj = dataObjectArray.getJSONObject(i);
                        club = new Club(dataObj);
                        clubArrayList.add(club);
                    }
                    if (callback != null) {
                        callback.onSuccess(this, clubArrayList);
                    }
                } catch (JSONException e) {
                    ApiError res = this.getError();
                    res.setCode(1004);
                    notifyFailure(res);
                }
                break;
            }

            case 17: {
                ArrayList<Club> clubArrayList = new ArrayList();
                try {
                    // Same as type 16, except that the clubs sit under klubJSONDTOList instead of
                    // data.
                    JSONArray dataObjectArray = jsonObject.getJSONArray("klubJSONDTOList");

                    int count = dataObjectArray.length();
                    Club club = null;
                    for (int i = 0; i < count; i++) {
                        JSONObject dataObj = dataObjectArray.getJSONObject(i);
                        club = new Club(dataObj);
                        clubArrayList.add(club);
                    }
                    if (callback != null) {
                        callback.onSuccess(this, clubArrayList);
                    }
                } catch (JSONException e) {
                    ApiError res = this.getError();
                    res.setCode(1004);
                    notifyFailure(res);
                }
                break;
            }

            default: {

                AppSettings settings = null;
                try {
                    // Type 18 (app config) and any other type without its own case are parsed as
                    // AppSettings; a parse failure passes the request's error unchanged to
                    // onFailure2.
                    settings = new AppSettings(jsonObject);
                    callback.onSuccess(this, settings);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure2(this, getError());
                }
                break;
            }
        }
    }

    /**
     * Every branch calls super.addCommonParams first and then adds its per-type fields.
     */
    @Override
    public void addCommonParams() {

        switch (type) {
            case 8: {
                UpdateStatus status = UpdateStatus.STATUS_NOT_UPDATED;
                super.addCommonParams();
                break;
            }
            case 11: {
                super.addCommonParams();
                new AppHelper(App.instance);
                // Type 11 identifies the device, the app id and the default club alongside the
                // common parameters.
                putString2("deviceId", AppHelper.sDeviceId.toString());
                putString2("app", AppSettings.getAppId());
                putInt2(AppSettings.getInstance().getDefaultClubId(), "clubId");
                break;
            }
            case 13: {
                super.addCommonParams();
                putString2("appid", AppSettings.getAppId());
                putBoolean2("internal", true);
                break;
            }
            case 16: {
                super.addCommonParams();
                wrapperKey = null;
                putString2("appid", AppSettings.getAppId());
                break;
            }
            case 14:
            case 17: {
                super.addCommonParams();
                putString2("appid", AppSettings.getAppId());
                break;
            }
            default: {
                super.addCommonParams();
                break;
            }
        }
    }


    /**
     * The superclass builds the error first. Types 2, 8, 9 and 10 then pass it to a non-null
     * callback, which matters for 8 to 10 because notifyFailure is silent for them.
     */
    @Override
    public void handleException(IOException e, HttpResponse response) {
        switch (type) {
            case 8: {
                UpdateStatus status = UpdateStatus.STATUS_NOT_UPDATED;
                super.handleException(e, response);
                if (callback != null) {
                    callback.onFailure2(this, getError());
                }
                break;
            }

            case 2:
            case 9:
            case 10: {
                super.handleException(e, response);
                if (callback != null) {
                    callback.onFailure2(this, getError());
                }
                break;
            }
            default:
                super.handleException(e, response);
                break;
        }
    }

    /**
     * Used by type 9; it reports straight through onFailure2 because notifyFailure is silent for
     * that type.
     */
    public void showDefaultError() {
        this.getError().setCode(1005);
        this.getError().setError(App.getContext().getResources().getString(R.string.no_content_title));
        this.getError().setDescription(App.getContext().getResources().getString(R.string.club_info_error_message));

        if (callback != null) {
            callback.onFailure2(this, getError());
        }
    }

    /**
     * Used by type 8; the message resource is passed with the error to j_2.s, and the callback
     * receives the same error object.
     */
    public void showNoDataError() {
        this.getError().setCode(1005);
        this.getError().setError(App.instance.getResources().getString(R.string.no_data_error_title));
        ApiError res = this.getError();
        j_2.s(App.instance, R.string.no_data_error_message, res);

        if (callback != null) {
            callback.onFailure2(this, getError());
        }
    }

    // Other names the callers use for the body parameters; strings go through putString2.
    public void putStringParam(String key, String value) {
        putString2(key, value);
    }

    public void putString(String key, String value) {
        putString2(key, value);
    }

    public void addField(String key, String value) {
        putString2(key, value);
    }

    public void addParam(String key, String value) {
        putString2(key, value);
    }

    /**
     * Integer and int values take the value before the key, while String and Long values take the
     * key first. Integer goes through putObject, int through putInt2 and Long through putLong.
     */
    public void putValue(Integer value, String key) {
        putObject(value, key);
    }

    public void addValue(Integer value, String key) {
        putObject(value, key);
    }

    /**
     * send is only another name for execute.
     */
    public void send() {
        execute();
    }

    public void putValue(String key, Long value) {
        putLong(key, value);
    }

    public void putParam(String key, Long value) {
        putLong(key, value);
    }

    public void putParam(Integer value, String key) {
        putObject(value, key);
    }

    public void putInteger(Integer value, String key) {
        putObject(value, key);
    }

    public void addIntegerParam(Integer value, String key) {
        putObject(value, key);
    }

    public void addIntParam(int value, String key) {
        putInt2(value, key);
    }

    public void putInt(int value, String key) {
        putInt2(value, key);
    }

    @Override
    public void putString2(String key, String val) {
        switch (type) {
            default:
                super.putString2(key, val);
                break;

            // Make sure password is not displayed in the log.
            case 5: {
                // Only rURL is rewritten. Its query is rebuilt from every parameter name with pw
                // replaced by XXXXXX, so "x?a=1&pw=s" becomes "x?a=1&pw=XXXXXX". Because the names
                // come from a set and getQueryParameter returns the first value, a repeated
                // parameter keeps only its first value.
                String rURL = "rURL";
                if (key.equals(rURL)) {
                    try {
                        Uri uri = Uri.parse(val);
                        Set<String> parameterNames = uri.getQueryParameterNames();
                        Uri.Builder builder = uri.buildUpon().clearQuery();
                        for (String paramName : parameterNames) {
                            if (paramName.equals("pw")) {
                                builder.appendQueryParameter(paramName, "XXXXXX");
                            } else {
                                builder.appendQueryParameter(paramName, uri.getQueryParameter(paramName));
                            }
                        }
                        val = builder.build().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.putString2(key, val);
                } else {
                    super.putString2(key, val);
                }
                break;
            }
        }
    }

    /**
     * Types 0, 1, 2 and 13 to 17 pass the given error, while the default and types 3, 4, 6 and 7
     * send getError() instead; the two differ only when a caller passes an error other than the
     * request's own. Types 5 and 8 to 11 stay silent.
     */
    @Override
    public final void notifyFailure(ApiError error) {

        switch (type) {
            default:
                callback.onFailure2(this, getError());
                break;

            case 0:
            case 1:
            case 13:
            case 14:
                callback.onFailure2(this, error);
                break;

            case 2:
                if (callback != null) {
                    callback.onFailure2(this, error);
                }
                break;

            case 3:
            case 4:
            case 7:
                // When the request's own error has code 1008, it gets the console-check title and
                // message before it is sent.
                if (getError().getCode() == 1008) {
                    getError().setError(App.instance.getResources().getString(R.string.api_console_check_failed_title));
                    ApiError res = getError();
                    j_2.s(App.instance, R.string.api_console_check_failed_message, res);
                }
                if (callback != null) {
                    callback.onFailure2(this, getError());
                }
                break;

            case 5:
                break;

            case 6:
                if (callback != null) {
                    callback.onFailure2(this, getError());
                }
                break;

            case 12:
                // Mark the subscription as dirty
                AppSettings settings = AppSettings.getInstance();
                // After setting the flag, type 12 falls through into the silent group.
                settings.getEditor().putBoolean("SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY", true);
                settings.getEditor().commit();

            // These requests don't produce a UI error
            case 8:
            case 9:
            case 10:
            case 11:
                break;

            case 15:
            case 16:
            case 17: {
                // A missing title or description is filled with the login-error defaults, so the
                // callback gets text even when the server sent none.
                if (!error.hasError()) {
                    error.setError(App.getContext().getString(R.string.api_login_error_title));
                }
                if (!error.hasDescription()) {
                    error.setDescription(App.getContext().getString(R.string.api_error_desc_default));
                }
                callback.onFailure2(this, error);
                break;
            }
        }
    }
}
