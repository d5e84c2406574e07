/*
 * Runs the app's startup sequence behind a splash screen, then hands off through SplashRunnable.
 * onCreate either diverts rooted devices or records a start event and makes the first call to
 * proceedToNextStep. Each call checks a fixed series of conditions, starts the request for the
 * first one still unmet and returns, so the sequence advances only through further calls.
 * executedTasks logs every step taken, marks steps that run once per activity, and is attached to
 * the closed event that finishSplash records.
 */
package com.albelix.splash;

import app.scheduling.IndicatorRunnable;

import app.actions.TaggedDispatcher;

import app.splash.AnonymousUserCallback;
import app.splash.ApiRequest;
import app.splash.DeferredLoadTaskC;
import app.splash.SplashLoadTask;
import tasks.RetryClickListener;
import app.splash.SplashRequestCallback;
import tasks.SplashRunnable;

import app.api3.BaseRequest;
import app.api.base.ServerlessRequest;
import app.account.request.AccountRequest;
import app.login.ContentRequest;
import api.PartnerProfileRequest;
import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import spatial.RequestHandler;

import analytics.Analytics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnonymousAuthRequest;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    public static final int INITIAL_FLAG = 0;
    public FlashMessage flashMessage;
    /**
     * Each call of proceedToNextStep counts as one pass, whether or not the last one succeeded;
     * the 16th call skips all checks and finishes the splash.
     */
    public final int maxRetryCount = 15;
    public int retryCount = 0;
    /**
     * Caps how many pending external users are handled in one activity lifetime, counting those
     * skipped because no local account matches.
     */
    public final int maxPendingIdentities = 3;
    public int pendingIdentityCount = 0;
    /**
     * Ordered log of step names. It is sent as tasksExecuted when the splash closes, and
     * hasExecutedTask searches it so clubsUpdated and syncProfileOnAppOpen run at most once.
     */
    public final JSONArray executedTasks = new JSONArray();


    public boolean licenceCheckDone = false;
    public boolean clubsFetched = false;

    public enum SplashStep{
        LOAD_DEEP_LINK,
        LOAD_MODULE_INFO,
        LOAD_APP_CONFIG,
        CREATE_OR_UPDATE_APP_INSTALLATION,
        ADD_OR_UPDATE_USER,
        LOAD_PROFILE,
        SYNC_PROFILE,
        NONE;
    }

    public final void proceedToNextStep() {
        // initialized is cleared on every pass and set only just before the app.open licence check
        // starts.
        AppSettings.getInstance().initialized = false;
        retryCount = retryCount + 1;
        if(retryCount > maxRetryCount) {
            executedTasks.put("retryCountExceeded");
            finishSplash();
        } else {
            showProgressWheel();
            // A stored anonymous token is reused only while it is still valid
            boolean isExpired = true;
            if (AppSettings.getInstance().decryptAnonymousToken() != null) {
                String accessToken = AppSettings.getInstance().decryptAnonymousToken();

                try {
                    String payloadJson = AppUtils.decodeJwtPayload(accessToken);
                    if (payloadJson != null) {
                        JSONObject claims = new JSONObject(payloadJson);
                        // Missing claims fall back to exp -1 and iat 0. With exp -1, expTimeMillis
                        // is -1000, the lifetime is negative, and the else branch marks the token
                        // expired.
                        long expSeconds = claims.optLong("exp", -1);
                        long expTimeMillis = expSeconds * 1000;
                        long currentTimeMillis = System.currentTimeMillis();

                        if (expTimeMillis != Long.MIN_VALUE) {
                            long iatSeconds = claims.optLong("iat", 0);
                            long iatTimeMillis = iatSeconds * 1000;
                            long tokenLifetime = expTimeMillis - iatTimeMillis;
                            long bufferTime = 60 * 1000;
                            // Tokens that live over two minutes count as expired 60 seconds early.
                            // For example, iat 1000 and exp 4600 give a 3,600,000 ms lifetime, so
                            // the token is renewed from 4540 s on. With exp 1090 the 90,000 ms
                            // lifetime gets no buffer and expires at exactly 1090 s.
                            if (tokenLifetime > 120 * 1000) {
                                isExpired = currentTimeMillis >= expTimeMillis - bufferTime;
                            } else {
                                isExpired = currentTimeMillis >= expTimeMillis;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A decode failure is only logged, and isExpired stays true.
                    Log.e("Cockpit Token", "Failed to decode token: " + e.getMessage());
                }
            }

            // No valid anonymous token: authenticate anonymously first
            if (isExpired) {
                // Authentication ends this pass, and the remaining checks wait for a later call.
                executedTasks.put("anonymousAuthentication");
                System.out.println("Initialising of anonymous part1 ========================== : ");
                AnonymousUserCallback anonymousUserCallback = new AnonymousUserCallback(this, 0);
                AnonymousAuthRequest anonymousAuthRequest = new AnonymousAuthRequest(anonymousUserCallback);
                anonymousAuthRequest.execute();
                return;
            }
            // App config request
            if(AppSettings.getInstance().isConfigStale() || retryCount == 1) {
                executedTasks.put("appConfigCalled");
                SplashRequestCallback splashRequestCallback = new SplashRequestCallback(this, 0);
                ApiRequest appConfigApiRequest = new ApiRequest(splashRequestCallback, 18, (byte) 0);
                appConfigApiRequest.execute();
                return;
            } else {
                // No installation yet: register a new app installation
                if(AppSettings.getInstallationId() == null) {
                    executedTasks.put("appInstallationCalled");
                    DeferredLoadTaskC appInstallationTask = new DeferredLoadTaskC(this, 0);
                    // The installation is registered with a POST, and later passes skip this once
                    // getInstallationId returns a value.
                    ServerlessRequest serverlessRequest = new app.api.ApiRequest(appInstallationTask, 9, false);
                    serverlessRequest.httpMethod = "POST";
                    serverlessRequest.authType = "MFA1002";
                    serverlessRequest.execute();
                    return;
                } else {
                    // Create a anonymous user
                    UserAccount mfUser = UserAccount.findMfUser();
                    // If findMfUser finds no stored account, an anonymous user is created before
                    // any club or profile step runs.
                    if(mfUser == null) {
                        executedTasks.put("createAnonymousUserCalled");
                        AnonymousUserCallback anonymousUserCallback = new AnonymousUserCallback(this, 2);
                        new app.api.ApiRequest(anonymousUserCallback, 2).execute();
                        return;
                    } else {
                        // While the flag is on and licenceCheckDone is false, every pass stops
                        // here after starting the app.open request with the installation id.
                        if( Analytics.getFlag("EnableLicenceCheckOnAppStart", false) && !licenceCheckDone){
                            //*******trigger app.open********
                            AppSettings.getInstance().initialized = true;
                            RequestHandler.getInstance().start(this,
                                    "app.open", AppSettings.getInstallationId(), null, new SplashLoadTask(this));
                            return;
                        }

                        int defaultClubId = AppSettings.getInstance().getDefaultClubId();

                        // User clubs are fetched only when the flag is on, they were not fetched
                        // yet, and no default club is set (id 0).
                        if( Analytics.getFlag("enableFetchUserClubs", false) && !clubsFetched && defaultClubId==0){
                            SplashLoadTask userClubsTask = new SplashLoadTask(this);
                            new app.api.ApiRequest(userClubsTask, 0).execute();
                            return;
                        }

                        //*******get current user********
                        ArrayList<UserAccount> currentUsers = UserAccount.findCurrentUser();
                        // An empty current-user list stores migrateLogoutIssue as true in the
                        // AppSettings preferences before the flag below is read.
                        if(currentUsers.size() == 0){
                            SharedPreferences.Editor editor = AppSettings.getInstance().getEditor();
                            editor.putBoolean("migrateLogoutIssue",true);
                            editor.apply();
                        }

                        // With the migrateLogoutIssue flag off, the cached account's user id is
                        // used for an account request and the pass ends there.
                        if(Analytics.getFlag("migrateLogoutIssue", false) == false){
                            UserAccount userAccount = AppSettings.getInstance().getCachedSettings();
                            if( userAccount == null )
                                return;
                            String userId = userAccount.getUserId();
                            DeferredLoadTaskC accountRequestCallback = new DeferredLoadTaskC(this, 1);
                            AccountRequest accountRequest = new AccountRequest(2,userId,accountRequestCallback);
                            accountRequest.execute();
                            return;
                        } else {
                            // With no config sync recorded (0) or no default club, the splash
                            // closes here and clubSearch is logged as the last step.
                            if (AppSettings.getInstance().getLastConfigSync() == 0l || defaultClubId == 0) {
                                executedTasks.put("clubSearch");
                                finishSplash();

                                return;
                            } else {
                                Club currentClub = AppSettings.getInstance().getCurrentClub();

                                // A current club with a null or empty account id first has that id
                                // requested, using the club's numeric id.
                                if (currentClub != null && (currentClub.getAccountId() == null || currentClub.getAccountId().length() <= 0)) {
                                    executedTasks.put("getAccountIdCalled");
                                    int clubAccountId = currentClub.getId();

                                    SplashRequestCallback splashRequestCallback = new SplashRequestCallback(this, 2);
                                    ApiRequest getAccountIdRequest = new ApiRequest(splashRequestCallback, clubAccountId);
                                    getAccountIdRequest.execute();
                                    return;
                                } else {
                                    //------------------------------------------Create Conversation Starts--------------------------------------------------------------------------

                                    if (currentClub != null && AppSettings.isMissingConversationsCreated(mfUser.getUserId()) == false) {
                                        executedTasks.put("createConversationsCalled");
                                        String accountId = currentClub.getAccountId();
                                        String userId = mfUser.getUserId();

                                        RetryClickListener requestCallback = new RetryClickListener(this);
                                        ContentRequest contentRequest = new ContentRequest(accountId, userId, requestCallback);
                                        contentRequest.execute();
                                        return;
                                    } else {
                                        SharedPreferences sharedPreferences = AppSettings.getInstance().getPreferences();
                                        String key = "sl_external_user_login_pending_users";
                                        String defaultValue = null;
                                        // Parsing a missing (null) or malformed string throws, and
                                        // the catch leaves the pending-users object null, which
                                        // skips this step.
                                        String externalUserLoginPendingUsersString = sharedPreferences.getString(key, defaultValue);
                                        JSONObject externalUserLoginPendingUsers = null;
                                        try {
                                            externalUserLoginPendingUsers = new JSONObject(externalUserLoginPendingUsersString);
                                        } catch (Throwable t) {

                                        }

                                        // Only the first entry of getPendingExternalUsers is
                                        // handled per pass. pendingIdentityCount is raised before
                                        // the lookup, so at most three passes take this branch. A
                                        // user with no local account triggers an immediate
                                        // recursive pass, which also raises retryCount.
                                        if (externalUserLoginPendingUsers != null && externalUserLoginPendingUsers.length() > 0 && pendingIdentityCount < maxPendingIdentities) {
                                                String alternateId = (String) AppSettings.getInstance().getPendingExternalUsers().get(0);

                                                executedTasks.put("createPendingIdentity");
                                                pendingIdentityCount++;

                                                UserAccount user = UserAccount.findByProviderId(alternateId);

                                                if (user != null) {
                                                    TaggedDispatcher callbackType = new TaggedDispatcher(2, this, alternateId);
                                                    String token = user.getToken();
                                                    ServerlessRequest accountRequest = new AccountRequest(token, callbackType);

                                                    UserAccount mfUserAccount = UserAccount.findMfUser();

                                                    if (mfUserAccount != null) {
                                                        // The body carries the mfUser id as id, an
                                                        // externalIdentity object with the local user's id,
                                                        // its local id as providerId and type 1, and a
                                                        // profile whose username is the local email.
                                                        accountRequest.putBodyParam(mfUserAccount.getUserId(), "id");
                                                    }

                                                    // A JSONException while building either object only
                                                    // drops that body part, and the request is still
                                                    // sent.
                                                    try {
                                                        JSONObject externalIdentityJson = new JSONObject();
                                                        externalIdentityJson.put("id", user.getUserId());
                                                        if (alternateId != null) {
                                                            externalIdentityJson.put("providerId", user.getLocalId());
                                                        }
                                                        externalIdentityJson.put("type", 1);
                                                        accountRequest.putBodyParam(externalIdentityJson, "externalIdentity");
                                                    } catch (JSONException ex) {

                                                    }

                                                    try {
                                                        JSONObject json = new JSONObject();
                                                        json.put("username", user.getEmail());
                                                        accountRequest.putBodyParam(json, "profile");
                                                    } catch (JSONException e) {

                                                    }

                                                    accountRequest.execute();
                                                    return;
                                                } else {
                                                    proceedToNextStep();
                                                    return;
                                                }
                                        } else {
                                            // clubsUpdated is logged before the request is sent,
                                            // so this refresh is issued at most once per activity
                                            // even if it fails.
                                            if(hasExecutedTask("clubsUpdated")==false) {
                                                executedTasks.put("clubsUpdated");

                                                // Ids of all clubs from findAllSorted are sent; with
                                                // no clubs the array is empty but the request still
                                                // goes out.
                                                ArrayList<Club> clubArray = Club.findAllSorted();
                                                JSONArray clubIds = new JSONArray();
                                                if (clubArray.size() > 0) {
                                                    for (int index = 0; index < clubArray.size(); index++) {
                                                        clubIds.put(clubArray.get(index).getId());
                                                    }
                                                }

                                                AnonymousUserCallback clubsUpdatedCallback = new AnonymousUserCallback(this, 1);
                                                ApiRequest apiRequest = new ApiRequest(clubsUpdatedCallback, 16, '\0');
                                                new ArrayList<>();

                                                // The request targets the configured base URL plus
                                                // /proxy/clubPub/details, with the ids under
                                                // clubIds.
                                                String baseUrl = Preferences.getBaseUrl(App.instance);
                                                apiRequest.method = 1;
                                                apiRequest.logTag = "MFA1009";
                                                apiRequest.url = baseUrl.concat("/proxy/clubPub/details");
                                                apiRequest.putArray("clubIds", clubIds);
                                                apiRequest.execute();
                                                return;
                                            } else {
                                                Club club = AppSettings.getInstance().getCurrentClub();
                                                if( club != null && club.getAccountId() != null ){
                                                    App app = App.instance;
                                                    // hasClubAccount is true when the Realm query built
                                                    // from the club's account id returns any
                                                    // UserAccount, and the Realm instance is closed
                                                    // right after counting.
                                                    Realm realm = Realm.getDefaultInstance();
                                                    RealmQuery<UserAccount> query = realm.where(UserAccount.class);
                                                    query.g();
                                                    query.d("accountId", club.getAccountId());
                                                    boolean hasClubAccount = query.e().size()>0;
                                                    realm.close();
                                                    if(hasClubAccount && !hasExecutedTask("syncProfileOnAppOpen")) {
                                                        AppSettings appSettings = AppSettings.getInstance();
                                                        appSettings.getClass();
                                                        long nowSeconds = System.currentTimeMillis() / 1000L;
                                                        // lastSyncAt and nowSeconds are both in seconds.
                                                        // With a duration of 24, a sync runs once more than
                                                        // 86,400 seconds have passed, for example with the
                                                        // last sync at 1,000,000 and now at 1,086,401. A
                                                        // duration of 0 turns the sync off.
                                                        long lastSyncAt = appSettings.getPreferences().getLong("SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT", 0L);
                                                        // The sync duration is stored in hours
                                                        if (appSettings.getPreferences().getInt("SHARED_PREFERENCE_SYNC_PROFILE_DURATION", 0) != 0
                                                                && nowSeconds - lastSyncAt > appSettings.getPreferences().getInt("SHARED_PREFERENCE_SYNC_PROFILE_DURATION", 0) * 3600) {
                                                            // The marker is logged before the user check, so a
                                                            // user who is filtered out still prevents another
                                                            // sync attempt in this activity.
                                                            executedTasks.put("syncProfileOnAppOpen");
                                                            UserAccount user = UserAccount.findBySession();
                                                            // Accounts whose provider type is bl or ES, in any
                                                            // letter case, are not synced.
                                                            if (user != null && !user.getProviderType().equalsIgnoreCase("bl") && !user.getProviderType().equalsIgnoreCase("ES")) {
                                                                String providerId = user.getLocalId();
                                                                int clubId = AppSettings.getInstance().getDefaultClubId();

                                                                TaggedDispatcher requestCallback = new TaggedDispatcher(3, this, user);

                                                                ServerlessRequest partnerProfileRequest = new PartnerProfileRequest(clubId, providerId, requestCallback);
                                                                // The body repeats the provider id and default club
                                                                // id that the constructor also receives, with the
                                                                // club id sent as a string.
                                                                partnerProfileRequest.putBodyParam(user.getEmail(), "username");
                                                                partnerProfileRequest.putBodyParam(user.getPhone(), "password");
                                                                partnerProfileRequest.putBodyParam(user.getLocalId(), "providerId");
                                                                partnerProfileRequest.putBodyParam(String.valueOf(AppSettings.getInstance().getDefaultClubId()), "clubId");
                                                                partnerProfileRequest.execute();
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }

                                                // Reached when no step is pending, including when
                                                // the profile sync was skipped.
                                                hideProgressWheel();
                                                // completed is logged last, so on a normal finish
                                                // tasksExecuted ends with it.
                                                executedTasks.put("completed");

                                                finishSplash();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Linear scan by string equality; an entry whose read throws JSONException is printed and
     * skipped, and duplicates make no difference.
     */
    public final boolean hasExecutedTask(String taskName) {
        for (int i = 0; i < executedTasks.length(); i++) {
            try {
                String task = executedTasks.getString(i);
                if (task.equals(taskName)) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }



    @Override
    public final void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a rooted device only SplashRunnable(this, 1) is posted; no layout is set,
        // flashMessage stays null, and the step sequence never starts.
        if(AppUtils.isDeviceRooted(this) == true) {
            runOnUiThread(new SplashRunnable(this, 1));
        } else {
            // The IndicatorRunnable thread is started before the layout is set, so it runs
            // alongside the rest of onCreate.
            Thread t = new Thread(new IndicatorRunnable(1,this));
            t.start();
            setContentView(R.layout.activity_splash);
            flashMessage = (FlashMessage) findViewById(R.id.flash);
            // The started event has a null sourceId and is flushed at once, before the first pass.
            final AnalyticsEventRecorder eventRecorder = getEventRecorder();
            eventRecorder.putHeadParam(AnalyticsEvent.SPLASH_SCREE_STARTED.getValue(), "eventType");
            eventRecorder.putHeadParam(null, "sourceId");
            eventRecorder.recordEvent();
            eventRecorder.flushEvents();
            proceedToNextStep();
        }
    }

    /**
     * Requires flashMessage from onCreate's layout; the retry button gets a RetryClickListener for
     * this activity.
     */
    public static void showError(SplashActivity activity, String title, String description){
        activity.flashMessage.setTitleText(title);
        activity.flashMessage.setSubTitleText(description);
        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
        activity.flashMessage.setOnButtonClickListener(new RetryClickListener(activity));
        activity.flashMessage.show();
    }

    /**
     * Builds a bracketed key, such as [api_5_email] from (api, 5, email). A null id is left out,
     * and so is a validation name that is null or exactly requestid, so (api, null, requestid)
     * gives [api].
     */
    public static String buildLogKey(String type, Integer id, String validationName) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(type);

        if (id != null) {
            sb.append("_");
            sb.append(id);
        }

        if (validationName != null && !validationName.equals("requestid")) {
            sb.append("_");
            sb.append(validationName);
        }
        sb.append("]");

        return sb.toString();
    }


    /**
     * Records the splash-closed analytics event with the executed tasks
     * and continues after a short delay.
     */
    public final void finishSplash() {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread; SplashRunnable(this, 0) then runs 1000 ms later.
        final AnalyticsEventRecorder eventRecorder = getEventRecorder();
        Analytics.track(AnalyticsEvent.SPLASH_SCREEN_CLOSED, eventRecorder, "eventType", "sourceId", null);
        eventRecorder.putDetailParam(executedTasks, "tasksExecuted");
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
        new Handler().postDelayed(new SplashRunnable(this, 0), 1000L);
    }
}
