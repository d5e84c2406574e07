/*
 * Runs one of many separate steps, chosen by taskId, each reading its inputs from the context and
 * payload fields after casting them to the types that step expects. Many cases complete a network
 * flow: they update an activity or fragment, start a follow-up request, and record analytics.
 * Other cases apply device or application status events to a shared DeviceState, drive activity
 * stopping through reflected methods, or run a wrapped task under a stricter thread policy.
 * Callers must pair each taskId with objects of matching types, because the casts are unchecked
 * and a mismatch throws ClassCastException.
 */
package app.actions;

import com.albelix.myfitapplib.R;
import analytics.Analytics;

import state.AppState;

import executor.GuardedExecutor;

import recreate.Recreator;
import recreate.RecreatorCallbacks;

import device.AudioPort;
import device.AudioRoute;
import device.DeviceState;
import device.StateOwner;

import listeners.DeviceStateListener;

import status.ApplicationStatusEvent;
import status.DeviceStatusEvent;
import status.StateLogger;
import status.StateUtils;

import snackbar.Snackbar;

import app.dispatch.CallbackDispatcher;

import api.PartnerProfileRequest;

import app.account.UserAccount;
import app.account.request.AccountRequest;
import app.api.base.CallbackAdapter;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.SsoTokenRequest;
import app.booking.BookingFragment;
import app.booking2.BookingResultCallback;
import app.booking2.ScheduleBookingBase;
import app.booking3.ApiRequest;
import app.booking3.TokenRequest;
import app.club.AppSettings;
import app.club.Club;
import app.dialog.DialogClickHandler;
import app.dispatch2.HomeFragment;
import app.dispatch2.HomeRequestListener;
import app.dispatch2.HomeResponseHandler;
import app.dispatch2.HomeScreenFragment;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import app.media.ResultDispatcher;
import app.ui.AlertDialogBuilder;
import app.ui2.AlertParams;
import spatial.RequestHandler;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.entity.IdentityResult;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.home.HomeTile;
import com.albelix.module.LoginSettings;
import com.albelix.module.NativeAppModule;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.ApiResultCode;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;

import app.splash.AnonymousUserCallback;
import app.splash.SplashLoadTask;
import app.splash.SplashRequestCallback;

import io.realm.Realm;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.support.v4.media.session.p_2;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own case, and any other value runs
     * the default branch.
     */
    public final int taskId;
    /**
     * Usually the callback, dispatcher or holder that scheduled the task, from which the target
     * activity or fragment is read. Its type depends on taskId.
     */
    public final Object context;
    /**
     * Usually the request, result, error or object being handled. Its type depends on taskId.
     */
    public final Object payload;

    /**
     * Three-argument form, which stores context and payload as given.
     */
    public TaskRunnable(int taskId, Object context, Object payload) {
        this.taskId = taskId;
        this.context = context;
        this.payload = payload;
    }

    // This variant stores its two objects in the opposite fields
    public TaskRunnable(int taskId, Object context, Object payload, boolean flag) {
        // The flag is never read. Choosing this overload is what swaps the two arguments, so a
        // caller's context ends up in payload and its payload in context.
        this.taskId = taskId;
        this.payload = context;
        this.context = payload;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                // Partner profile fetched during GS login. Its JSON is forwarded in an
                // AccountRequest of type 5 for the account held in obj3. The request is answered
                // by LoginCallback mode 0, whose serverless success posts case 1.
                ServerlessRequest serverlessRequest = (ServerlessRequest) this.payload;
                JSONObject json = ((PartnerProfileRequest) serverlessRequest).json;
                TaggedDispatcher dispatcher = (TaggedDispatcher) this.context;
                GSLoginActivity activity = (GSLoginActivity) dispatcher.obj2;
                UserAccount account = (UserAccount) dispatcher.obj3;
                // The account token is read twice: once for the callback, so case 1 can register
                // it for push, and once for the token header.
                ServerlessRequest request = new AccountRequest(5, account.getAddress(), new LoginCallback(activity, account.getTokenValue(), 0));
                request.putBodyParam(json, "partnerProfile");
                request.putHeader("token", account.getTokenValue());
                // The providerId header is added only when identity info exists. The request is
                // still sent without it.
                if(activity.getIdentityInfo() != null) {
                    request.putHeader("providerId", activity.getIdentityInfo().getProviderIdAsString());
                }
                request.execute();
                // Analytics for the profile fetch are recorded after the follow-up request has
                // been started, against the original fetch request.
                AnalyticsEventRecorder eventRecorder = activity.createRecorder();
                Analytics.trackEvent(AnalyticsEvent.MF_PROFILE_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                Analytics.recordResponse(eventRecorder, serverlessRequest, true);
                break;
            }
            case 1: {
                // Sync finished for LoginCallback mode 0. Success is recorded for the sync request
                // and the kept token is registered for push. The activity is finished with a
                // result last, so it is still usable for its recorder above.
                LoginCallback callback = (LoginCallback) this.context;
                AnalyticsEventRecorder eventRecorder = callback.activity.createRecorder();
                Analytics.trackEvent(AnalyticsEvent.MF_PROFILE_SYNC_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                Analytics.recordResponse(eventRecorder, (ServerlessRequest) this.payload, true);
                AccountRequest.registerPushToken(callback.token);
                GSLoginActivity.finishWithResult(callback.activity);
                break;
            }
            case 2: {
                // Stores the provider id from the IdentityResult on the activity and copies it
                // into the identity info, which must be non-null here. Global info is loaded only
                // after both are set.
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.context;
                GSLoginActivity activity = (GSLoginActivity) dispatcher.target;
                activity.providerId = ((IdentityResult) this.payload).providerId;
                activity.getIdentityInfo().setIdentityProviderId(((GSLoginActivity) dispatcher.target).providerId);
                ((GSLoginActivity) dispatcher.target).loadGlobalInfo();
                break;
            }
            case 3: {
                // Module chosen for ModuleLoaderActivity. Its club id is attached to sourceInfo
                // when both exist, a DeepLinkInfo is made available, and the module is opened with
                // clearTop forced to TRUE.
                com.albelix.module.Module module = (com.albelix.module.Module) this.payload;
                ModuleLoaderActivity activity = (ModuleLoaderActivity) ((ResultDispatcher) this.context).target;
                activity.resetState();
                if (activity.sourceInfo != null && module.getClubId() != null) {
                    activity.sourceInfo.setClubId(module.getClubId().toString());
                }
                // An existing DeepLinkInfo is kept. A new one is built from deepLinkUrl only when
                // none is set and a URL is present.
                if (activity.deepLinkInfo == null && activity.deepLinkUrl != null) {
                    activity.deepLinkInfo = new DeepLinkInfo(activity.deepLinkUrl);
                }
                DeepLinkInfo deepLinkInfo = activity.deepLinkInfo;
                deepLinkInfo.clearTop = Boolean.TRUE;
                activity.openModule(module, deepLinkInfo, activity.sourceInfo, true);
                break;
            }
            case 4: {
                // The anonymous user request failed. The splash state is cleared, and the error
                // and message from the ApiError are passed to showError.
                SplashActivity activity = ((AnonymousUserCallback) this.context).activity;
                activity.resetState();
                SplashActivity.showError(activity, ((ApiError) this.payload).getError(), ((ApiError) this.payload).getMessage());
                break;
            }
            case 5: {
                // Clubs were fetched on splash. selectActiveEntry runs over the list with false,
                // clubsFetched is set, and only then does the splash move to its next step.
                AppUtils.selectActiveEntry((ArrayList) this.payload, false);
                SplashActivity activity = ((SplashLoadTask) this.context).activity;
                activity.clubsFetched = true;
                activity.proceedToNextStep();
                break;
            }
            case 6: {
                // Reconciles server clubs with the locally stored clubs. For each pair with equal
                // ids whose names differ ignoring case, the current club is cleared and the local
                // name is replaced with the server name. For example, North against NORTH is left
                // alone, but North against South is rewritten to North.
                ArrayList<Club> clubs = Club.findAllSorted();
                ArrayList<Club> clubResult = (ArrayList<Club>) this.payload;
                // An empty server list skips the loops, but proceedToNextStep after them runs in
                // every case.
                if(clubResult.size() > 0) {
                    for (int i = 0; i < clubResult.size(); i++) {
                        Club serverClub = clubResult.get(i);

                        // The nested scan makes one comparison per server and local pair; 3 server
                        // clubs against 4 local ones make 12. A server club with no local match is
                        // ignored, and nothing new is inserted.
                        for (int j = 0; j < clubs.size(); j++) {
                            Club localClub = clubs.get(j);

                            // If the club exist in local database
                            if(serverClub.getId() == localClub.getId()) {

                                // Update the name field in local database if it is not equal to the server side one
                                if(!serverClub.realmGet$name().equalsIgnoreCase(localClub.realmGet$name())){
                                    // Clear the currently set club
                                    AppSettings.getInstance().currentClub = null;

                                    final String serverClubName = serverClub.realmGet$name();

                                    App app = App.instance;

                                    // Each rename opens its own Realm instance and transaction and
                                    // closes the instance after the two calls on it, so several
                                    // mismatched names mean several separate transactions.
                                    final Realm realm = Realm.getDefaultInstance();
                                    realm.beginTransaction();
                                    localClub.realmSet$name(serverClubName);
                                    realm.u(localClub);
                                    realm.k();
                                    realm.close();
                                }
                            }
                        }
                    }
                }
                ((AnonymousUserCallback) this.context).activity.proceedToNextStep();
                break;
            }
            case 7: {
                // Splash counterpart of case 0. The partner profile JSON goes into an
                // AccountRequest of type 5 for the account address, answered by
                // SplashRequestCallback mode 1. Unlike case 0, no token or providerId header is
                // added.
                ServerlessRequest serverlessRequest = (ServerlessRequest) this.payload;
                JSONObject json = ((PartnerProfileRequest) serverlessRequest).json;
                TaggedDispatcher dispatcher = (TaggedDispatcher) this.context;
                SplashActivity target = (SplashActivity) dispatcher.obj2;
                String address = ((UserAccount) dispatcher.obj3).getAddress();
                ServerlessRequest request = new AccountRequest(5, address, new SplashRequestCallback(target, 1));
                request.putBodyParam(json, "partnerProfile");
                request.execute();
                AnalyticsEventRecorder eventRecorder = target.createRecorder();
                Analytics.trackEvent(AnalyticsEvent.MF_PROFILE_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                Analytics.recordResponse(eventRecorder, serverlessRequest, true);
                break;
            }
            case 8: {
                // Profile sync finished on splash. The sync time is stored, the splash moves on,
                // and sync success is recorded for the request.
                AppSettings settings = AppSettings.getInstance();
                SharedPreferences.Editor editor = settings.getEditor();
                // Stored in whole seconds. For example, 12345678 ms divided by 1000 gives 12345,
                // and the fraction is dropped.
                editor.putLong("SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT", System.currentTimeMillis() / 1000L);
                // apply saves asynchronously, so the value may not be on disk yet when
                // proceedToNextStep runs.
                editor.apply();
                SplashActivity target = ((SplashRequestCallback) this.context).activity;
                target.proceedToNextStep();
                AnalyticsEventRecorder eventRecorder = target.createRecorder();
                Analytics.trackEvent(AnalyticsEvent.MF_PROFILE_SYNC_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                Analytics.recordResponse(eventRecorder, (ServerlessRequest) this.payload, true);
                break;
            }
            case 9: {
                // Booking fragment flow. onTokenExpired is called first, then profile success is
                // recorded using the fragment's own event params.
                BookingFragment fragment = (BookingFragment) ((ActionDispatcher) this.context).target;
                fragment.onTokenExpired();
                AnalyticsEventRecorder eventRecorder = fragment.buildEventParams();
                Analytics.trackEvent(AnalyticsEvent.MF_PROFILE_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                Analytics.recordResponse(eventRecorder, (ServerlessRequest) this.payload, true);
                break;
            }
            case 10: {
                // Staff form login succeeded in the web view activity. State is cleared and the
                // stored webViewUrl is reloaded, then success is recorded with the staff username.
                TaggedDispatcher dispatcher = (TaggedDispatcher) this.context;
                CockpitWebViewActivity activity = (CockpitWebViewActivity) dispatcher.obj2;
                activity.resetState();
                // The flag is set before the page is reloaded from activity.webViewUrl.
                activity.isFormLogin = true;
                activity.loadUrl(activity.webViewUrl);
                AnalyticsEventRecorder eventRecorder = activity.createRecorder();
                Analytics.trackEvent(AnalyticsEvent.MF_STAFF_LOGIN_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                // dispatcher.obj3 holds the staff username as a String here.
                eventRecorder.putHeadParam((String) dispatcher.obj3, "staffUsername");
                Analytics.recordResponse(eventRecorder, (ServerlessRequest) this.payload, true);
                break;
            }
            case 11: {
                // Staff login settings arrived. They are stored, the login config is built from
                // them, and a config success event carrying only its event type is completed and
                // sent.
                TrainerLoginActivity activity = (TrainerLoginActivity) ((ActivityHolder) this.context).target;
                activity.resetState();
                // buildLoginConfig always receives TRUE here, because busy was set just above.
                activity.busy = Boolean.TRUE;
                activity.loginSettings = (LoginSettings) this.payload;
                activity.buildLoginConfig(activity.busy);
                AnalyticsEventRecorder eventRecorder = activity.createRecorder();
                eventRecorder.putHeadParam(AnalyticsEvent.MF_STAFF_LOGIN_CONFIG_SUCCESS.getValue(), "eventType");
                eventRecorder.complete();
                eventRecorder.send();
                break;
            }
            case 12: {
                // Staff login succeeded on TrainerLoginActivity. A success dialog is shown whose
                // OK button uses DialogClickHandler 0 with this task, then success is recorded
                // with the activity's userName.
                TrainerLoginActivity activity = (TrainerLoginActivity) ((ActionDispatcher) this.context).target;
                activity.resetState();
                // Any exception from building or showing the dialog is swallowed, so the analytics
                // below still run.
                try {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    AlertParams alertParams = (AlertParams) builder.params;
                    alertParams.message = activity.getString(R.string.staff_login_success_message);
                    alertParams.title = activity.getString(R.string.staff_login_success_title);
                    builder.setButton(R.string.accounts_dialog_ok, new DialogClickHandler(0, this));
                    builder.create().show();
                }
                catch(Exception ex) {

                }

                AnalyticsEventRecorder eventRecorder = activity.createRecorder();
                Analytics.trackEvent(AnalyticsEvent.MF_STAFF_LOGIN_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putHeadParam(activity.userName, "staffUsername");
                Analytics.recordResponse(eventRecorder, (ServerlessRequest) this.payload, true);
                break;
            }
            // Sets the activity field of the RecreatorCallbacks in payload to the object in
            // context.
            case 13: {
                ((RecreatorCallbacks) this.payload).activity = this.context;
                break;
            }
            // Removes the RecreatorCallbacks in context from the Application in payload.
            case 14: {
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((RecreatorCallbacks) this.context);
                break;
            }
            case 15: {
                // Invokes, on the activity in payload, the method held in Recreator.stopWithReason
                // with the callback, false and a reason string. When that method is null, it
                // invokes Recreator.stopLegacy without the reason.
                Object activity = this.payload;
                Object callback = this.context;
                try {
                    Method m = Recreator.stopWithReason;
                    if(m != null)
                        m.invoke(activity, callback, false, "AppCompat recreation");
                    else
                        Recreator.stopLegacy.invoke(activity, callback, false);
                }
                catch(RuntimeException e) {
                    // Only an exception of exactly class RuntimeException whose message starts
                    // with "Unable to stop" is rethrown. Subclasses, null messages and other
                    // messages are dropped, and any other Throwable is logged.
                    if(e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                }
                catch(Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                break;
            }
            case 16: {
                // Applies a device status event to the shared DeviceState one field at a time,
                // storing each value that differs. A route change notifies the listener only on a
                // real change. Volume with mute, active input and standby notify on a change or on
                // the first update. Port is stored without any listener call.
                DeviceState deviceState = ((StateOwner) this.payload).state;
                DeviceStatusEvent event = (DeviceStatusEvent) this.context;
                StateLogger logger = DeviceState.logger;
                AudioRoute route = event.route;
                AudioPort port = event.port;
                AudioRoute currentRoute = deviceState.route;
                DeviceStateListener listener = deviceState.listener;
                boolean hasVolumeChanged = false;
                // The route is always stored; the listener is called only when one is set.
                if(!StateUtils.isSame(route, currentRoute)) {
                    deviceState.route = route;
                    if(listener != null) {
                        listener.onRouteChanged(route);
                    }
                }

                double newVolume = event.volume;
                // A NaN volume is skipped. Otherwise, differences up to 1e-7 count as equal: 0.5
                // to 0.50000005 differs by 5e-8 and is ignored, while 0.5 to 0.51 sets the flag.
                if(!Double.isNaN(newVolume) && Math.abs(newVolume - deviceState.volume) > 1.0E-7d) {
                    deviceState.volume = newVolume;
                    hasVolumeChanged = true;
                }

                boolean newMute = event.muted;
                // Mute shares the volume flag, so a mute toggle alone still triggers
                // onVolumeChanged.
                if(newMute != deviceState.muted) {
                    deviceState.muted = newMute;
                    hasVolumeChanged = true;
                }

                logger.log("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", hasVolumeChanged, deviceState.firstDeviceStatus);
                if(listener != null && (hasVolumeChanged || deviceState.firstDeviceStatus)) {
                    listener.onVolumeChanged();
                }

                double newBalance = event.balance;
                boolean hasActiveInputChanged = false;
                int activeInput = event.activeInput;
                if(activeInput != deviceState.activeInput) {
                    deviceState.activeInput = activeInput;
                    hasActiveInputChanged = true;
                }

                logger.log("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", hasActiveInputChanged, deviceState.firstDeviceStatus);
                if(listener != null && (hasActiveInputChanged || deviceState.firstDeviceStatus)) {
                    listener.onActiveInputChanged(deviceState.activeInput);
                }

                boolean hasStandbyStateChanged = false;
                int standby = event.standby;
                if(standby != deviceState.standby) {
                    deviceState.standby = standby;
                    hasStandbyStateChanged = true;
                }

                logger.log("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", hasStandbyStateChanged, deviceState.firstDeviceStatus);
                if(listener != null && (hasStandbyStateChanged || deviceState.firstDeviceStatus)) {
                    listener.onStandbyChanged(deviceState.standby);
                }

                // Port is compared and stored like route, but no listener is told about it.
                if(!StateUtils.isSame(deviceState.port, port)) {
                    deviceState.port = port;
                }
                // The flag is cleared only at the end, so on the first update all three checks
                // above see it as true. The volume, input and standby calls each fire once even
                // when nothing changed.
                deviceState.firstDeviceStatus = false;
                break;
            }
            case 17: {
                // Same pattern for the application status string. It is stored when it differs,
                // the listener is notified on a change or on the first update, and the
                // first-update flag is cleared last.
                DeviceState deviceState = ((StateOwner) this.payload).state;
                ApplicationStatusEvent event = (ApplicationStatusEvent) this.context;
                String status = event.status;
                boolean hasChanged = false;
                if(!StateUtils.isSame(status, deviceState.appStatus)) {
                    deviceState.appStatus = status;
                    hasChanged = true;
                }
                DeviceState.logger.log("hasChanged=%b, mFirstApplicationStatusUpdate=%b", hasChanged, deviceState.firstApplicationStatus);
                DeviceStateListener listener = deviceState.listener;
                if(listener != null && (hasChanged || deviceState.firstApplicationStatus)) {
                    listener.onAppStatusChanged();
                }
                deviceState.firstApplicationStatus = false;
                break;
            }
            case 18: {
                // Booking cancel succeeded. The global refresh flag is set, a confirmation dialog
                // is shown, and booking state is refreshed when the detail has param1. Booking and
                // cancel analytics are sent last.
                BaseRequest request = (BaseRequest) this.payload;
                GSActivityScheduleDetails activity = ((BookingResultCallback) this.context).details;
                // Set before the try, so the refresh flag stays enabled even if the steps below
                // throw.
                AppState.refreshFlags.enabled = true;
                try {
                    activity.resetState();
                    new AlertDialog.Builder(activity).setTitle(R.string.api_result_task_status_title).setMessage(R.string.api_result_task_status_message).setPositiveButton(R.string.dialog_ok_button, new DialogClickHandler(2, this)).show();
                    if (activity.getDetailInfo().getParam1() != null) {
                        activity.refreshBookingState();
                    }
                    GSActivityScheduleDetails.sendBookingAnalytics(activity, ApiResultCode.CANCEL_SUCCESS, request.url);
                    AnalyticsEventRecorder eventRecorder = activity.getRequestRecorder((ApiRequest) request);
                    eventRecorder.putHeadParam(AnalyticsEvent.GS_CANCEL_SUCCESS.getValue(), "eventType");
                    activity.putItemDetail(activity.scheduleItem, eventRecorder);
                    // detailType 333 records itemType "activity", and every other value records
                    // "class".
                    if (activity.detailType == 333) {
                        eventRecorder.putDetailParam("activity", "itemType");
                    }
                    else {
                        eventRecorder.putDetailParam("class", "itemType");
                    }
                    eventRecorder.putDetailParam(activity.scheduleItem.getBookingRef(), "bookingRef");
                    eventRecorder.putHeadParam(activity.scheduleItem.getId(), "sourceId");
                    // success and httpStatus 200 are written as constants, not read from the
                    // request.
                    eventRecorder.putApiRequestParam(Boolean.TRUE, "success");
                    eventRecorder.putApiRequestParam(200, "httpStatus");
                    eventRecorder.complete();
                    eventRecorder.send();
                }
                catch (NullPointerException ex) {
                    // A NullPointerException or BadTokenException stops the remaining steps. The
                    // first is printed and the second ignored, so the analytics after a failing
                    // step are skipped.
                    ex.printStackTrace();
                }
                catch (WindowManager.BadTokenException ignored) {

                }
                break;
            }
            case 19: {
                // A new token arrived for a booking screen. It is copied into the stored account
                // for the current provider, which is saved as provider type "gs". The token
                // account becomes the session, then an ApiRequest of type 4 answered through
                // ResultDispatcher 11 is sent.
                ScheduleBookingBase activity = (ScheduleBookingBase) ((ActionDispatcher) this.context).target;
                // The lookup calls getIdentityInfo without a check, so identity info must be set
                // for this case.
                UserAccount accountX = UserAccount.findByProviderId(activity.getIdentityInfo().getProviderIdAsString());
                Realm realm = Realm.getDefaultInstance();
                // The object returned from this Realm call is the one that receives the token and
                // is saved before the instance is closed.
                UserAccount account = (UserAccount) realm.s(accountX);
                UserAccount tokenAccount = (UserAccount) this.payload;
                account.setTokenValue(tokenAccount.getTokenValue());
                account.setProviderType("gs");
                account.save();
                realm.close();
                // The session becomes the payload account itself, not the stored account updated
                // above.
                activity.session = tokenAccount;
                app.splash.ApiRequest request = new app.splash.ApiRequest(new ResultDispatcher(11, activity), 4, (byte) 0);
                request.putString("externalId", tokenAccount.getUserId());
                if(activity.getIdentityInfo() != null) {
                    request.putParam(activity.getIdentityInfo().getIdentityProviderId(), "providerId");
                }
                // username is added only when the activity has a session, while sourceType is
                // always NATURAL.
                if(activity.hasSession()) {
                    request.putString("username", activity.findSession().getEmail());
                }
                request.putParam(EventSourceType.NATURAL.getValue(), "sourceType");
                request.execute();
                break;
            }
            case 20: {
                // The booking screen is marked expired before profile success is recorded for the
                // request.
                ScheduleBookingBase activity = (ScheduleBookingBase) ((CallbackAdapter) this.context).target;
                activity.markExpired();
                AnalyticsEventRecorder eventRecorder = activity.createRecorder();
                Analytics.trackEvent(AnalyticsEvent.MF_PROFILE_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                Analytics.recordResponse(eventRecorder, (ServerlessRequest) this.payload, true);
                break;
            }
            case 21: {
                // Runs the wrapped Runnable on the current thread. When enforceNetwork is set, the
                // thread policy is first replaced so that any network access on this thread ends
                // the process.
                GuardedExecutor executor = (GuardedExecutor) this.context;
                if(executor.enforceNetwork) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }

                // Every Throwable from the task is caught, including errors, and it is logged only
                // when the tag is loggable at level 6 (ERROR). The thread keeps running either
                // way.
                try {
                    ((Runnable) this.payload).run();
                }
                catch (Throwable t) {
                    if(Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                }
                break;
            }
            case 22: {
                // Fills home tile web views. For each tile, server data is looked up under the
                // tile id as a string. For each key of the tile's fallback content, a javascript
                // populate call is made with the server value when it is non-empty, and with the
                // fallback otherwise.
                TaggedDispatcher dispatcher = (TaggedDispatcher) this.context;
                List<HomeTile> tiles = (List<HomeTile>) dispatcher.obj3;
                JSONObject data = (JSONObject) this.payload;
                for(HomeTile tile : tiles) {

                    int tileId = (int) tile.getId();
                    JSONObject content = new JSONObject();
                    // A missing or non-object entry leaves content as an empty object, so every
                    // key below uses its fallback.
                    try {
                       content = data.getJSONObject(String.valueOf(tileId));
                    }
                    catch(Exception ex)
                    {

                    }

                    // The tile id doubles as the view id. Tiles without a matching view or without
                    // fallbackContent get no calls, and server keys absent from the fallback are
                    // never populated.
                    WebView view = ((HomeScreenFragment) dispatcher.obj2).tileContainer.findViewById(tileId);
                    if (view != null) {
                        JSONObject fallbackContent = tile.dynamicContent != null ? tile.dynamicContent.fallbackContent : null;
                        if(fallbackContent != null) {
                            Iterator keys = fallbackContent.keys();
                            while(keys.hasNext()) {
                                String key = (String) keys.next();
                                // If a fallback value cannot be read as a string, it stays as the
                                // empty string, which is non-null, so populate is still called
                                // with an empty value.
                                String fallbackValue = "";
                                try {
                                    fallbackValue = fallbackContent.getString(key);
                                }
                                catch(Exception ex)
                                {

                                }

                                String content_value = "";
                                try {
                                    content_value = content.getString(key);
                                }
                                catch(Exception ex)
                                {

                                }

                                if(content_value != null && content_value.length() > 0) {
                                    // JSONObject.quote wraps each string in double quotes and
                                    // escapes it before it is joined into the populate call.
                                    view.loadUrl(Analytics.concat("javascript:populate(", JSONObject.quote(key), ", ", JSONObject.quote(content_value), ")"));
                                }
                                else if(fallbackValue != null) {
                                    view.loadUrl(Analytics.concat("javascript:populate(", JSONObject.quote(key), ", ", JSONObject.quote(fallbackValue), ")"));
                                }
                            }
                        }

                    }


                }

                break;
            }
            case 23: {
                // SSO token answer for a tile. Extra SSO params are copied to the module first. A
                // non-empty token is added as TOKEN and the tile is opened. Without a token but
                // with userInfo, RequestHandler handles the userInfo. With neither, only the state
                // reset happens.
                p_2 roleHelper = (p_2) this.context;
                HomeTile tile = (HomeTile) roleHelper.secondaryRef;
                NativeAppModule module = (NativeAppModule) roleHelper.primaryRef;
                HomeScreenFragment fragment = (HomeScreenFragment) roleHelper.tertiaryRef;
                BaseActivity baseActivity = (BaseActivity) fragment.getFragmentActivity();
                baseActivity.resetState();
                SsoTokenRequest request = (SsoTokenRequest) this.payload;
                if(request.body3 != null) {
                    module.setSsoExtraParams(request.body3);
                }
                if(request.token != null && request.token.length() > 0) {
                    module.addExtraParams("TOKEN", request.token);
                    fragment.openTile(tile);
                }
                else if(request.userInfo != null) {
                    // The listener is installed before handleRequest runs, so the handler already
                    // has TaggedDispatcher 22 with the fragment and tile when it processes
                    // userInfo.
                    RequestHandler.getInstance().listenerOrPoints = new TaggedDispatcher(22, fragment, tile);
                    RequestHandler.getInstance().handleRequest(request.userInfo, false);
                }

                break;
            }
            case 24: {
                // The SSO request failed, and the error is shown in the fragment's flash message.
                // Code 1005 gets no retry button; other codes get one wired to ActivityHolder 19
                // holding this task.
                HomeScreenFragment fragment = (HomeScreenFragment) ((p_2) this.context).tertiaryRef;
                BaseActivity baseActivity = (BaseActivity) fragment.getFragmentActivity();
                baseActivity.resetState();
                fragment.flashMessage.setTitleText(((ApiError) this.payload).getError());
                fragment.flashMessage.setSubTitleText(((ApiError) this.payload).getDescription());
                if(((ApiError) this.payload).getCode() != 1005) {
                    fragment.flashMessage.setReTryButtonText(fragment.string(R.string.response_task_re_try_button_text));
                    fragment.flashMessage.setOnButtonClickListener(new ActivityHolder(19, this));
                }
                fragment.flashMessage.show();
                break;
            }
            case 25: {
                // Home refresh error. Code 1005 opens ClubSearchActivity without calling
                // finishRefresh. Any other code ends the refresh and shows the description in a
                // snackbar.
                HomeScreenFragment fragment = (HomeScreenFragment) ((ActionDispatcher) this.context).target;
                ApiError error = (ApiError) this.payload;
                if(error.getCode() == 1005){
                    Intent intent = new Intent(fragment.getFragmentActivity(), ClubSearchActivity.class);
                    fragment.getFragmentActivity().startActivity(intent);
                }
                else {
                    fragment.finishRefresh();
                    Snackbar.make(fragment.rootContent, error.getDescription(), 0).show();
                }
                break;
            }
            case 26: {
                // The token from the UserAccount becomes the fragment's auth token before module
                // login starts. Case 28 does the same through a HomeRequestListener.
                HomeResponseHandler handler = (HomeResponseHandler) this.context;
                handler.fragment.authToken = ((UserAccount) this.payload).getToken();
                handler.fragment.loginToModule();
                break;
            }
            case 27: {
                // The JWT from the TokenRequest becomes the auth token. The analytics use a fresh
                // recorder with fixed success and status 200 values, not the request's response.
                HomeFragment fragment = (HomeFragment) ((CallbackAdapter) this.context).target;
                TokenRequest request = (TokenRequest) this.payload;
                fragment.authToken = request.jwtToken;
                fragment.loginToModule();
                AnalyticsEventRecorder eventRecorder = new AnalyticsEventRecorder();
                eventRecorder.putHeadParam(AnalyticsEvent.GS_TOKEN_SUCCESS.getValue(), "eventType");
                eventRecorder.putHeadParam("fetchTokenForProfile", "sourceId");
                Analytics.trackValue(eventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            case 28: {
                HomeRequestListener listener = (HomeRequestListener) this.context;
                listener.fragment.authToken = ((UserAccount) this.payload).getToken();
                listener.fragment.loginToModule();
                break;
            }
            default: {
                // Any taskId without its own case lands here. It expects an ActivityHolder
                // targeting a HomeFragment and a Module payload, which is stored before login to
                // the module starts.
                HomeFragment fragment = (HomeFragment) ((ActivityHolder) this.context).target;
                fragment.module = (com.albelix.module.Module) this.payload;
                fragment.loginToModule();
                break;
            }
        }
    }
}
