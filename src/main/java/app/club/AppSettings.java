/*
 * Keeps app-wide configuration in a lazily created singleton backed by the private
 * "com.myfitapp.config" SharedPreferences file, plus static helpers that also read and write a
 * second "legend" file. applyRemoteConfig takes the server's config JSON and writes each section
 * to preference keys. It replaces the stored club in Realm and ends by stamping the sync time that
 * isConfigStale compares against. Most getters read those keys back on every call, but
 * getCurrentClub and getCachedSettings keep a Realm result in a field until setDefaultClub or
 * refresh clears it. Changing the default club resets the sync stamp, clears platform credentials
 * and re-registers the callback adapter, so later reads follow the new club.
 */
package app.club;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.amazonaws.auth.BasicAWSCredentials;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.gsClass.familyAccess.LinkedMemberBooking;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.MultiCallbackHandler;

import app.account.UserAccount;

import app.api.base.CallbackAdapter;

import app.api.callback.PlatformHandler;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppSettings {
    /**
     * Shared object, created on the first getInstance call. Several instance methods reach state
     * through getInstance() rather than this, so they act on this shared object even when called
     * on another AppSettings.
     */
    public static AppSettings instance = null;
    public ArrayList items = new ArrayList();
    public String tvAdapterListUrl;
    public LinkedMemberBooking familyBooking = null;
    public Boolean boolCache = false,boolCacheAlt=false ;
    public String cachedValue;
    public String appDownloadUrl;
    public String atHomeUrl;
    public String lastUserSyncKey = "lastUserSync";
    /**
     * File handle cached by getPreferences on first use.
     */
    public SharedPreferences prefs;
    /**
     * Single Editor created by getEditor and then reused. Puts made by different methods pile up
     * in it until the next commit or apply writes all of them together.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * MF user loaded by getCachedSettings; null means not loaded yet. setDefaultClub and refresh
     * set it back to null.
     */
    public UserAccount cachedSettings;
    // The preference that holds the time of the last config sync (see getLastConfigSync).
    public final String lastSyncKey = "lastConfigSync";
    /**
     * Club filled by getCurrentClub. setDefaultClub resets it to null, so the next read queries
     * Realm again for the new default id.
     */
    public Club currentClub = null;
    public MultiCallbackHandler helper = null;
    public io.reactivex.subjects.b_2 configSubject= new io.reactivex.subjects.b_2();

    public io.reactivex.subjects.b_2 syncSubject = new io.reactivex.subjects.b_2();

    {
        new AtomicReference(io.reactivex.subjects.b_2.o);
    }

    public String autoSearchTerm;

    public boolean initialized = false;

    /**
     * Applies the given config at once. A JSONException is only printed, so fields set before the
     * failure stay set. The new object is not stored in instance, so getInstance still returns a
     * separate object.
     */
    public AppSettings(JSONObject configJO) {
        try {
            applyRemoteConfig(configJO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public AppSettings() {
    }

    /**
     * Per-account flag in the legend file, false until setMissingConversationsCreated has run for
     * the same id. For example, account "42" reads the key ending in CONVERSATIONS42.
     */
    public static boolean isMissingConversationsCreated(String accountId){
        SharedPreferences prefs = App.instance.getSharedPreferences("com.myfitapp.config.legend", Context.MODE_PRIVATE);
        return  prefs.getBoolean("SHARED_PREFERENCE_CREATED_MISSING_CONVERSATIONS"+accountId,false);
    }

    /**
     * Builds one app-open analytics event with the natural source type, and flushes the recorder
     * so the event is sent right away instead of waiting for a later batch.
     */
    public static void trackAppOpen() {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        recorder.putHeadParam(new Integer(EventSourceType.NATURAL.getValue()), "sourceTypeId");
        recorder.putHeadParam(AnalyticsEvent.APP_OPEN.getValue(), "eventType");
        recorder.recordEvent();
        recorder.flushEvents();
    }
    /**
     * Writes to the main config file, which getInstallationId checks before it falls back to the
     * legend file.
     */
    public static void storeInstallationId(String installationId) {
        SharedPreferences prefs = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("SHARED_PREFERENCE_SL_APP_INSTALLATION_ID", installationId);
        prefsEditor.apply();

    }
    public static void setNeedToUpdateAppInstallation(boolean needToUpdate)
    {
        SharedPreferences prefs = App.instance.getSharedPreferences("com.myfitapp.config.legend", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean( "SHARED_PREFERENCE_SL_NEED_TO_UPDATE_APP_INSTALLATION" , needToUpdate);
        prefsEditor.apply();
    }

    public static void setMissingConversationsCreated(String accountId){
        SharedPreferences prefs = App.instance.getSharedPreferences("com.myfitapp.config.legend", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean( "SHARED_PREFERENCE_CREATED_MISSING_CONVERSATIONS"+accountId , true);
        prefsEditor.apply();
    }

    /**
     * Reads the IAM key pair that applyRemoteConfig saved from the config's aws.iam section, and
     * decrypts each key with AppUtils.decryptWithThemeKey. Returns null unless both keys are
     * stored. An empty stored string is not null, so it still goes to decryption.
     */
    public static BasicAWSCredentials getAwsCredentials(){
        SharedPreferences prefs = AppSettings.getInstance().getPreferences();
        String accessKey = prefs.getString("SHARED_PREFERENCE_IAM_ACCESS_KEY", null);
        String secretKey = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_IAM_SECRET_KEY", null);
        if (accessKey != null && secretKey != null)
        {
            accessKey = AppUtils.decryptWithThemeKey(accessKey);
            secretKey = AppUtils.decryptWithThemeKey(secretKey);
            return new BasicAWSCredentials(accessKey,secretKey);
        }
        return null;
    }

    /**
     * Falls back to the app id in the string resources when the config file holds none.
     */
    public static String getAppId(){
        SharedPreferences prefs = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
        return prefs.getString("SHARED_PREFERENCE_APP_ID", App.instance.getString(R.string.mfapiAppId));
    }

    /**
     * Prefers the current club's account id. With no club, it uses the defaultAccountId saved by
     * applyRemoteConfig, or null. A club whose account id is null returns null without trying the
     * fallback.
     */
    public static String getAccountId(){
        Club currentClub = AppSettings.getInstance().getCurrentClub();
        if (currentClub != null){
            return currentClub.getAccountId();
        }else {
            String accountId = AppSettings.getInstance().getPreferences().getString("MFDefaultAccountId",null);
            if (accountId!= null){
                return accountId;
            }
        }
        return null;
    }
    /**
     * Builds a URL-encoded query from the optional payment parts and formats it, with the GS API
     * value, into the payment_url resource. Zero or negative numbers and a null topUpId are left
     * out; locale is always sent. For example, bookingRef 12, useCashless 5.5 and usePoints 0 in
     * an en_US locale give locale=en_US, bookingRef=12 and useCashless=5.50 joined by &. The order
     * depends on HashMap iteration.
     */
    public static String buildPaymentUrl(int bookingRef, float useCashless, int usePoints, String topUpId, int mappedAccountId) {
        Map<String, Object> map = new HashMap<String, Object>();
        UserAccount acct = UserAccount.findByProviderId(Integer.toString(mappedAccountId));
        map.put("locale", Locale.getDefault().toString());
        if(bookingRef > 0) {
            map.put("bookingRef", bookingRef);
        }
        if(useCashless > 0) {
            // Uses the device locale with at least two decimals, so 5.5 becomes 5.50 in English
            // and 5,50 in German; the comma is then percent-encoded.
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
            nf.setMinimumFractionDigits(2);
            String useCashlessValue = nf.format(useCashless);
            map.put("useCashless", useCashlessValue);
        }
        if(usePoints > 0) {
            map.put("usePoints", usePoints);
        }
        if(topUpId != null) {
            map.put("topUpId", topUpId);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        for (Map.Entry<String,Object> entry : map.entrySet()){
            if (bodyBuilder.length() > 0){
                bodyBuilder.append("&");
            }
            try {
                bodyBuilder.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Java requires every platform to support UTF-8, so this branch is not expected to
                // run.
                throw new UnsupportedOperationException(e);
            }
        }

        String gsUrl = App.instance.getResources().getString(R.string.payment_url);
        // The resource text is used as a format pattern: the GS API value fills the first slot and
        // the query string the second.
        return String.format(gsUrl, AppSettings.getInstance().getGsApi(),bodyBuilder.toString());
    }

    /**
     * Creates the shared object on the first call. It starts with no fields loaded and reads
     * everything from preferences on demand.
     */
    public static AppSettings getInstance(){
        if (instance == null){
            instance = new AppSettings();
        }
        return instance;
    }
    /**
     * Fills the debug resource pattern with the server URL, the default club id and the device
     * locale, in that order.
     */
    public static String getVersionLabel(){
        Resources res = App.instance.getResources();
        String desc = res.getString(R.string.debug_var_desc_2);
        return String.format(desc, Preferences.getServerUrl(App.instance), AppSettings.getInstance().getDefaultClubId(), Locale.getDefault().toString());
    }
    /**
     * Same three values as getVersionLabel, put into the app_description pattern.
     */
    public static String getVersionDescription()
    {
        Resources res = App.instance.getResources();
        String desc = res.getString(R.string.app_description);
        return String.format(desc, Preferences.getServerUrl(App.instance), AppSettings.getInstance().getDefaultClubId(),Locale.getDefault().toString());
    }
    /**
     * Looks in the main config file first. If only the legend file has an id, the id is copied
     * into the main file so the next call finds it there. Returns null when neither file has one.
     */
    public static String getInstallationId()
    {
        SharedPreferences prefs = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
        String installationId = prefs.getString("SHARED_PREFERENCE_SL_APP_INSTALLATION_ID", null);
        if (installationId == null)
        {
            SharedPreferences legendPrefs = App.instance.getSharedPreferences("com.myfitapp.config.legend", Context.MODE_PRIVATE);
            String legendInstallationId = legendPrefs.getString("SHARED_PREFERENCE_SL_APP_INSTALLATION_ID", null);
            if (legendInstallationId != null)
            {
                installationId = legendInstallationId;
                AppSettings.storeInstallationId(installationId);
            }
        }
        return  installationId;
    }
    /** Stores the session id (read back by getSessionId). */
    public void setSessionId(String sessionId){
        getEditor().putString("SHARED_PREFERENCE_SESSION_ID", sessionId);
        getEditor().commit();
    }
    public String getSessionId(){
        return getPreferences().getString("SHARED_PREFERENCE_SESSION_ID", null);
    }
    /**
     * Caches the main config file handle so later reads skip the lookup.
     */
    public SharedPreferences getPreferences(){
        if (prefs == null){
            prefs = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
        }
        return prefs;
    }
    /**
     * Because the same Editor is returned each time, a caller's pending puts are written by
     * whichever commit or apply comes next, from any method.
     */
    public Editor getEditor(){
        if (prefsEditor == null){
            prefsEditor = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit();
        }
        return prefsEditor;
    }
    /**
     * Reads the stored anonymous token and decrypts it with the AES key held under the
     * MF_Proxy_AccessTokenkey alias in the Android Keystore, through AppUtils.decryptAesGcm.
     * Returns null when no token is stored, when the alias is absent, or when any step throws.
     */
    public String decryptAnonymousToken(){
        String encryptedAT =  getPreferences().getString("SHARED_PREFERENCE_ANONYMOUS_TOKEN", null);
        if (encryptedAT == null){
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias("MF_Proxy_AccessTokenkey")) {
                System.out.println("Decryption failed:========== Key not found in the Keystore!");
               return null;
            }
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey("MF_Proxy_AccessTokenkey", null);
            return(AppUtils.decryptAesGcm(encryptedAT,secretKey));
        }catch (Exception ex)
        {
            System.out.println("Decryption failed at catch key:========== ");
            System.out.println("Decryption failed at catch:========== " +ex.toString());
        }
        return null;
    }


    /**
     * Per-account flag written by setPersonalCommEnabled. For example, account 42 reads
     * isEnabledPersonalComm-42. Without a current club or account id, the result is false.
     */
    public boolean isPersonalCommEnabled(){
        Club currentClub = AppSettings.getInstance().getCurrentClub();
        if (currentClub == null || currentClub.getAccountId() == null ){
            return false;
        }
        String accountId = currentClub.getAccountId();
        return  getPreferences().getBoolean("isEnabledPersonalComm-" + accountId, false);
    }


    /**
     * applyRemoteConfig sets this to true when it stores a club from the config's currentClub, and
     * to false when the config has no currentClub.
     */
    public boolean isFixedClubApp(){
        return getPreferences().getBoolean("isFixedClubApp",false);
    }
    /**
     * Copies the server config into preferences one section at a time. Most sections sit in their
     * own try that catches NullPointerException, so a missing nested object skips only that
     * section and keeps its old stored value. Sections outside a try run on every call. The sync
     * stamp is written last, so a JSONException from the club name lookup leaves the config stale.
     */
    public void applyRemoteConfig(JSONObject configJO) throws JSONException {
        // autoSearchTerm stays null after this reset; getAutoSearchTerm reads it back from
        // preferences.
        autoSearchTerm = null;
        appDownloadUrl = null;
       
        try {
            // optString gives an empty string for a missing key, so the stored URL becomes empty
            // rather than being removed.
            appDownloadUrl=  configJO.optString("appDownloadUrl");
            Editor editor = getEditor();
            editor.putString("appDownloadUrl", appDownloadUrl);
            editor.apply();
        }catch (NullPointerException e)
        {

        }

        try {
            atHomeUrl = configJO.optString("atHomeUrl");
            Editor editor = getEditor();
            editor.putString("atHomeUrl", atHomeUrl);
            editor.apply();
        }catch (NullPointerException e)
        {

        }

        try {
            JSONObject apphelpObject = configJO.optJSONObject("apphelp");
            // When apphelp is missing, optJSONObject gives null. The call on it then throws the
            // NullPointerException that the catch absorbs, so the stored value is left unchanged.
            tvAdapterListUrl = apphelpObject.optString("tvAdapterListUrl");
            Editor editor = getEditor();
            editor.putString("tvAdapterListUrl", tvAdapterListUrl);
            editor.apply();
        }catch (NullPointerException e)
        {

        }

        try {
            JSONObject clubSearch = configJO.optJSONObject("clubSearch");
            String searchTerm = clubSearch.optString("autoSearchTerm");
            // If optString returns the text "null", an empty string is stored in its place.
            if(searchTerm.equals("null"))
            {
                searchTerm = "";
            }
            Editor editor = getEditor();
            editor.putString("autoSearchTerm", searchTerm);
            editor.apply();
        }catch (NullPointerException e)
        {

        }


        try
        {
            // optInt gives 0 when esid is missing, so the stored theme id is then overwritten with
            // 0.
            int id = configJO.optInt("esid");
            getEditor().putInt("SHARED_PREFERENCE_THEME_IDS",id);
            getEditor().commit();
        }catch (NullPointerException e)
        {

        }

        try
        {
            // Staff login defaults to enabled; only an explicit isStaffConfigEnabled value can
            // turn it off.
            if(configJO.has("isStaffConfigEnabled")) {
                boolean isStaffConfigEnabled = configJO.optBoolean("isStaffConfigEnabled");
                getEditor().putBoolean("SHARED_PREFERENCE_ENABLE_STAFF_LOGIN",isStaffConfigEnabled);
                getEditor().commit();
            }
            else
            {
                getEditor().putBoolean("SHARED_PREFERENCE_ENABLE_STAFF_LOGIN",true);
                getEditor().commit();
            }
        }catch (NullPointerException e)
        {

        }

        try
        {
            String regionName = configJO.optString("appDataStreamRegion");
            getEditor().putString("SHARED_PREFERENCE_APP_EVENT_STREAM_REGION", regionName);
            getEditor().commit();

        }catch (NullPointerException e)
        {

        }

        // Outside any try, so bottom navigation is stored as false whenever the config lacks the
        // flag.
        boolean isBottomNavBarEnabled = configJO.optBoolean("bottomNavigationEnabled", false);
        Editor editor = getEditor();
        editor.putBoolean("isBottomNavBarEnabled",isBottomNavBarEnabled);
        editor.apply();


        try
        {
            JSONObject eventSchedule = configJO.optJSONObject("eventSchedule");
            String eventAdminUrl = eventSchedule.optString("eventAdminUrl");
            getEditor().putString("SHARED_PREFERENCE_EVENT_SCHEDULE_APP_ADMIN_URL", eventAdminUrl);
            getEditor().commit();

        }catch (NullPointerException e)
        {

        }
        // The cleanup transaction runs only when the config's deleteMessageRequest version is
        // above the stored one. For example, stored 2 and config 3 runs it once and records 3. The
        // new version is only put into the shared editor here; it reaches disk with a later commit
        // in this method.
        try {
            JSONObject jsonObject = configJO.optJSONObject("deleteMessageRequest");
            if (jsonObject != null) {
                JSONObject versionValueObj = jsonObject.optJSONObject("version");
                if (versionValueObj != null) {
                    int versionValue = versionValueObj.optInt("value");
                    // Defaults to 0, so the first config carrying version 1 or higher triggers the
                    // cleanup.
                    int versionCachedValue = getPreferences().getInt("SHARED_PREFERENCE_PC_DELETE_MESSAGE_REQUEST", 0);
                    if (versionCachedValue < versionValue) {
                        Realm realm = null;
                        try {
                            realm = Realm.x();
                            realm.w(new RealmCleanupTransaction(0));
                        } finally {
                            if (realm != null) {
                                realm.close();
                                getEditor().putInt("SHARED_PREFERENCE_PC_DELETE_MESSAGE_REQUEST", versionValue);
                            }
                        }
                    }
                }
            }

        }catch (NullPointerException e)
        {

        }

        try {
            JSONObject rateApp = configJO.optJSONObject("rateApp");
            editor = getEditor();
            // Stored as JSON text. A missing rateApp makes toString throw, and the catch keeps the
            // old value.
            editor.putString("APP_RATE_CONFIG_KEY",rateApp.toString());
            editor.apply();
        }catch (NullPointerException e)
        {

        }
        try {
            boolean enableLicenceCheckScan = configJO.optBoolean("enableLicenceCheckOnScanOpen",false);
            editor = getEditor();
            editor.putBoolean("LICENCE_CHECK_SCAN_OPEN_KEY",enableLicenceCheckScan);
            editor.apply();
        }catch (NullPointerException e)
        {

        }
        try
        {
            String regionName = configJO.optString("appDataStreamName");
            getEditor().putString("SHARED_PREFERENCE_APP_EVENT_STREAM_NAME", regionName);
            getEditor().commit();

        }catch (NullPointerException e)
        {

        }
        // Crash stream name and region sit outside any try, so they are written on every call and
        // stored empty when missing.
        String regionName = configJO.optString("appCrashStreamName");
        getEditor().putString("SHARED_PREFERENCE_CRASH_EVENT_STREAM_NAME", regionName);
        getEditor().commit();

        regionName = configJO.optString("appCrashStreamRegion");
        getEditor().putString("SHARED_PREFERENCE_CRASH_EVENT_STREAM_REGION", regionName);
        getEditor().commit();

        try
        {
            JSONObject pushOptInMessage = configJO.optJSONObject("pushOptInMessage");
            String pushEnabledMessage = pushOptInMessage.optString("pushEnabled");
            getEditor().putString("SHARED_PREFERENCE_ENABLED_NOTIFICATION_WARNING_KEY", pushEnabledMessage );
            getEditor().commit();

            String pushDisabledMessage = pushOptInMessage.optString("pushDisabled");
            getEditor().putString("SHARED_PREFERENCE_DISABLED_NOTIFICATION_WARNING_KEY", pushDisabledMessage);
            getEditor().commit();

            // Read by shouldShowNotification. A missing value stores 0, which makes the notice due
            // as soon as any shown timestamp exists.
            int showMessageAfterDays = pushOptInMessage.optInt("showMessageAfterDays");
            getEditor().putInt("SHARED_PREFERENCE_NOTIFIACTION_SHOW_DAYS_COUNT", showMessageAfterDays);
            getEditor().commit();

        }catch (NullPointerException e)
        {

        }

		try {
			// If api is missing, the first call on it throws and none of the five API keys change.
			JSONObject api = configJO.optJSONObject("api");

			String url = api.optString("url");
			getEditor().putString("SHARED_PREFERENCE_SL_API_URL", url);
			getEditor().commit();

			String publicAuth = api.optString("authUrl");
			getEditor().putString("SHARED_PREFERENCE_SL_PUBLIC_AUTH_URL", publicAuth);
			getEditor().commit();

			String privateAuth = api.optString("privateUrl");
			// Uses a fresh Editor on the same file and applies it at once, instead of going
			// through the shared editor.
			Editor prefsEditor = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit();
			prefsEditor.putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", privateAuth);
			prefsEditor.apply();

			String clientId = api.optString("clientId");
			getEditor().putString("SHARED_PREFERENCE_SL_CLIENT_ID", clientId);
			getEditor().commit();

			String clientSecret = api.optString("clientSecret");
			getEditor().putString("SHARED_PREFERENCE_SL_CLIENT_SECRET", clientSecret);
			getEditor().commit();
		} catch (NullPointerException e)
		{

		}

        // Defaults to true when the flag is absent.
        boolean sendUserAgent = configJO.optBoolean("webViewSendUserAgent", true);
        getEditor().putBoolean("WebViewSendUserAgent", sendUserAgent);
        getEditor().commit();

        try{

            // A missing aws object ends the whole block at the first call on it. Missing
            // sub-objects are skipped one at a time by their null checks.
            JSONObject aws = configJO.optJSONObject("aws");

            JSONObject sns = aws.optJSONObject("sns");
            if (sns != null){
                String applicationArn = sns.optString("applicationArn");
                getEditor().putString("SHARED_PREFERENCE_APPLICATION_ARN", applicationArn);
                getEditor().commit();
            }

            JSONObject appSync = aws.optJSONObject("appSync");
            if (appSync != null){
                String appSyncUrl = appSync.optString("url");
                getEditor().putString("SHARED_PREFERENCE_APP_SUNC_URL", appSyncUrl);
                getEditor().commit();

                String appSyncRegion = appSync.optString("region");
                getEditor().putString("SHARED_PREFERENCE_APP_SUNC_REGION", appSyncRegion);
                getEditor().commit();

                String env = appSync.optString("env");
                getEditor().putString("SHARED_PREFERENCE_APP_SYNC_ENV", env);
                getEditor().commit();
            }

            JSONObject identity = aws.optJSONObject("identity");
            if (identity != null){
                String identityPoolId = identity.optString("poolId");
                getEditor().putString("SHARED_PREFERENCE_IDENTITY_POOL_ID", identityPoolId);
                getEditor().commit();

                String identityRegion = identity.optString("region");
                getEditor().putString("SHARED_PREFERENCE_IDENTITY_REGION", identityRegion);
                getEditor().commit();
            }

            JSONObject iam = aws.optJSONObject("iam");
            if (iam != null){
                String accessKey = iam.optString("accessKey");
                getEditor().putString("SHARED_PREFERENCE_IAM_ACCESS_KEY", accessKey);
                getEditor().commit();

                String secretKey = iam.optString("secretKey");
                getEditor().putString("SHARED_PREFERENCE_IAM_SECRET_KEY", secretKey);
                getEditor().commit();
            }

        }catch (NullPointerException ex){}
        // Opened once for the club update and closed in the finally, even when getString throws.
        Realm realm = Realm.x();
        try {
        if (configJO.optJSONObject("currentClub") != null){
            JSONObject currentClubJO = configJO.optJSONObject("currentClub");
            // The club is replaced unless its id equals the stored default and the app is already
            // fixed to a club. For example, with a stored default of 7, the fixed flag set and a
            // config id of 7, Realm is left alone.
            if (!(currentClubJO.optInt("id") == AppSettings.getInstance().getDefaultClubId() && AppSettings.getInstance().isFixedClubApp())){
                Club currentClub = null;
                currentClub = new Club();
                currentClub.id = currentClubJO.optInt("id");
                // getString throws JSONException when name is missing; this happens before any
                // transaction starts and ends the method.
                currentClub.name = currentClubJO.getString("name");
                currentClub.accountId = currentClubJO.optString("accountId");
                currentClub.zip = currentClubJO.optString("zip");
                currentClub.city = currentClubJO.optString("city");
                realm.beginTransaction();
                realm.A(Club.class).e().e();
                realm.k();
                realm.beginTransaction();
                realm.u(currentClub);
                realm.k();
                // Marks the app as fixed to this club and makes it the default. Through
                // setDefaultClub this also resets the sync stamp when the id changed, and clears
                // the cached club and user.
                editor = getEditor();
                editor.putBoolean("isFixedClubApp", true);
                editor.apply();
                this.setDefaultClub(currentClub.id);
            }


        }else {
            editor = getEditor();
            editor.putBoolean("isFixedClubApp", false);
            editor.apply();
        }
        } finally {
            realm.close();
        }
        // A non-empty providerGroup array is kept as JSON text; an absent or empty one removes the
        // key.
        JSONArray providerGroupA = configJO.optJSONArray("providerGroup");
        if (providerGroupA != null && providerGroupA.length() > 0){
            editor = getEditor();
            editor.putString("GLLProviderGroup",providerGroupA.toString());
            editor.apply();
        }else {
            editor = getEditor();
            editor.remove("GLLProviderGroup");
            editor.apply();
        }

        try{
            boolean masterIdentityEnabled = configJO.optBoolean("isMasterIdentityEnabled");
            AppSettings.this.getEditor().putBoolean("SHARED_PREFERENCE_APP_ENABLED_MASTER_IDENNTITY", masterIdentityEnabled);
            AppSettings.this.getEditor().commit();
        }catch (NullPointerException npe){}

        boolean boolBool = configJO.optBoolean("unifiedLoginEnabled");
        AppSettings.this.getEditor().putBoolean("SHARED_PREFERENCE_APP_ENABLED_UNIFIED_LOGIN", boolBool);
        AppSettings.this.getEditor().commit();

        // optString gives an empty string for a missing key, so getAccountId's fallback can then
        // return an empty string rather than null.
        String accountId = configJO.optString("defaultAccountId");
        if (accountId != null){
            editor = getEditor();
            editor.putString("MFDefaultAccountId",accountId);
            editor.apply();
        }

        boolBool = configJO.optBoolean("enableLicenceCheckOnAppStart", false);
        editor = getEditor();
        editor.putBoolean("EnableLicenceCheckOnAppStart",boolBool);
        editor.apply();

        // The null fallback makes a missing URL store null, which SharedPreferences treats the
        // same as removing the key.
        String languageSwitcherUrl = configJO.optString("languageSwitcherUrl", null);
        editor = getEditor();
        editor.putString("MFLanguageSwitcherUrl",languageSwitcherUrl);
        editor.apply();

        boolean enableFetchUserClubs = configJO.optBoolean("fetchUserClubs", false);
        int profileSyncDuration = configJO.optInt("syncProfileFrequency", 0);

        editor = getEditor();
        editor.putInt("SHARED_PREFERENCE_SYNC_PROFILE_DURATION",profileSyncDuration);
        editor.apply();


        editor = getEditor();
        editor.putBoolean( "enableFetchUserClubs", enableFetchUserClubs);
        editor.apply();
        // Stamped last, in seconds, so isConfigStale counts its ten minutes from a completed
        // apply.
        updateLastConfigSync();
    }
    /**
     * Pending users are the keys of one JSON object stored as text. An absent or unparsable value
     * starts from an empty object, so a removal from nothing still writes {}.
     */
    public void removePendingExternalUser(String externalUserId){
        SharedPreferences prefs = getPreferences();
        JSONObject pendingUsers = null;

        try{ pendingUsers = new JSONObject(prefs.getString("sl_external_user_login_pending_users",null)); }catch (Throwable th){}
        if (pendingUsers == null){
            pendingUsers = new JSONObject();
        }
        pendingUsers.remove(externalUserId);
        getEditor().putString("sl_external_user_login_pending_users", pendingUsers.toString());
        getEditor().commit();
    }
    /**
     * One key per module, so module 5 uses SHARED_PREFERENCE_MODULE_LAYOUT_KEY_5; getModuleLayout
     * reads it back.
     */
    public void saveModuleLayout(long moduleId, String moduleLayout){
        getEditor().putString("SHARED_PREFERENCE_MODULE_LAYOUT_KEY_" + moduleId, moduleLayout);
        getEditor().commit();
    }
    /**
     * One flag per email, committed at once.
     */
    public void setLoggedInStatus(String email, Boolean status){
        getEditor().putBoolean("SHARED_PREFERENCE_LOGGED_IN_STATUS_" + email, status).commit();
    }
    /**
     * Does nothing when there is no current club or no account id, because the key needs the
     * account id.
     */
    public void setEnabledMAOnTheGo(boolean enabled){
        Club currentClub = AppSettings.getInstance().getCurrentClub();
        if (currentClub == null || currentClub.getAccountId() == null){
            return;
        }
        String accountId = currentClub.getAccountId();
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("isEnabledMAOnTheGo-" + accountId,enabled);
        editor.apply();
        
    }
    /**
     * With no language given, uses the saved one; with none saved, returns the context unchanged.
     * Otherwise it sets the JVM default locale and returns a new context whose configuration uses
     * that locale. The passed context keeps its old configuration.
     */
    public Context updateLocale(String language, Context context){
        if (language == null){
            language = this.getSelectedLanguage();
        }
        if (language != null){
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            System.out.println("updating settings " + language);
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }
    /**
     * Saves the language, then rebuilds App.appContext from App.instance with the saved language,
     * so later resource lookups through it use that language. The first updateLocale call still
     * changes the default locale.
     */
    public void setLanguage(String language, Context context){
        if (language != null){
            Editor editor = getEditor();
            editor.putString("MFSelectedLanguage", language);
            editor.apply();
            updateLocale(language, context);
            if (AppSettings.getInstance().getSelectedLanguage() != null) {
                AppSettings settings = AppSettings.getInstance();
                App.appContext = settings.updateLocale(settings.getSelectedLanguage(), App.instance);
            }
        }
    }
    /**
     * Replaces the session id with a random UUID and records, in milliseconds, when that happened.
     */
    public void resetSessionId() {
        getEditor().putString("SHARED_PREFERENCE_SESSION_ID", UUID.randomUUID().toString());
        getEditor().putLong("SHARED_PREFERENCE_GUID_SET_TIME", new Date().getTime());
        getEditor().commit();
    }

    /**
     * The notice is due when it has never been shown, or when the whole days since the last
     * showing reach the configured count. For example, shown 50 hours ago with a count of 2 gives
     * a diff of 2, so the result is true. The count defaults to 1 when no config has set it.
     */
    public boolean shouldShowNotification(){
        long timestamp = getPreferences().getLong("SHARED_PREFERENCE_NOTIFICATION_SHOWN_TIMESTAMP", 0);
        if (timestamp == 0){
            return true;
        }
        // Integer division drops partial days, so 47 hours counts as 1.
        long diff = (Calendar.getInstance().getTimeInMillis() - getPreferences().getLong("SHARED_PREFERENCE_NOTIFICATION_SHOWN_TIMESTAMP", 0)) / (24 * 60 * 60 * 1000);
        int showCount = getPreferences().getInt("SHARED_PREFERENCE_NOTIFIACTION_SHOW_DAYS_COUNT", 1);
        if (diff >= showCount){
            return true;
        }
        return false;
    }
    /**
     * Stored in seconds, unlike the millisecond time recorded by resetSessionId.
     */
    public void updateLastConfigSync() {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong("lastConfigSync", System.currentTimeMillis()/1000);
        editor.apply();
    }
    /**
     * Drops the cached club. Switching to a different non-zero id zeroes lastConfigSync, so
     * isConfigStale reports true; clearing to 0 or setting the same id keeps the stamp. It then
     * clears platform credentials, re-registers the callback adapter and drops the cached user.
     */
    public void setDefaultClub(int id){
        this.currentClub = null;
        Editor editor = getEditor();
        // This comparison must come before the new id is committed below; afterwards
        // getDefaultClubId would already return id and the reset would never happen.
        if(id != 0 && AppSettings.getInstance().getDefaultClubId() != id)
        {
            Editor instanceEditor = AppSettings.getInstance().getEditor();
            instanceEditor.putLong("lastConfigSync", 0L);
            instanceEditor.apply();
        }
        editor.putInt("DEFAULT_CLUB_SHARED_PREFERENCE_KEY", id);
        editor.commit();
        PlatformHandler.getInstance().clearCredentials();
        CallbackAdapter.getInstance().register();
        AppSettings.getInstance().cachedSettings = null;

    }
    public void setPersonalCommEnabled(boolean enabled) {
        Club currentClub = AppSettings.getInstance().getCurrentClub();
        if (currentClub == null || currentClub.getAccountId() == null){
            return;
        }
        String accountId = currentClub.getAccountId();
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean("isEnabledPersonalComm-" + accountId,enabled);
        editor.apply();

    }

    public void clearConversationNotifications()
    {
        JsonElement emptyArray =  new JsonArray();
        getEditor().putString("SHARED_PREFERENCE_CONVERSATION_NOTIFICATION_LIST", emptyArray.toString());
        getEditor().commit();
    }
    /**
     * Stale after more than 600 seconds. A zero stamp, from no sync yet or from setDefaultClub, is
     * always stale.
     */
    public boolean isConfigStale(){
        return (System.currentTimeMillis()/1000 - getPreferences().getLong("lastConfigSync", 0)) > 600;
    }

    /**
     * Returns the cached club, or looks up the default club id in Realm and keeps the result in
     * currentClub. If no club has that id, the default is reset to 0 through setDefaultClub, which
     * also clears credentials, and null is returned.
     */
    public Club getCurrentClub() {
        if (currentClub != null){
            return currentClub;
        }
        Realm realm = Realm.x();
        RealmQuery<Club> query = realm.A(Club.class);
        query.c(AppSettings.getInstance().getDefaultClubId(), "id");
        Club uncopiedClub = (Club) query.f();
        if (uncopiedClub == null){
            AppSettings.getInstance().setDefaultClub(0);
        }else{
            currentClub = (Club) realm.s(uncopiedClub);
        }
        realm.close();

        return currentClub;
    }
    public String getModuleLayout(long moduleId){
        return getPreferences().getString("SHARED_PREFERENCE_MODULE_LAYOUT_KEY_" + moduleId, null);
    }
    /**
     * Returns the keys of the stored pending-user object, or an empty list when nothing or
     * unparsable text is stored.
     */
    public ArrayList getPendingExternalUsers(){
        ArrayList pendingUsersAL = new ArrayList();
        SharedPreferences prefs = getPreferences();
        JSONObject pendingUsers = null;
        try{ pendingUsers = new JSONObject(prefs.getString("sl_external_user_login_pending_users",null)); }catch (Throwable th){}
        if (pendingUsers != null && pendingUsers.length() > 0){
            Iterator<String> iterator = pendingUsers.keys();
            while (iterator.hasNext()) {
                pendingUsersAL.add(iterator.next());
            }
        }
        return pendingUsersAL;
    }
    /**
     * Reads a different key from getInstallationId and returns "temp" when the key is unset.
     */
    public String getAppInstallationId()
    {
        SharedPreferences prefs = getPreferences();
        return prefs.getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", "temp");
    }
    /**
     * Count per event and app name pair, 0 when none is recorded.
     */
    public Integer getAppRatingShowCount(String event,String appName){
        return getPreferences().getInt("ShowedAppRatingControllerForEvent-" +event+"-"+appName,0);
    }

    /** Forgets how often the event was counted toward the app-rating prompt (the edit is not committed). */
    public void resetAppRatingEvent(String event, String appName) {
        getEditor().remove("ShowedAppRatingControllerForEvent-" + event + "-" + appName);
    }
    /**
     * Reads from preferences on every call and overwrites the field; stored text "null" comes back
     * as an empty string.
     */
    public String getAutoSearchTerm()
    {
        autoSearchTerm = getPreferences().getString("autoSearchTerm", null);
        if(autoSearchTerm!=null && autoSearchTerm.equals("null"))
        {
            autoSearchTerm="";
        }
        return autoSearchTerm;
    }
    /**
     * Reads a JSON object per locale, so locale en reads bottomNavigation_en. A null locale, a
     * missing value or bad JSON gives null.
     */
    public JSONObject getBottomNavigation(String locale)
    {
        if(locale!=null)
        {
            String value = getPreferences().getString("bottomNavigation_"+locale, null);
            if (value != null) {
                try {
                    return new JSONObject(value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    /** Drops the cached MF user, so the next getCachedSettings reads it from the database again. */
    public void refresh() {
        cachedSettings = null;
    }

    /**
     * Loads the config kept from the last sync back into the fields applyRemoteConfig sets, for
     * when a fresh config can't be fetched.
     */
    public void applyCachedSettings() {
        SharedPreferences preferences = getPreferences();
        appDownloadUrl = preferences.getString("appDownloadUrl", null);
        atHomeUrl = preferences.getString("atHomeUrl", null);
        tvAdapterListUrl = preferences.getString("tvAdapterListUrl", null);
        autoSearchTerm = preferences.getString("autoSearchTerm", null);
    }

    /** Stores whether the user has logged out of the app. */
    public static void setLoggedOut(boolean loggedOut) {
        getInstance().getEditor().putBoolean("SHARED_PREFERENCE_LOGGED_OUT", loggedOut).apply();
    }

    /**
     * Loads the MF user from Realm once and keeps the result. If no such user exists, the field
     * stays null and the next call queries Realm again.
     */
    public UserAccount getCachedSettings() {
        if (cachedSettings != null){
            return cachedSettings;
        }
        UserAccount acct = UserAccount.findMfUser();
        if (acct != null){
            Realm realm = Realm.x();
            cachedSettings = (UserAccount) realm.s(acct);
            realm.close();
        }
        return cachedSettings;
    }
    /**
     * 0 when no default club has been set or after setDefaultClub(0).
     */
    public int getDefaultClubId() {
        return getPreferences().getInt("DEFAULT_CLUB_SHARED_PREFERENCE_KEY", 0);
    }
    /**
     * Looks first under a key equal to the current push registration id, then under the general
     * SNS endpoint key.
     */
    public String getEndpointArn(){
        String deviceToken = MFFcmMessagingService.getPushRegistrationId();
        String endpoint = getPreferences().getString(deviceToken, null);
        if (endpoint == null)
        {
            endpoint = getPreferences().getString("SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS", null);
        }
        return endpoint;
    }
    public String getGsApi() {
        String value = getPreferences().getString("SHARED_PREFERENCE_GS_API", null);
        return value;
    }
    /** The signed-in MF user, as getCachedSettings keeps it. */
    public UserAccount getCurrentUser() {
        return getCachedSettings();
    }

    /**
     * Seconds since the epoch; 0 before the first sync and after a club switch.
     */
    public Long getLastConfigSync() {
        return getPreferences().getLong("lastConfigSync", 0);
    }
    public String getLegendOAuthTokenUrl() {
        return getPreferences().getString("SHARED_PREFERENCE_LEGEND_OAUTH_ACCESSTOKEN_URL", null);
    }
    public String getLegendApi() {
        return getPreferences().getString("SHARED_PREFERENCE_LEGEND_API", null);
    }
    public String getSelectedLanguage(){
        return getPreferences().getString("MFSelectedLanguage",null);
    }
}
