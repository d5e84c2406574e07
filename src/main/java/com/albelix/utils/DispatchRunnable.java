/*
 * Runs one of many small callback actions, picked by the integer kind given at construction and
 * applied to the target object with the payload value. Most kinds take a finished network or
 * account result and push it into a fragment or activity: they store a token or loaded data and
 * start a login, rebuild a list, show an error banner with a retry button, or record an analytics
 * event. Kind 11 instead makes the instance the worker of a SequentialExecutor, draining its queue
 * one task at a time under the queue's lock. Kind 9 checks what the billing client supports,
 * builds the purchase request bundle, waits for the buy intent and starts the billing activity.
 * Every branch casts target and payload to the types it expects, so the kind must match the
 * objects passed in.
 */
package com.albelix.utils;

import android.view.View;
import com.albelix.myfitapplib.R;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.Analytics;
import app.api3.ApiError;
import app.billing.BillingClientImpl;
import app.billing.BillingLogger;
import app.billing.BillingResponses;
import app.billing.BillingResult;
import app.billing.BundleFetchTask;
import app.callbacks.MultiCallback;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.albelix.IAP.IAPSubscription;
import com.albelix.accounts.AccountsActivity;
import com.albelix.home.MainActivity;
import com.albelix.module.Module;
import com.albelix.videoPlayer.AddCommentCallback;
import com.albelix.videoPlayer.Comment;
import com.albelix.videoPlayer.CommentsPanel;
import com.albelix.videoPlayer.PermissionState;
import com.albelix.videoPlayer.ReactionUpdateCallback;
import com.albelix.videoPlayer.Stream;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.albelix.views.PrettyDialog;
import concurrent.SequentialExecutor;
import concurrent.WorkerState;
import app.charset.TaggedDispatcher;
import app.network.BillingException;
import app.network.NetworkException;
import app.schedule2.ActionHandler;
import app.core.ComputeEngine;
import app.account.ui.AccountFragment;
import app.account.ui.AccountsDeepLinkCallback;
import app.account.ui.AccountsFragment;
import app.account.ui.AccountsLoginCallback;
import app.account.ui.LoginCallback;
import app.account.ui.LoginResultCallback;
import app.account.ui.ModuleLoadCallback;
import app.account.ui.TaskCallback;
import app.account.ui.UnifiedLoginCallback;
import app.account.ui.UserLoadCallback;
import app.account.ui.UserProfile;
import app.account.AccountDeletionConfig;
import app.account.UserAccount;
import params.AccountIdHolder;
import app.api.callback.PlatformHandler;
import app.api.callback.PurchaseListener;
import app.api.callback.PurchaseManager;
import com.albelix.IAP.IapWebviewController;
import app.api.callback.MethodChannelHandler;
import app.api.base.ServerlessRequest;
import tasks.PurchaseTask;
import app.booking3.TokenRequest;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * Selects its behaviour from kind alone. The same instance is handed to retry listeners such as
 * TaggedDispatcher and PlatformHandler, so pressing retry can reach this runnable again with the
 * same target and payload.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run(). Values not handled by a case fall into the default branch,
     * which expects a SessionCallback target; 11 means executor worker.
     */
    public final int kind;
    /**
     * The object each branch casts and acts on: a callback that holds a fragment or activity, an
     * executor, a purchase manager or a web view controller.
     */
    public final Object target;
    /**
     * The result value delivered to the branch, for example a UserAccount, ApiError, Stream or
     * network response. For kind 11 it holds the task the worker is running, and null between
     * tasks, which toString reports.
     */
    public Object payload;

    /**
     * Target and payload must have the types the chosen kind's branch casts them to; a mismatch
     * fails with ClassCastException only when run() executes.
     */
    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Builds the worker for the given executor. Payload starts as null and is filled only while a
     * queued task runs.
     */
    public DispatchRunnable(SequentialExecutor sequentialExecutor) {
        this.kind = 11;
        this.target = sequentialExecutor;
    }

    /**
     * Drains the executor's queue until it is empty or another worker already holds it. The state
     * check, the RUNNING switch and each poll all happen inside synchronized (queue), so two
     * workers cannot both claim the queue, and the worker that sees the queue empty marks it IDLE
     * before releasing the lock. Tasks themselves run outside the lock, so new tasks can be queued
     * while one runs.
     */
    public void runTasks() {
        // Becomes true once this worker claims the queue, so the claim and the runCount increment
        // happen only on the first pass of the loop.
        boolean workerStarted = false;
        // Collects whether any task left the thread interrupted, so the flag can be set again
        // after the loop.
        boolean interrupted = false;
        try {
            while (true) {
                // Read again on every pass, because the lock must be taken on the same queue
                // object that later passes poll from.
                final ArrayDeque queue = ((SequentialExecutor) this.target).queue;
                synchronized (queue) {
                    if (!workerStarted) {
                        final SequentialExecutor executor = (SequentialExecutor) this.target;
                        // Checked only before the claim. If a worker is already draining, this one
                        // leaves without touching the state, runCount or the queue, and the
                        // running worker will pick up any newly queued task.
                        if (executor.state == WorkerState.RUNNING) {
                            // Another worker is already draining the queue.
                            break;
                        }
                        // Counts worker starts: one per successful claim, not one per task.
                        executor.runCount += 1L;
                        executor.state = WorkerState.RUNNING;
                        workerStarted = true;
                    }
                    // Poll and the IDLE switch happen under the same lock, so the queue contents
                    // and the state change together. With two queued tasks this runs three times:
                    // two tasks, then null, then IDLE.
                    if ((this.payload = (Runnable) ((SequentialExecutor) this.target).queue.poll()) == null) {
                        ((SequentialExecutor) this.target).state = WorkerState.IDLE;
                        break;
                    }
                }
                // Thread.interrupted() both reads and clears the flag, so each task starts with a
                // clear interrupt status while the worker remembers that some task set it.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException runtimeException) {
                    // A RuntimeException from one task is logged and the loop goes on to the next
                    // task. Errors are not caught here and end the drain.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.payload, runtimeException);
                } finally {
                    // Cleared in finally so toString stops naming the task and the worker holds no
                    // reference to it, even when the task threw.
                    this.payload = null;
                }
            }
        } catch (Throwable throwable) {
            // When the loop ends through an exception, the remembered interrupt is set again
            // before the exception leaves, so callers still see it.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            // Rethrows whatever ended the loop unchanged. The case 11 caller resets the state for
            // Errors.
            throw throwable;
        }
        // Restore the interrupt flag cleared while running tasks.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Each case ends with return, so only one branch runs per call.
     */
    @Override
    public final void run() {
        // Cases are grouped by the kind of callback: account login results (12 to 28 and default),
        // executor work (11), purchase handling (8 to 10), video and comment results (1 to 7) and
        // a generic error dialog (0).
        switch (this.kind) {
            default: {
                // Any kind value without its own case, for example 29 or a negative value, lands
                // here and needs a SessionCallback whose target is an AccountFragment.
                final SessionCallback sessionCallback = (SessionCallback) this.target;
                ((AccountFragment) sessionCallback.target).token = ((UserAccount) this.payload).getToken();
                ((AccountFragment) sessionCallback.target).performLogin();
                // Login uses the token just stored on the fragment, so the assignment must come
                // before performLogin().
                return;
            }
            // Successful token fetch for AccountFragment. The JWT from the TokenRequest becomes
            // the login token, and a token-success event is sent with httpStatus 200 and success
            // true.
            case 27: {
                final AccountFragment accountFragment = ((AccountsDeepLinkCallback) this.target).host;
                accountFragment.token = ((TokenRequest) this.payload).jwtToken;
                // Login starts before the analytics event is built, so a failure while recording
                // cannot hold it back.
                accountFragment.performLogin();
                final AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
                analyticsEventRecorder.putHeadParam(AnalyticsEvent.GS_TOKEN_SUCCESS.getValue(), "eventType");
                analyticsEventRecorder.putHeadParam("fetchTokenForProfile", "sourceId");
                Analytics.track(analyticsEventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Failed token fetch for AccountFragment: shows the API error in the fragment's flash
            // banner with a retry button and sends a token-failure event carrying the error
            // details.
            case 28: {
                final AccountFragment accountFragment2 = ((AccountsDeepLinkCallback) this.target).host;
                // A fragment without a host activity or no longer attached gets no UI update and
                // no failure event, so nothing touches a screen that has gone away.
                if (accountFragment2.getHostActivity() == null || !accountFragment2.isAttached()) {
                    return;
                }
                ((AccountsActivity) accountFragment2.getHostActivity()).refreshUi();
                final FlashMessage flashMessage = accountFragment2.flashMessage;
                final ApiError apiError = (ApiError) this.payload;
                flashMessage.setTitleText(apiError.getTitle());
                accountFragment2.flashMessage.setSubTitleText(apiError.getDescription());
                accountFragment2.flashMessage.setReTryButtonText(accountFragment2.getStringRes(R.string.response_task_re_try_button_text));
                // The retry listener receives this same runnable, so it has the same target and
                // error payload to work with.
                accountFragment2.flashMessage.setOnButtonClickListener(new TaggedDispatcher(25, this));
                accountFragment2.flashMessage.show();
                final AnalyticsEventRecorder analyticsEventRecorder2 = new AnalyticsEventRecorder();
                analyticsEventRecorder2.putHeadParam(AnalyticsEvent.GS_TOKEN_FAILURE.getValue(), "eventType");
                analyticsEventRecorder2.putHeadParam("fetchTokenForProfile", "sourceId");
                analyticsEventRecorder2.addErrorParams(apiError);
                // Unlike cases 27 and 17, which use Analytics.track, the failure path records and
                // sends the event itself; recordEvent() runs before send().
                analyticsEventRecorder2.recordEvent();
                analyticsEventRecorder2.send();
                return;
            }
            // Account loaded through AccountsLoginCallback: its token becomes the login token of
            // the host fragment, and login starts right away.
            case 26: {
                final AccountsLoginCallback accountsLoginCallback = (AccountsLoginCallback) this.target;
                accountsLoginCallback.host.token = ((UserAccount) this.payload).getToken();
                accountsLoginCallback.host.performLogin();
                return;
            }
            // Failed load for LoginResultCallback. The token is cleared before the attach check,
            // so even a detached fragment loses the stale token; the banner is shown only while
            // attached.
            case 25: {
                final AccountFragment accountFragment3 = ((LoginResultCallback) this.target).host;
                accountFragment3.token = "";
                if (accountFragment3.getHostActivity() == null || !accountFragment3.isAttached()) {
                    return;
                }
                ((AccountsActivity) accountFragment3.getHostActivity()).refreshUi();
                final FlashMessage flashMessage2 = accountFragment3.flashMessage;
                final ApiError apiError2 = (ApiError) this.payload;
                flashMessage2.setTitleText(apiError2.getTitle());
                accountFragment3.flashMessage.setSubTitleText(apiError2.getDescription());
                accountFragment3.flashMessage.setReTryButtonText(accountFragment3.getStringRes(R.string.response_task_re_try_button_text));
                // Retry goes through PlatformHandler with this runnable. Case 28 uses
                // TaggedDispatcher, so the two error paths retry through different handlers.
                accountFragment3.flashMessage.setOnButtonClickListener(new PlatformHandler(3, this));
                accountFragment3.flashMessage.show();
                return;
            }
            // Profile loaded for AccountFragment: stores it as trainerData, clears the one-time
            // token and rebuilds the list items whether or not the fragment is attached; only the
            // activity refresh needs attachment.
            case 24: {
                final AccountFragment accountFragment4 = ((LoginResultCallback) this.target).host;
                accountFragment4.trainerData = (UserProfile) this.payload;
                accountFragment4.token = "";
                accountFragment4.rebuildItems();
                if (accountFragment4.getHostActivity() != null && accountFragment4.isAttached()) {
                    ((AccountsActivity) accountFragment4.getHostActivity()).refreshUi();
                }
                return;
            }
            // Account deletion confirmed for AccountFragment. ComputeEngine carries the fragment
            // in third and the provider and user ids in first and second, which go into the
            // success event before the fragment is reloaded.
            case 23: {
                final ComputeEngine computeEngine = (ComputeEngine) this.target;
                final AccountFragment accountFragment5 = (AccountFragment) computeEngine.third;
                AnalyticsEventRecorder analyticsEventRecorder3;
                // The host activity's recorder is used when there is an activity; without one a
                // fresh recorder still lets the event be sent.
                if (accountFragment5.getHostActivity() == null) {
                    analyticsEventRecorder3 = new AnalyticsEventRecorder();
                } else {
                    analyticsEventRecorder3 = ((BaseActivity) accountFragment5.getHostActivity()).newRecorder();
                }
                analyticsEventRecorder3.putHeadParam(AnalyticsEvent.DELETE_ACCOUNT_CONFIRM_SUCCESS.getValue(), "eventType");
                analyticsEventRecorder3.addResponseParams((ServerlessRequest) this.payload, true);
                analyticsEventRecorder3.putHeadParam((String) computeEngine.first, "providerId");
                analyticsEventRecorder3.putHeadParam((String) computeEngine.second, "userId");
                analyticsEventRecorder3.recordEvent();
                analyticsEventRecorder3.send();
                // Pending state is cleared before the reload, and the busy flag stops a second
                // identity request while one is already running.
                accountFragment5.clearPending();
                if (!accountFragment5.busy) {
                    accountFragment5.busy = true;
                    accountFragment5.showContainer(accountFragment5.container);
                    // The reply comes back through LoginResultCallback, which reaches kinds 24 or
                    // 25 of this runnable.
                    AppUtils.sendIdentityRequest(null, new LoginResultCallback(accountFragment5));
                }
                return;
            }
            // Stores the account deletion config. Items are rebuilt only once trainerData exists;
            // if the profile arrives later, case 24 rebuilds with both, so the list is built
            // whichever of the two results comes first.
            case 22: {
                final AccountFragment host = ((TaskCallback) this.target).host;
                host.membership = (AccountDeletionConfig) this.payload;
                if (host.trainerData != null) {
                    host.rebuildItems();
                }
                return;
            }
            // Module load failed for AccountsFragment. The host activity is cast to MainActivity
            // with no null check, so this kind assumes the fragment is still hosted.
            case 21: {
                final ModuleLoadCallback moduleLoadCallback = (ModuleLoadCallback) this.target;
                final AccountsFragment fragment = moduleLoadCallback.fragment;
                ((MainActivity) fragment.getHostActivity()).refreshUi();
                final FlashMessage flashMessage3 = fragment.flashMessage;
                final ApiError apiError3 = (ApiError) this.payload;
                flashMessage3.setTitleText(apiError3.getTitle());
                fragment.flashMessage.setSubTitleText(apiError3.getDescription());
                // An error code of 1005 shows the banner without a retry button; every other code
                // gets retry through TaggedDispatcher with this runnable.
                if (apiError3.getCode() != 1005) {
                    fragment.flashMessage.setReTryButtonText(fragment.getStringRes(R.string.response_task_re_try_button_text));
                    fragment.flashMessage.setOnButtonClickListener(new TaggedDispatcher(24, this));
                }
                fragment.flashMessage.show();
                return;
            }
            // Module loaded: stored on the fragment, then login is tried; attemptLogin() can then
            // see the module already set.
            case 20: {
                final ModuleLoadCallback moduleLoadCallback2 = (ModuleLoadCallback) this.target;
                final AccountsFragment fragment2 = moduleLoadCallback2.fragment;
                fragment2.module = (Module) this.payload;
                fragment2.attemptLogin();
                return;
            }
            // UserAccount result through DispatchingCallback: its token becomes the fragment's
            // loginToken before the login attempt that uses it.
            case 19: {
                final DispatchingCallback dispatchingCallback = (DispatchingCallback) this.target;
                ((AccountsFragment) dispatchingCallback.target).loginToken = ((UserAccount) this.payload).getToken();
                ((AccountsFragment) dispatchingCallback.target).attemptLogin();
                return;
            }
            // Token fetch failed for AccountsFragment: same banner and failure event as case 28,
            // but with no attach check, and retry goes through PlatformHandler with mode 2.
            case 18: {
                final UnifiedLoginCallback unifiedLoginCallback = (UnifiedLoginCallback) this.target;
                final AccountsFragment fragment3 = unifiedLoginCallback.fragment;
                ((MainActivity) fragment3.getHostActivity()).refreshUi();
                final FlashMessage flashMessage4 = fragment3.flashMessage;
                final ApiError apiError4 = (ApiError) this.payload;
                flashMessage4.setTitleText(apiError4.getTitle());
                fragment3.flashMessage.setSubTitleText(apiError4.getDescription());
                fragment3.flashMessage.setReTryButtonText(fragment3.getStringRes(R.string.response_task_re_try_button_text));
                fragment3.flashMessage.setOnButtonClickListener(new PlatformHandler(2, this));
                fragment3.flashMessage.show();
                final AnalyticsEventRecorder analyticsEventRecorder4 = new AnalyticsEventRecorder();
                analyticsEventRecorder4.putHeadParam(AnalyticsEvent.GS_TOKEN_FAILURE.getValue(), "eventType");
                analyticsEventRecorder4.putHeadParam("fetchTokenForProfile", "sourceId");
                analyticsEventRecorder4.addErrorParams(apiError4);
                analyticsEventRecorder4.recordEvent();
                analyticsEventRecorder4.send();
                return;
            }
            // Token fetch succeeded for AccountsFragment: the JWT is used for login and a success
            // event with httpStatus 200 is sent, as in case 27.
            case 17: {
                final UnifiedLoginCallback unifiedLoginCallback2 = (UnifiedLoginCallback) this.target;
                final AccountsFragment fragment4 = unifiedLoginCallback2.fragment;
                fragment4.loginToken = ((TokenRequest) this.payload).jwtToken;
                fragment4.attemptLogin();
                final AnalyticsEventRecorder analyticsEventRecorder5 = new AnalyticsEventRecorder();
                analyticsEventRecorder5.putHeadParam(AnalyticsEvent.GS_TOKEN_SUCCESS.getValue(), "eventType");
                analyticsEventRecorder5.putHeadParam("fetchTokenForProfile", "sourceId");
                Analytics.track(analyticsEventRecorder5, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // UserAccount result through LoginCallback: same token-then-login order as case 19.
            case 16: {
                final LoginCallback loginCallback = (LoginCallback) this.target;
                loginCallback.fragment.loginToken = ((UserAccount) this.payload).getToken();
                loginCallback.fragment.attemptLogin();
                return;
            }
            // User load failed for AccountsFragment: the one-time token is cleared first so a
            // retry does not reuse it, then the error is shown with a MultiCallbackHandler retry.
            case 15: {
                final AccountsFragment fragment5 = ((UserLoadCallback) this.target).fragment;
                fragment5.loginToken = "";
                ((MainActivity) fragment5.getHostActivity()).refreshUi();
                final FlashMessage flashMessage5 = fragment5.flashMessage;
                final ApiError apiError5 = (ApiError) this.payload;
                flashMessage5.setTitleText(apiError5.getTitle());
                fragment5.flashMessage.setSubTitleText(apiError5.getDescription());
                fragment5.flashMessage.setReTryButtonText(fragment5.getStringRes(R.string.response_task_re_try_button_text));
                fragment5.flashMessage.setOnButtonClickListener(new MultiCallbackHandler(4, this));
                fragment5.flashMessage.show();
                return;
            }
            // User profile loaded: stored as userInfo, token cleared and items built. The activity
            // is refreshed only while attached.
            case 14: {
                final AccountsFragment fragment6 = ((UserLoadCallback) this.target).fragment;
                fragment6.userInfo = (UserProfile) this.payload;
                fragment6.loginToken = "";
                fragment6.buildItems();
                if (fragment6.getHostActivity() != null && fragment6.isAttached()) {
                    ((MainActivity) fragment6.getHostActivity()).refreshUi();
                }
                return;
            }
            // Account deletion confirmed for AccountsFragment, mirroring case 23: the helper holds
            // the fragment and the provider and user ids used in the success event.
            case 13: {
                final android.support.v4.media.session.p_2 multiRoleHelper = (android.support.v4.media.session.p_2) this.target;
                final AccountsFragment accountsFragment = (AccountsFragment) multiRoleHelper.tertiaryRef;
                AnalyticsEventRecorder analyticsEventRecorder6;
                if (accountsFragment.getHostActivity() == null) {
                    analyticsEventRecorder6 = new AnalyticsEventRecorder();
                } else {
                    analyticsEventRecorder6 = ((BaseActivity) accountsFragment.getHostActivity()).newRecorder();
                }
                analyticsEventRecorder6.putHeadParam(AnalyticsEvent.DELETE_ACCOUNT_CONFIRM_SUCCESS.getValue(), "eventType");
                analyticsEventRecorder6.addResponseParams((ServerlessRequest) this.payload, true);
                analyticsEventRecorder6.putHeadParam((String) multiRoleHelper.primaryRef, "providerId");
                analyticsEventRecorder6.putHeadParam((String) multiRoleHelper.secondaryRef, "userId");
                analyticsEventRecorder6.recordEvent();
                analyticsEventRecorder6.send();
                // loginStarted plays the role busy plays in case 23: at most one identity request
                // is sent until something resets the flag.
                accountsFragment.clearPending();
                if (!accountsFragment.loginStarted) {
                    accountsFragment.loginStarted = true;
                    accountsFragment.showContainer(accountsFragment.container);
                    AppUtils.sendIdentityRequest(null, new UserLoadCallback(accountsFragment));
                }
                return;
            }
            // Stores the unified login config and builds items only once userInfo exists, pairing
            // with case 14 in the same way cases 22 and 24 pair.
            case 12: {
                final AccountsFragment fragment7 = ((ModuleLoadCallback) this.target).fragment;
                fragment7.unifiedLoginInfo = (AccountDeletionConfig) this.payload;
                if (fragment7.userInfo != null) {
                    fragment7.buildItems();
                }
                return;
            }
            // Worker entry point for SequentialExecutor tasks queued by the executor.
            case 11: {
                try {
                    this.runTasks();
                    return;
                } catch (Error error) {
                    synchronized (((SequentialExecutor) this.target).queue) {
                        ((SequentialExecutor) this.target).state = WorkerState.IDLE;
                    }
                    throw error;
                }
            }
            // A transaction was added on the server: records the success event with the
            // subscription id and details, updates the stored transaction by the subscription's
            // id, then tells the purchase listener it is complete.
            case 10: {
                final AnalyticsEventRecorder analyticsEventRecorder7 = new AnalyticsEventRecorder();
                analyticsEventRecorder7.addResponseParams((ServerlessRequest) this.payload, true);
                analyticsEventRecorder7.putHeadParam(AnalyticsEvent.MF_IAP_ADD_TRANSACTION_SUCCESS.getValue(), "eventType");
                final MethodChannelHandler transactionCallback = (MethodChannelHandler) this.target;
                final IAPSubscription subscription = (IAPSubscription) transactionCallback.delegate;
                analyticsEventRecorder7.putHeadParam(subscription.realmGet$subscriptionId(), "subscriptionId");
                PurchaseManager.logSubscription(analyticsEventRecorder7, subscription);
                analyticsEventRecorder7.recordEvent();
                analyticsEventRecorder7.send();
                // The local update happens before onComplete(), so the listener sees the stored
                // transaction already updated.
                subscription.updateTransactionRelam(subscription.realmGet$id());
                ((PurchaseListener) transactionCallback.host).onComplete();
                return;
            }
            // Launches a purchase through the billing client. Each check that fails logs an event
            // and, for every check but the first, notifies the result, then returns without
            // showing any billing screen.
            case 9: {
                final PlatformHandler purchaseResume = (PlatformHandler) this.target;
                ((PurchaseManager) purchaseResume.target).webviewController.setLoading(Boolean.FALSE);
                final PurchaseManager targetPurchaseManager = (PurchaseManager) purchaseResume.target;
                final BillingClientImpl billingClient = targetPurchaseManager.billingClient;
                final Activity activity = targetPurchaseManager.webviewController;
                final com.fasterxml.jackson.databind.ser.impl.u_2 flowParams = (com.fasterxml.jackson.databind.ser.impl.u_2) this.payload;
                // No purchases listener means nothing could receive the outcome, so this failure
                // is only logged, with NOT_SUPPORTED, and notifyResult is skipped.
                if (billingClient.purchasesListener == null) {
                    billingClient.logEvent(BillingLogger.eventOf(12, 2, BillingResponses.NOT_SUPPORTED));
                    return;
                }
                if (!billingClient.isFeatureSupported()) {
                    final BillingResult serviceDisconnected = BillingResponses.SERVICE_DISCONNECTED;
                    billingClient.logEvent(BillingLogger.eventOf(2, 2, serviceDisconnected));
                    billingClient.notifyResult(serviceDisconnected);
                    return;
                }
                // A new list is filled from the flow params, so the loop and size checks below
                // work on their own copy.
                final ArrayList list = new ArrayList<>();
                list.addAll((ArrayList) flowParams.e);
                final com.google.android.gms.internal.play_billing.e productDetailsList = (com.google.android.gms.internal.play_billing.e) flowParams.a;
                final Iterator iterator = list.iterator();
                final SkuDetails skuDetails = (SkuDetails) (iterator.hasNext() ? iterator.next() : null);
                final Iterator productIterator = productDetailsList.iterator();
                // Product details entries cannot be handled by this flow.
                if ((productIterator.hasNext() ? productIterator.next() : null) != null) {
                    throw new ClassCastException();
                }
                skuDetails.getClass();
                final List list2 = productDetailsList;
                // The product id and skuType of the first SkuDetails identify the main item; any
                // later entries become additional SKUs in the bundle.
                final String optString = skuDetails.b.optString("productId");
                final String skuType = skuDetails.a();
                // A subscription purchase needs subscription support on the client; otherwise
                // SUBSCRIPTIONS_UNSUPPORTED is logged and notified.
                if (skuType.equals("subs") && !billingClient.subscriptionsSupported) {
                    com.google.android.gms.internal.play_billing.q_2.e("BillingClient", "Current client doesn't support subscriptions.");
                    final BillingResult subscriptionsUnsupported = BillingResponses.SUBSCRIPTIONS_UNSUPPORTED;
                    billingClient.logEvent(BillingLogger.eventOf(9, 2, subscriptionsUnsupported));
                    billingClient.notifyResult(subscriptionsUnsupported);
                    return;
                }
                // Extra params are needed when an account id string is present; otherwise the flag
                // from the flow params decides.
                boolean needsExtraParams = true;
                if ((String) flowParams.c == null) {
                    ((AccountIdHolder) flowParams.d).getClass();
                    needsExtraParams = flowParams.b;
                }
                if (needsExtraParams && !billingClient.extraParamsSupported) {
                    com.google.android.gms.internal.play_billing.q_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                    final BillingResult extraParamsUnsupported = BillingResponses.EXTRA_PARAMS_UNSUPPORTED;
                    billingClient.logEvent(BillingLogger.eventOf(18, 2, extraParamsUnsupported));
                    billingClient.notifyResult(extraParamsUnsupported);
                    return;
                }
                // More than one SKU needs multi-item support: for example, two SkuDetails with
                // multiItemSupported false stop here.
                if (list.size() > 1 && !billingClient.multiItemSupported) {
                    com.google.android.gms.internal.play_billing.q_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                    final BillingResult multiItemUnsupported = BillingResponses.MULTI_ITEM_UNSUPPORTED;
                    billingClient.logEvent(BillingLogger.eventOf(19, 2, multiItemUnsupported));
                    billingClient.notifyResult(multiItemUnsupported);
                    return;
                }
                // Each check uses its own log code (12, 2, 9, 18, 19, 20, 21, 25, 4, 5, 23), so
                // logged events tell the failure causes apart.
                if (!list2.isEmpty() && !billingClient.productDetailsSupported) {
                    com.google.android.gms.internal.play_billing.q_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    final BillingResult productDetailsUnsupported = BillingResponses.PRODUCT_DETAILS_UNSUPPORTED;
                    billingClient.logEvent(BillingLogger.eventOf(20, 2, productDetailsUnsupported));
                    billingClient.notifyResult(productDetailsUnsupported);
                    return;
                }
                Future future;
                int logCode;
                // Clients with extra-params support get a full request bundle sent by
                // BundleFetchTask; the others get a plain PurchaseTask with only product id and
                // type, logged with code 80 instead of 78.
                if (billingClient.extraParamsSupported) {
                    final boolean enablePendingPurchases = billingClient.pendingSupported;
                    billingClient.dependencies.getClass();
                    billingClient.dependencies.getClass();
                    final boolean enableAlternativeBilling = billingClient.alternativeBillingEnabled;
                    final String playBillingVersion = billingClient.playBillingVersion;
                    final Bundle bundle2 = new Bundle();
                    // The library version is always in the bundle; the account id is added only
                    // when non-empty.
                    bundle2.putString("playBillingLibraryVersion", playBillingVersion);
                    ((AccountIdHolder) flowParams.d).getClass();
                    if (!TextUtils.isEmpty((String) flowParams.c)) {
                        bundle2.putString("accountId", (String) flowParams.c);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle2.putString("obfuscatedProfileId", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle2.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                    }
                    ((AccountIdHolder) flowParams.d).getClass();
                    if (!TextUtils.isEmpty(null)) {
                        ((AccountIdHolder) flowParams.d).getClass();
                        bundle2.putString("oldSkuPurchaseToken", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle2.putString("oldSkuPurchaseId", null);
                    }
                    ((AccountIdHolder) flowParams.d).getClass();
                    if (!TextUtils.isEmpty(null)) {
                        ((AccountIdHolder) flowParams.d).getClass();
                        bundle2.putString("originalExternalTransactionId", null);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle2.putString("paymentsPurchaseParams", null);
                    }
                    // Flags are put in only when true, so a missing key means the feature is off.
                    if (enablePendingPurchases) {
                        bundle2.putBoolean("enablePendingPurchases", true);
                    }
                    if (enableAlternativeBilling) {
                        bundle2.putBoolean("enableAlternativeBilling", true);
                    }
                    // With SkuDetails present, per-SKU values are gathered into parallel lists in
                    // SKU order.
                    if (!list.isEmpty()) {
                        final ArrayList<String> list3 = new ArrayList<>();
                        final ArrayList<String> list4 = new ArrayList<>();
                        final ArrayList<String> list7 = new ArrayList<>();
                        final ArrayList<Integer> list5 = new ArrayList<>();
                        final ArrayList<String> list6 = new ArrayList<>();
                        boolean b6 = false;
                        boolean b7 = false;
                        boolean b8 = false;
                        boolean b9 = false;
                        final int size = list.size();
                        for (int i = 0; i < size; i++) {
                            final SkuDetails skuDetails2 = (SkuDetails) list.get(i);
                            // skuDetailsTokens keeps only non-empty tokens, so its positions do
                            // not have to match the SKU list.
                            if (!skuDetails2.b.optString("skuDetailsToken").isEmpty()) {
                                list3.add(skuDetails2.b.optString("skuDetailsToken"));
                            }
                            final JSONObject json = skuDetails2.b;
                            // Both the camel-case and the snake-case key are read for the offer
                            // token; the snake-case one is used only when the first is empty.
                            String s2 = json.optString("offerIdToken");
                            if (s2.isEmpty()) {
                                s2 = json.optString("offer_id_token");
                            }
                            final String s3 = skuDetails2.b.optString("offer_id");
                            final int optInt = skuDetails2.b.optInt("offer_type");
                            final String serializedDocid = skuDetails2.b.optString("serializedDocid");
                            // The offer token, offer id, offer type and docid lists get one entry
                            // per SKU, empty ones included, so index i always matches SKU i.
                            list4.add(s2);
                            b6 |= !TextUtils.isEmpty(s2);
                            list7.add(s3);
                            b7 |= !TextUtils.isEmpty(s3);
                            list5.add(Integer.valueOf(optInt));
                            // b6 to b9 record whether any SKU has a real value; a list goes into
                            // the bundle only then. With two SKUs where only the second has
                            // offer_id "x", SKU_OFFER_ID_LIST becomes ["", "x"].
                            b8 |= optInt != 0;
                            b9 |= !TextUtils.isEmpty(serializedDocid);
                            list6.add(serializedDocid);
                        }
                        if (!list3.isEmpty()) {
                            bundle2.putStringArrayList("skuDetailsTokens", list3);
                        }
                        if (b6) {
                            bundle2.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", list4);
                        }
                        if (b7) {
                            bundle2.putStringArrayList("SKU_OFFER_ID_LIST", list7);
                        }
                        if (b8) {
                            bundle2.putIntegerArrayList("SKU_OFFER_TYPE_LIST", list5);
                        }
                        if (b9) {
                            bundle2.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", list6);
                        }
                        // The first SKU is sent as the main product, so only indexes 1 and up go
                        // into additionalSkus: three SKUs give two entries there and two matching
                        // types.
                        if (list.size() > 1) {
                            final ArrayList<String> list8 = new ArrayList<>(list.size() - 1);
                            final ArrayList<String> list9 = new ArrayList<>(list.size() - 1);
                            for (int k = 1; k < list.size(); ++k) {
                                list8.add(((SkuDetails) list.get(k)).b.optString("productId"));
                                list9.add(((SkuDetails) list.get(k)).a());
                            }
                            bundle2.putStringArrayList("additionalSkus", list8);
                            bundle2.putStringArrayList("additionalSkuTypes", list9);
                        }
                    } else {
                        final ArrayList<String> list10 = new ArrayList<>(list2.size() - 1);
                        final ArrayList<String> list11 = new ArrayList<>(list2.size() - 1);
                        final ArrayList<String> list12 = new ArrayList<>();
                        final ArrayList<String> list13 = new ArrayList<>();
                        final ArrayList<String> list14 = new ArrayList<>();
                        if (list2.size() > 0) {
                            list2.get(0).getClass();
                            throw new ClassCastException();
                        }
                        bundle2.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", list13);
                        if (!list12.isEmpty()) {
                            bundle2.putStringArrayList("skuDetailsTokens", list12);
                        }
                        if (!list14.isEmpty()) {
                            bundle2.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", list14);
                        }
                        if (!list10.isEmpty()) {
                            bundle2.putStringArrayList("additionalSkus", list10);
                            bundle2.putStringArrayList("additionalSkuTypes", list11);
                        }
                    }
                    // Offer tokens are only sent to clients that support them; if the bundle holds
                    // that key on another client, OFFER_TOKEN_UNSUPPORTED is returned before any
                    // request is made.
                    if (bundle2.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.offerTokenSupported) {
                        final BillingResult offerTokenUnsupported = BillingResponses.OFFER_TOKEN_UNSUPPORTED;
                        billingClient.logEvent(BillingLogger.eventOf(21, 2, offerTokenUnsupported));
                        billingClient.notifyResult(offerTokenUnsupported);
                        return;
                    }
                    boolean hasPackageName;
                    // hasPackageName records whether a SKU package name went into the bundle; it
                    // later helps pick the request version.
                    if (!TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                        bundle2.putString("skuPackageName", skuDetails.b.optString("packageName"));
                        hasPackageName = true;
                    } else {
                        hasPackageName = false;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle2.putString("accountName", null);
                    }
                    // The proxy package comes from the activity's launch intent. A null intent is
                    // only logged and the bundle is sent without proxy details.
                    final Intent intent = activity.getIntent();
                    if (intent == null) {
                        com.google.android.gms.internal.play_billing.q_2.e("BillingClient", "Activity's intent is null.");
                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                        final String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                        bundle2.putString("proxyPackage", stringExtra);
                        // If the proxy package is not installed, the version is set to "package
                        // not found" so the request still goes ahead.
                        try {
                            bundle2.putString("proxyPackageVersion", billingClient.context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                        } catch (PackageManager.NameNotFoundException ex) {
                            bundle2.putString("proxyPackageVersion", "package not found");
                        }
                    }
                    // The highest version the request needs and the client supports. With
                    // pendingSupported true, no package name and no product details, the version
                    // is 9; with none of the three, it is 6.
                    int apiVersion;
                    if (billingClient.productDetailsSupported && !list2.isEmpty()) {
                        apiVersion = 17;
                    } else if (billingClient.packageNameSupported && hasPackageName) {
                        apiVersion = 15;
                    } else if (billingClient.pendingSupported) {
                        apiVersion = 9;
                    } else {
                        apiVersion = 6;
                    }
                    // Both paths run on billingClient.handler with a 5000 ms limit. logCode
                    // records which path ran for the failure log below.
                    future = billingClient.submit(new BundleFetchTask(billingClient, apiVersion, optString, skuType, flowParams, bundle2), 5000L, null, billingClient.handler);
                    logCode = 78;
                } else {
                    future = billingClient.submit(new PurchaseTask(billingClient, optString, skuType, 6), 5000L, null, billingClient.handler);
                    logCode = 80;
                }
                try {
                    // A null future means the task could not be scheduled, reported as
                    // SERVICE_DISCONNECTED with log code 25.
                    if (future == null) {
                        final BillingResult error = BillingResponses.SERVICE_DISCONNECTED;
                        billingClient.logEvent(BillingLogger.eventOf(25, 2, error));
                        billingClient.notifyResult(error);
                        return;
                    }
                    // Waits up to 5000 ms for the reply bundle; a timeout ends up in the
                    // TimeoutException catch below.
                    final Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                    final int responseCode = com.google.android.gms.internal.play_billing.q_2.a("BillingClient", bundle);
                    final String debugMessage = com.google.android.gms.internal.play_billing.q_2.c("BillingClient", bundle);
                    // A nonzero responseCode is turned into a BillingResult with its debug
                    // message. The log code is 23 when a bundle came back and logCode otherwise.
                    if (responseCode != 0) {
                        com.google.android.gms.internal.play_billing.q_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                        final BillingResult failure = BillingResponses.resultOf(responseCode, debugMessage);
                        billingClient.logEvent(BillingLogger.eventOf(bundle != null ? 23 : logCode, 2, failure));
                        billingClient.notifyResult(failure);
                        return;
                    }
                    // On success the buy intent from the bundle is passed to ProxyBillingActivity,
                    // which is started from the purchase web view activity.
                    final Intent intent2 = new Intent(activity, ProxyBillingActivity.class);
                    intent2.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                    activity.startActivity(intent2);
                } catch (TimeoutException | CancellationException ex3) {
                    com.google.android.gms.internal.play_billing.q_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", ex3);
                    final BillingResult timeout = BillingResponses.TIMEOUT;
                    billingClient.logEvent(BillingLogger.eventOf(4, 2, timeout));
                    billingClient.notifyResult(timeout);
                    return;
                } catch (Exception ex2) {
                    com.google.android.gms.internal.play_billing.q_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", ex2);
                    final BillingResult error2 = BillingResponses.SERVICE_DISCONNECTED;
                    billingClient.logEvent(BillingLogger.eventOf(5, 2, error2));
                    billingClient.notifyResult(error2);
                    return;
                }
                final BillingResult okResult = BillingResponses.OK;
                return;
            }
            // Sends the products string to the page in the web view by calling its
            // didUpdateProducts JavaScript function.
            case 8: {
                final String products = (String) this.payload;
                // Escape the value so it stays inside the single-quoted JavaScript string.
                final String escapedProducts = products == null ? null : products.replace("\\", "\\\\").replace("'", "\\'");
                ((IapWebviewController) this.target).webView.loadUrl("javascript:didUpdateProducts('" + escapedProducts + "')");
                return;
            }
            // Video request failed: the last sync time is stamped and the UI refreshed first. Code
            // 1007 drops the auth token and asks for a new licence, code 1002 shows the
            // video-not-available message, and other codes only refresh.
            case 7: {
                final VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) ((DispatchingCallback) this.target).target;
                videoPlayerActivity.lastSyncDate = new Date();
                videoPlayerActivity.refreshUi();
                final ApiError apiError6 = (ApiError) this.payload;
                if (apiError6.getCode() == 1007) {
                    videoPlayerActivity.authToken = null;
                    videoPlayerActivity.requestLicence();
                } else if (apiError6.getCode() == 1002) {
                    videoPlayerActivity.showMessage(R.string.video_not_available_message, 80);
                }
                return;
            }
            // Video load failed: the content is made visible and the API error shown in the flash
            // banner, looked up again by id on each failure.
            case 6: {
                final VideoPlayerActivity videoPlayerActivity2 = (VideoPlayerActivity) ((MultiCallback) this.target).target;
                videoPlayerActivity2.contentLayout.setVisibility(View.VISIBLE);
                final ApiError apiError7 = (ApiError) this.payload;
                final String h = apiError7.getTitle();
                final String b11 = apiError7.getDescription();
                videoPlayerActivity2.flashMessage = (FlashMessage) videoPlayerActivity2.findViewById(R.id.flash_message_2);
                videoPlayerActivity2.flashMessage.setTitleText(h);
                // The subtitle is set only when the error has a description, so a null never
                // reaches the banner.
                if (b11 != null) {
                    videoPlayerActivity2.flashMessage.setSubTitleText(b11);
                }
                videoPlayerActivity2.flashMessage.setReTryButtonText(videoPlayerActivity2.getString(R.string.response_task_re_try_button_text));
                // Retry runs through SessionCallback mode 2 on the same activity; refreshUi() runs
                // after the banner is shown.
                videoPlayerActivity2.flashMessage.setOnButtonClickListener(new SessionCallback(2, videoPlayerActivity2));
                videoPlayerActivity2.flashMessage.show();
                videoPlayerActivity2.refreshUi();
                return;
            }
            // Stream loaded. It is bound and its status applied only when connectionState is
            // GRANTED; otherwise a licence is requested and the stream is not bound yet.
            case 5: {
                final Stream stream = (Stream) this.payload;
                final VideoPlayerActivity videoPlayerActivity3 = (VideoPlayerActivity) ((MultiCallback) this.target).target;
                videoPlayerActivity3.refreshUi();
                if (videoPlayerActivity3.connectionState == PermissionState.GRANTED) {
                    VideoPlayerActivity.bindStream(videoPlayerActivity3, stream);
                    VideoPlayerActivity.applyStreamStatus(videoPlayerActivity3, stream.getStatus());
                    // Playback starts by itself only when autoplay is set; otherwise the bound
                    // stream waits for the user.
                    if (videoPlayerActivity3.autoplay) {
                        videoPlayerActivity3.startPlayback();
                    }
                } else {
                    videoPlayerActivity3.requestLicence();
                }
                return;
            }
            // Adding a comment failed with a NetworkException: sends a comment-stream failure
            // event of type message with the comment text and the error's message.
            case 4: {
                final AddCommentCallback addCommentCallback = (AddCommentCallback) this.target;
                final CommentsPanel panel = addCommentCallback.panel;
                final AnalyticsEventRecorder recorder = panel.activity.newRecorder();
                recorder.putHeadParam(AnalyticsEvent.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                recorder.putHeadParam(panel.streamId, "sourceId");
                recorder.putHeadParam("message", "type");
                recorder.putHeadParam(addCommentCallback.comment.text, "value");
                recorder.putHeadParam(((NetworkException) this.payload).getLocalizedMessage(), "errorDesc");
                recorder.recordEvent();
                recorder.send();
                return;
            }
            // Adding a comment failed with a BillingException. The first comment whose id matches
            // commentId, ignoring case, and that is still pending loses its pending flag; the
            // adapter is notified once and the search stops.
            case 3: {
                final AddCommentCallback addCommentCallback2 = (AddCommentCallback) this.target;
                final CommentsPanel panel2 = addCommentCallback2.panel;
                final ArrayList comments = panel2.comments;
                for (int l = 0, size2 = comments.size(); l < size2; ++l) {
                    final Comment comment = (Comment) comments.get(l);
                    // Checking for a null id first keeps comments without an id from throwing and
                    // from ever matching.
                    if (comment.id != null && comment.id.equalsIgnoreCase(addCommentCallback2.commentId) && comment.pending) {
                        comment.pending = false;
                        panel2.commentsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // The event is the same as in case 4, except that errorDesc comes from the
                // BillingException.
                final AnalyticsEventRecorder analyticsEventRecorder8 = panel2.activity.newRecorder();
                analyticsEventRecorder8.putHeadParam(AnalyticsEvent.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                analyticsEventRecorder8.putHeadParam(panel2.streamId, "sourceId");
                analyticsEventRecorder8.putHeadParam("message", "type");
                analyticsEventRecorder8.putHeadParam(addCommentCallback2.comment.text, "value");
                analyticsEventRecorder8.putHeadParam(((BillingException) this.payload).getLocalizedMessage(), "errorDesc");
                analyticsEventRecorder8.recordEvent();
                analyticsEventRecorder8.send();
                return;
            }
            // Reaction update failed with a NetworkException: records a failure event of type
            // reaction whose value is the reaction entry's value.
            case 2: {
                final ReactionUpdateCallback reactionUpdateCallback = (ReactionUpdateCallback) this.target;
                final CommentsPanel panel3 = reactionUpdateCallback.panel;
                final AnalyticsEventRecorder recorder2 = panel3.activity.newRecorder();
                recorder2.putHeadParam(AnalyticsEvent.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                recorder2.putHeadParam(panel3.streamId, "sourceId");
                recorder2.putHeadParam("reaction", "type");
                recorder2.putHeadParam(reactionUpdateCallback.entry.value, "value");
                recorder2.putHeadParam(((NetworkException) this.payload).getLocalizedMessage(), "errorDesc");
                recorder2.recordEvent();
                recorder2.send();
                return;
            }
            // Same reaction failure event as case 2, with errorDesc taken from a BillingException
            // instead.
            case 1: {
                final ReactionUpdateCallback reactionUpdateCallback2 = (ReactionUpdateCallback) this.target;
                final CommentsPanel panel4 = reactionUpdateCallback2.panel;
                final AnalyticsEventRecorder recorder3 = panel4.activity.newRecorder();
                recorder3.putHeadParam(AnalyticsEvent.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                recorder3.putHeadParam(panel4.streamId, "sourceId");
                recorder3.putHeadParam("reaction", "type");
                recorder3.putHeadParam(reactionUpdateCallback2.entry.value, "value");
                recorder3.putHeadParam(((BillingException) this.payload).getLocalizedMessage(), "errorDesc");
                recorder3.recordEvent();
                recorder3.send();
                return;
            }
            // Shows a generic alert dialog for an ApiError. The default title and message come
            // from resources and are replaced only when the error is non-null and has both a title
            // and a description, so a partial error never mixes with the defaults.
            case 0: {
                final ApiError apiError8 = (ApiError) this.payload;
                {
                    final Activity activity = (Activity) ((MultiCallbackHandler) this.target).target;
                    String s4 = activity.getString(R.string.flash_dialog_title);
                    String s5 = activity.getString(R.string.flash_dialog_message);
                    if (apiError8 != null && apiError8.getTitle() != null && apiError8.getDescription() != null) {
                        s4 = apiError8.getTitle();
                        s5 = apiError8.getDescription();
                    }
                    // A finishing or destroyed activity cannot show a dialog, so it is skipped;
                    // the dialog's Ok button goes to ActionHandler mode 19 with the activity and
                    // the dialog.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        final PrettyDialog instance = new PrettyDialog(activity);
                        instance.setTitle(s4);
                        instance.setMessageText(s5);
                        instance.setIcon(R.drawable.ic_flash_dialog_alert);
                        instance.setIconColor(R.color.flash_dialog_icon_tint);
                        instance.addButton("Ok", R.color.click_action_listener_color_2, new ActionHandler(19, activity, instance));
                        instance.show();
                    }
                    // sessionHandled is reset even when no dialog was shown, so that state does
                    // not depend on the activity still being alive.
                    AppUtils.sessionHandled = Boolean.FALSE;
                }
                return;
            }
        }
    }

    /**
     * Only the executor worker kind gets a custom description; every other kind uses
     * Object.toString().
     */
    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 11: {
                // Names the running task while one executes, and the executor state between tasks,
                // which is why runTasks clears payload after each task.
                final Runnable running = (Runnable) this.payload;
                return running != null ? "SequentialExecutorWorker{running=" + running + "}"
                        : "SequentialExecutorWorker{state=" + ((SequentialExecutor) this.target).state + "}";
            }
        }
    }
}
