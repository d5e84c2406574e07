/*
 * Executes one deferred action chosen by an integer kind, casting the target to the object that
 * posted it and the payload to that action's result or error. Callers such as TaskCallback build
 * an instance and hand it to ThreadUtils.runOnUiThread, so each case runs after the request that
 * produced its payload has finished. Many cases reach a screen through the target's host, target
 * or webView field and hide its progress indicator. They then reload a page, save a refreshed
 * token on an account object obtained from realm.s, or show an error whose retry listener is built
 * around this runnable.
 */
package app.account.ui;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.L_2;

import com.albelix.accounts.AccountsActivity;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.gsActivity.entity.IdentityProviderDTO;
import com.albelix.module.Module;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DispatchingCallback;
import com.albelix.utils.FetchProfileRequest;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.GrantResponse;
import com.albelix.utils.SessionCallback;

import app.account.UserAccount;
import app.api.base.ServerlessRequest;
import app.api.callback.MethodChannelHandler;
import app.api.callback.PlatformHandler;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.SsoTokenRequest;
import app.booking3.ApiRequest;
import app.booking4.SessionListRequest;
import app.charset.TaggedDispatcher;
import app.schedule3.ScheduleCallback;
import app.schedule3.ScheduleBaseActivity;
import app.sso.DeepLinkCallbacks;
import app.sso.ProviderCallbacks;
import app.sso.RealmCallbacks;
import app.sso.ResponseCallback;
import app.ui2.ActionDelegate;
import app.webtask.WebViewTask;
import webmodule.ModuleWebViewClient;
import spatial.RequestHandler;
import support.Analytics;

import io.realm.exceptions.RealmException;

import java.util.concurrent.Future;

import org.json.JSONObject;

// Runs one of several UI-thread actions, selected by kind, on a target with a payload.
public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run. Values 0 to 28 each have a case; anything else, such as 29 or -1,
     * falls to default, which expects an ActionDelegate target and an ApiError payload.
     */
    public final int kind;
    /**
     * The object that posted this runnable, usually a callback holding a reference to a screen.
     * Its expected type depends on kind, and a mismatch throws ClassCastException at the first
     * cast.
     */
    public final Object target;
    /**
     * The result or error for the kind. Case 28 checks for a null payload and case 23 for a null
     * target; the other cases cast and use what they receive without a null check.
     */
    public final Object payload;

    public TaskRunnable(int bindKind, Object target, Object payload) {
        kind = bindKind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final TaskCallback task = (TaskCallback) target;
                final AccountFragment host = task.host;
                // The module is stored on the fragment before login is called, so the fragment
                // already holds it when login runs.
                final Module module = (Module) payload;
                host.module = module;
                host.login();
                break;
            }

            case 1: {
                final TaskCallback task = (TaskCallback) target;
                final AccountFragment host = task.host;
                ((AccountsActivity) host.getFragmentActivity()).hideProgress();
                FlashMessage flashMessage = host.flashMessage;
                final ApiError error = (ApiError) payload;
                flashMessage.setTitleText(error.getError());
                flashMessage.setSubTitleText(error.getDescription());
                // Code 1005 shows the error with no retry button; any other code, say 500, also
                // gets a retry button whose listener is DispatchingCallback kind 8 built around
                // this runnable.
                if (error.getCode() != 1005) {
                    flashMessage.setReTryButtonText(
                            host.string(R.string.text_flash_message_retry_button));
                    flashMessage.setOnButtonClickListener(new DispatchingCallback(8, this));
                }
                flashMessage.show();
                break;
            }

            // Only forwards the payload to a call on the target's field; no view is touched.
            case 17: {
                final io.reactivex.internal.operators.observable.g_2 source =
                        (io.reactivex.internal.operators.observable.g_2) target;
                final io.reactivex.internal.operators.observable.f_2 observer =
                        (io.reactivex.internal.operators.observable.f_2) payload;
                source.e.d(observer);
                break;
            }

            case 27: {
                final ScheduleCallback listener = (ScheduleCallback) target;
                final BLActivityScheduleDetails details = listener.details;
                details.hideProgress();
                final BaseRequest request = (BaseRequest) payload;
                final BLActivityScheduleDetails.BookingAction act =
                        BLActivityScheduleDetails.BookingAction.UpdateView;
                // The UpdateView action is stored on the details screen first and then executed
                // through runPendingAction.
                details.pendingAction = act;
                details.runPendingAction();

                // After the view update, success analytics are recorded: event type, source id,
                // the request's endTime as duration, its url, and a success status of 200.
                details.hideProgress();
                AnalyticsEventRecorder recorder = details.getEventRecorder();
                recorder.putHeadParam(AnalyticsEvent.BL_PROFILE_SUCCESS.getValue(), "eventType");
                BLScheduleItem item = details.scheduleItem;
                // sourceId falls back to articleId when there is no schedule item or its id is
                // null; for example, a null scheduleItem gives articleId.
                if (item != null && item.getId() != null) {
                    recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
                } else {
                    recorder.putHeadParam(details.articleId, "sourceId");
                }
                recorder.putApiRequestParam(request.endTime, "duration");
                recorder.putApiRequestParam(request.url, "url");
                Analytics.putStatus(recorder, "success", true, 200, "httpStatus");
                break;
            }

            case 2: {
                final SessionCallback listener = (SessionCallback) target;
                final ActivityWebView activity = (ActivityWebView) listener.target;
                AnalyticsEventRecorder recorder = activity.getEventRecorder();
                // The web-login success event collects the page url and the profile's external id,
                // username and tag. It is recorded and flushed before progress is hidden and the
                // licence check is scheduled.
                recorder.putHeadParam(AnalyticsEvent.WebLoginSuccess.getValue(), "eventType");
                recorder.putDetailParam(activity.webViewUrl, "webViewUrl");
                final FetchProfileRequest profile = (FetchProfileRequest) payload;
                recorder.putHeadParam(profile.externalId, "externalIdentityId");
                recorder.putHeadParam(profile.username, "username");
                recorder.putHeadParam(profile.tag, "externalIdentityProvider");
                recorder.recordEvent();
                recorder.flushEvents();
                activity.hideProgress();
                activity.scheduleLicenceCheck();
                break;
            }

            case 3: {
                final SessionCallback listener = (SessionCallback) target;
                final ActivityWebView activity = (ActivityWebView) listener.target;
                activity.hideProgress();
                final ApiError error = (ApiError) payload;
                // A failed call only hides progress and shows the error's title and message as an
                // alert.
                activity.showAlert(error.getError(), error.getMessage(), null);
                break;
            }

            case 4: {
                final TaggedDispatcher listener = (TaggedDispatcher) target;
                final ActivityWebView activity = (ActivityWebView) listener.target;
                final IdentityProviderDTO tokenResponse = (IdentityProviderDTO) payload;
                // The provider id from the response is set on the web module before the page is
                // reloaded, so the reload happens with that id in place.
                activity.getWebModule().setIdentityProviderId(tokenResponse.id);
                activity.loadUrl(activity.webViewUrl);
                break;
            }

            case 5: {
                final TaggedDispatcher listener = (TaggedDispatcher) target;
                final ActivityWebView activity = (ActivityWebView) listener.target;
                final ApiError error = (ApiError) payload;
                final FlashMessage flashMessage = activity.flashMessage;
                // Unlike cases 1 and 15, the title is cleared, and a retry button wired to
                // DispatchingCallback kind 9 is added for every error code.
                flashMessage.setTitleText(null);
                flashMessage.setSubTitleText(error.getDescription());
                flashMessage.setReTryButtonText(activity.getString(R.string.text_flash_message_retry_button));
                flashMessage.setOnButtonClickListener(new DispatchingCallback(9, this));
                flashMessage.show();
                break;
            }

            case 6: {
                final String url = (String) payload;
                final ResponseCallback listener = (ResponseCallback) target;
                // listener.url picks the slot: the "js" case stores the payload into
                // injectJsContent and any other value into injectCssContent. In both cases
                // webViewUrl is then reloaded.
                if (listener.url == "js") {
                    listener.webView.injectJsContent = url;
                } else {
                    listener.webView.injectCssContent = url;
                }

                ActivityWebView webView = listener.webView;
                webView.loadUrl(webView.webViewUrl);
                break;
            }

            case 7: {
                final PlatformHandler handler = (PlatformHandler) target;
                final ActivityWebView activity = (ActivityWebView) handler.target;
                activity.hideProgress();
                final UserAccount account = (UserAccount) payload;
                activity.memberToken = account.getTokenValue();
                // A null token from the account is replaced by the literal "--MEMBERTOKEN--", so
                // memberToken is non-null after this step and the saved account always gets a
                // value.
                if (activity.memberToken == null) {
                    activity.memberToken = "--MEMBERTOKEN--";
                }

                // The stored account for the web module's provider is passed through realm.s. The
                // returned object receives the new token and provider type "gs" before save, and
                // the page is reloaded afterwards.
                UserAccount originAccount =
                        UserAccount.findByProviderId(activity.getWebModule().getProviderIdAsString());
                io.realm.C_2 realm = io.realm.C_2.x();
                UserAccount clonedAccount = (UserAccount) realm.s(originAccount);
                clonedAccount.setTokenValue(activity.memberToken);
                clonedAccount.setProviderType("gs");
                clonedAccount.save();
                activity.loadUrl(activity.webViewUrl);
                break;
            }

            case 8: {
                final PlatformHandler handler = (PlatformHandler) target;
                final ActivityWebView activity = (ActivityWebView) handler.target;
                activity.hideProgress();
                final ApiError error = (ApiError) payload;
                // Only code 1002 gets a flash message with a retry button (TaggedDispatcher kind
                // 27); any other code, such as 401, sends the user to login instead.
                if (error.getCode() == 1002) {
                    FlashMessage flashMessage = activity.flashMessage;
                    flashMessage.setTitleText(error.getError());
                    flashMessage.setSubTitleText(error.getDescription());
                    flashMessage.setReTryButtonText(activity.getString(R.string.text_flash_message_retry_button));
                    flashMessage.setOnButtonClickListener(new TaggedDispatcher(27, this));
                    flashMessage.show();
                } else {
                    activity.openLogin();
                }
                break;
            }

            case 9: {
                final MethodChannelHandler handler = (MethodChannelHandler) target;
                // Progress is hidden on the web view client's activity, and the error is then
                // shown there as an alert.
                final ModuleWebViewClient webViewClient = (ModuleWebViewClient) handler.host;
                ((ActivityWebView) webViewClient.target).hideProgress();
                final BaseActivity activity = (ActivityWebView) webViewClient.target;
                final ApiError error = (ApiError) payload;
                activity.showAlert(error.getError(), error.getMessage(), null);
                break;
            }

            case 10: {
                final ProviderCallbacks listener = (ProviderCallbacks) target;
                final SSOActivityWebView activity = listener.webView;
                // This follows the same refresh pattern as case 7, but copies the payload's token
                // with setToken, marks the provider as "legend", and hides progress just before
                // the reload.
                final UserAccount originAccount =
                        UserAccount.findByProviderId(activity.providerId);
                io.realm.C_2 realm = io.realm.C_2.x();
                UserAccount clonedAccount = (UserAccount) realm.s(originAccount);
                final UserAccount account = (UserAccount) payload;
                clonedAccount.setToken(account.getToken());
                clonedAccount.setProviderType("legend");
                clonedAccount.save();
                activity.hideProgress();
                activity.loadUrl(activity.webViewUrl);
                break;
            }

            case 11: {
                final ProviderCallbacks listener = (ProviderCallbacks) target;
                Log.d("refresh", "failed");
                final ApiError error = (ApiError) payload;
                final SSOActivityWebView activity = listener.webView;
                // A non-network error also sends an identity request for the provider with no
                // callback and deletes the stored account for it; a network error leaves the
                // account in place. handleSettingsResult gets the error in both cases.
                if (!error.isNetworkError()) {
                    AppUtils.sendIdentityRequest(activity.providerId, null);
                    UserAccount.deleteByProviderId(activity.providerId);
                }
                activity.handleSettingsResult(error);
                break;
            }

            case 12: {
                final io.realm.C_2 realm = io.realm.C_2.x();
                final MethodChannelHandler handler = (MethodChannelHandler) target;
                Object delegate = handler.delegate;
                // Here the account to update comes from handler.delegate rather than from a
                // provider-id lookup.
                final UserAccount originAccount = (UserAccount) realm.s((UserAccount) delegate);
                final UserAccount account = (UserAccount) payload;
                originAccount.setToken(account.getToken());
                originAccount.setProviderType("bl");
                originAccount.save();
                final SSOActivityWebView activity = (SSOActivityWebView) handler.host;
                // tokenAllowed is set on the SSO activity before the reload, after the account has
                // been saved with provider type "bl".
                activity.tokenAllowed = true;
                activity.hideProgress();
                activity.loadUrl(activity.webViewUrl);
                break;
            }

            case 13: {
                final MethodChannelHandler handler = (MethodChannelHandler) target;
                final SSOActivityWebView activity = (SSOActivityWebView) handler.host;
                activity.hideProgress();
                final ApiError error = (ApiError) payload;
                // Same handling as case 11, except progress is hidden first; only non-network
                // errors clear the stored account.
                if (!error.isNetworkError()) {
                    AppUtils.sendIdentityRequest(activity.providerId, null);
                    UserAccount.deleteByProviderId(activity.providerId);
                }
                activity.handleSettingsResult(error);
                break;
            }

            case 14: {
                final MethodChannelHandler handler = (MethodChannelHandler) target;
                final SSOActivityWebView activity = (SSOActivityWebView) handler.host;
                activity.hideProgress();
                final SsoTokenRequest tokenRequest = (SsoTokenRequest) payload;
                String token = tokenRequest.token;
                JSONObject templateJson = tokenRequest.body3;
                // Template values are applied whenever the response carries them, regardless of
                // which branch follows.
                if (templateJson != null) {
                    activity.setTemplateValues(templateJson);
                }
                // There are three outcomes. A non-empty token is stored and the page reloaded.
                // Otherwise, forceLogout with an existing account for handler.delegate sends an
                // identity request with RealmCallbacks and deletes the account. Otherwise,
                // userInfo, if present, is handed to RequestHandler. For example, token "" with
                // forceLogout false and userInfo null leaves nothing further to do.
                if (token != null && token.length() > 0) {
                    activity.ssoToken = token;
                    activity.loadUrl(activity.webViewUrl);
                } else if (tokenRequest.forceLogout &&
                        UserAccount.findByProviderId((String) handler.delegate) != null) {
                    AppUtils.sendIdentityRequest(
                            activity.providerId, new RealmCallbacks(activity));
                    UserAccount.deleteByProviderId(activity.providerId);
                } else {
                    final GrantResponse grantResponse = tokenRequest.userInfo;
                    if (grantResponse != null) {
                        // The listener is set on RequestHandler before handleRequest runs, so it
                        // is already in place for that call.
                        RequestHandler.getInstance().listenerOrPoints =
                                new DeepLinkCallbacks(activity);
                        RequestHandler.getInstance().handleRequest(
                                grantResponse, false);
                    }
                }
                break;
            }

            case 15: {
                final MethodChannelHandler handler = (MethodChannelHandler) target;
                final SSOActivityWebView activity = (SSOActivityWebView) handler.host;
                activity.hideProgress();
                final FlashMessage flashMessage = activity.flashMessage;
                final ApiError error = (ApiError) payload;
                flashMessage.setTitleText(error.getError());
                activity.flashMessage.setSubTitleText(error.getDescription());
                // As in case 1, code 1005 shows no retry button; other codes get one wired to
                // SessionCallback kind 12.
                if (error.getCode() != 1005) {
                    activity.flashMessage.setReTryButtonText(
                            activity.getString(R.string.text_flash_message_retry_button));
                    activity.flashMessage.setOnButtonClickListener(
                            new SessionCallback(12, this));
                }
                activity.flashMessage.show();
                break;
            }

            case 16: {
                final WebViewTask task = (WebViewTask) target;
                final SSOActivityWebView activity = (SSOActivityWebView) task.target;
                activity.hideProgress();
                final FlashMessage flashMessage = activity.flashMessage;
                final ApiError error = (ApiError) payload;
                flashMessage.setTitleText(error.getError());
                activity.flashMessage.setSubTitleText(error.getDescription());
                // Network errors replace the server's title and subtitle with the generic
                // request-failed strings. The retry rule for code 1005 matches case 15 but uses
                // SessionCallback kind 13.
                if (error.isNetworkError()) {
                    activity.flashMessage.setTitleText(
                            activity.getString(R.string.text_flash_message_title_api_request_failed));
                    activity.flashMessage.setSubTitleText(
                            activity.getString(R.string.text_flash_message_description_api_request_failed));
                }
                if (error.getCode() != 1005) {
                    activity.flashMessage.setReTryButtonText(
                            activity.getString(R.string.text_flash_message_retry_button));
                    activity.flashMessage.setOnButtonClickListener(
                            new SessionCallback(13, this));
                }
                activity.flashMessage.show();
                break;
            }

            case 18: {
                final io.realm.AsyncTransactionTask callback = (io.realm.AsyncTransactionTask) target;
                final io.realm.BaseRealm realm = callback.callerRealm;
                // Nothing happens once the caller's realm is closed.
                if (!realm.isClosed()) {
                    io.realm.internal.VersionId currentVersion = realm.p.getVersionID();
                    final io.realm.internal.VersionId clientTable = (io.realm.internal.VersionId) payload;
                    long version = currentVersion.version;
                    long clientVersion = clientTable.version;
                    // A callback is added only when the realm's current version is below the
                    // payload's version. For example, 5 against 7 gives comparison -1 and adds L_2
                    // kind 28, while 7 against 7 gives 0 and 8 against 7 fails the outer test, so
                    // neither of those adds one.
                    if (version <= clientVersion) {
                        int comparison = (version >= clientVersion) ? 0 : -1;
                        if (comparison < 0) {
                            realm.p.realmNotifier.addTransactionCallback(
                                    new L_2(28, this));
                        }
                    }
                }
                break;
            }

            case 19: {
                final Throwable error = (Throwable) payload;
                // The payload is rethrown as the cause of a RealmException, so this kind ends run
                // by throwing on the thread that executes it rather than by breaking.
                throw new RealmException(
                        "Async transaction failed", error);
            }

            case 20: {
                final j1.a_2 client = (j1.a_2) payload;
                final j1.c_2 callback = (j1.c_2) target;
                j1.b_2 billingResult =
                        j1.i_2.j;
                // The same result object goes to client.f, together with 24 and 8, and then to the
                // callback, with null as the second argument.
                client.f(j1.g_2.a(24, 8, billingResult));
                callback.a(billingResult, null);
                break;
            }

            case 21: {
                final j1.a_2 billingClient = (j1.a_2) payload;
                final MethodChannelHandler handler = (MethodChannelHandler) target;
                j1.b_2 billingResult =
                        j1.i_2.j;
                // Same flow as case 20, with 9 in place of 8 and handler.r as the receiver.
                billingClient.f(j1.g_2.a(24, 9, billingResult));
                handler.r(billingResult, com.google.android.gms.internal.play_billing.e.k());
                break;
            }

            case 22: {
                final j1.a_2 billingClient = (j1.a_2) payload;
                final j1.b_2 billingResult = (j1.b_2) target;
                SessionCallback listener = (SessionCallback) billingClient.d.c;
                // Without a SessionCallback stored in billingClient.d.c, the result is not
                // delivered anywhere; only q_2.e is called, with the tag "BillingClient" and a
                // message.
                if (listener != null) {
                    listener.E(billingResult, null);
                } else {
                    com.google.android.gms.internal.play_billing.q_2.e(
                            "BillingClient",
                            "No valid listener is set in BroadcastManager");
                }
                break;
            }

            case 23: {
                final Future future = (Future) payload;
                // A future that has already finished or been cancelled is left alone. Otherwise it
                // is cancelled with interruption allowed, and the target runnable, if any, runs as
                // the fallback.
                boolean finished = future.isDone() || future.isCancelled();
                if (!finished) {
                    final Runnable runnable = (Runnable) target;
                    future.cancel(true);
                    com.google.android.gms.internal.play_billing.q_2.e(
                            "BillingClient",
                            "Async task is taking too long, cancel it!");
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                break;
            }

            case 24: {
                final ActionDelegate delegate = (ActionDelegate) target;
                GSActivityPayment payment = (GSActivityPayment) delegate.target;
                // The order is: bearer token off, progress and flash message hidden, auth headers
                // added, then webViewUrl loaded.
                payment.useBearerToken = false;
                payment.hideProgress();
                payment.flashMessage.hide(true);
                payment.addAuthHeaders();
                payment.loadUrl(payment.webViewUrl);
                final BaseRequest requestMessage = (BaseRequest) payload;
                // The payload must be an ApiRequest, since it is cast again to build the analytics
                // record.
                ApiRequest paymentRequest =
                        (ApiRequest) requestMessage;
                AnalyticsEventRecorder recorder =
                        payment.buildPaymentRequest(paymentRequest);
                Analytics.putEvent(
                        AnalyticsEvent.GS_TOKEN_SUCCESS,
                        recorder,
                        "eventType",
                        "sourceId",
                        null);
                Analytics.putStatus(recorder, "success", true, 200, "httpStatus");
                break;
            }

            case 25: {
                final MethodChannelHandler handler = (MethodChannelHandler) target;
                MFAgreementsListActivity activity = (MFAgreementsListActivity) handler.host;
                // After a successful cancellation, the agreement list is reloaded and a success
                // alert is shown. Analytics then record the event, the agreement id held in
                // handler.delegate, and the request.
                activity.loadAgreements(true);
                activity.showAlert(activity.getString(R.string.text_mfa_cancel_success_title), activity.getString(R.string.text_mfa_cancel_success_subtitle), null);
                AnalyticsEventRecorder recorder = activity.getEventRecorder();
                Analytics.putEvent(AnalyticsEvent.AGREEMENT_CANCELLATION_API_SUCCESS, recorder, "eventType", "sourceId", null);
                recorder.putDetailParam((String) handler.delegate, "agreementId");
                final ServerlessRequest request = (ServerlessRequest) payload;
                Analytics.recordRequest(recorder, request, true);
                break;
            }

            case 26: {
                final MethodChannelHandler handler = (MethodChannelHandler) target;
                final ScheduleBaseActivity loader = (ScheduleBaseActivity) handler.host;
                // attemptCount is incremented before the account is saved with the new token and
                // provider type "bl" and the screen reloads.
                loader.attemptCount++;
                final UserAccount originAccount =
                        (UserAccount) io.realm.C_2.x().s((UserAccount) handler.delegate);
                final UserAccount account = (UserAccount) payload;
                originAccount.setToken(account.getToken());
                originAccount.setProviderType("bl");
                originAccount.save();
                loader.reload();
                break;
            }

            case 28: {
                final ActionDelegate delegate = (ActionDelegate) target;
                BLMyBookingsViewActivity activity = (BLMyBookingsViewActivity) delegate.target;
                final SessionListRequest sessionList = (SessionListRequest) payload;
                // A null list skips the list updates, but the empty-state check, hideProgress and
                // the loadingInProgress reset below still run.
                if (sessionList != null) {
                    // showHistory 0 fills bookedItems and marks booked as loaded; any other value
                    // fills cancelledItems and marks history as loaded. pastItems receives the
                    // same sessions either way.
                    if (activity.showHistory == 0) {
                        activity.bookedItems.clear();
                        activity.bookedItems.addAll(sessionList.sessions);
                        activity.filterOptions.bookedLoaded = true;
                    } else {
                        activity.cancelledItems.clear();
                        activity.cancelledItems.addAll(sessionList.sessions);
                        activity.filterOptions.historyLoaded = true;
                    }
                    activity.pastItems.clear();
                    activity.pastItems.addAll(sessionList.sessions);
                    activity.bookingAdapter.notifyAllChanged();

                    activity.tabLayout.setVisibility(View.VISIBLE);
                    activity.refreshLayout.setRefreshing(false);
                }

                // With no items, the empty message depends on showHistory. A NullPointerException
                // while filling the message view is swallowed, so progress is still hidden and
                // loading cleared.
                if (activity.bookingAdapter.itemCount() == 0) {
                    try {
                        if (activity.showHistory == 0) {
                            activity.messageView.setTitleText(activity.getString(R.string.text_message_list_empty_title));
                            activity.messageView.setSubTitleText(activity.getString(R.string.text_message_booking_list_empty));
                            activity.messageView.resetStyle();
                        } else {
                            activity.messageView.setTitleText(activity.getString(R.string.text_message_list_empty_title));
                            activity.messageView.setSubTitleText(activity.getString(R.string.text_message_booking_history_list_empty));
                            activity.messageView.resetStyle();
                        }
                        activity.messageView.show();
                    } catch (NullPointerException ignored) {

                    }

                } else {
                    activity.messageView.hide(false);
                }
                activity.hideProgress();
                activity.loadingInProgress = false;
                break;
            }

            default: {
                final ApiError error = (ApiError) payload;
                final ActionDelegate delegate = (ActionDelegate) target;
                BLMyBookingsViewActivity activity = (BLMyBookingsViewActivity) delegate.target;
                // On failure, the list for the current tab and pastItems are emptied, so stale
                // sessions are not shown alongside the error.
                activity.refreshLayout.setRefreshing(false);
                if (activity.showHistory == 0) {
                    activity.bookedItems.clear();
                } else {
                    activity.cancelledItems.clear();
                }
                activity.pastItems.clear();
                activity.bookingAdapter.notifyAllChanged();

                activity.hideProgress();
                // Code 1007 opens login; any other code shows the error in the message view with a
                // retry listener, DispatchingCallback kind 23.
                if (error.getCode() == 1007) {
                    activity.openLogin();
                } else {
                    activity.messageView.setTitleText(error.getError());
                    activity.messageView.setSubTitleText(error.getDescription());
                    activity.messageView.resetStyle();
                    activity.messageView.setOnButtonClickListener(new DispatchingCallback(23, this));
                    activity.messageView.show();
                }
                // loadingInProgress is cleared on both paths, matching case 28.
                activity.loadingInProgress = false;
                break;
            }
        }
    }

    // Takes the payload first and the target second.
    public TaskRunnable(int bindKind, Object payload, Object target, boolean reversed) {
        kind = bindKind;
        this.payload = payload;
        this.target = target;
    }
}
