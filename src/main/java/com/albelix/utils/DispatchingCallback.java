/*
 * A single callback object that serves many unrelated listener interfaces. An integer tag fixed at
 * construction and a target object, whose type depends on that tag and the method called, decide
 * what each call does. Each callback method casts target to the type it expects and forwards the
 * event: retry buttons on flash messages, API and serverless request results, billing connection
 * and proxy activity results, Realm deletions, menu and search callbacks, and Flutter text input
 * and channel events. A tag and target must match the callback they are registered for, because a
 * mismatched target fails its cast with ClassCastException.
 */
package com.albelix.utils;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.window.BackEvent;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.eventTypeList.ApiResultTask;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.v2.profile.ProfileActivity;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.albelix.views.CustomBottomNavigationBar;
import com.albelix.views.OnTabSelectedListener;
import app.account.ApiUser;
import app.account.UserAccount;
import app.achievements.BadgeConfig;
import app.booking3.TokenRequest;
import app.account.ui.LoginCallback;
import app.account.ui.TaskCallback;
import app.club.AppSettings;
import app.charset.TaggedDispatcher;
import geo.GeoPoint;
import app.api.callback.PurchaseManager;
import app.billing.BillingClientImpl;
import app.billing.BillingResult;
import app.api.callback.PlatformHandler;
import modules.AchievementDetailViewModel;
import modules.ModuleViewModel;
import app.api3.ApiError;
import app.api3.AuthenticatedRequest;
import app.api3.BaseRequest;
import network.RequestCallback;
import app.splash.ApiRequest;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import spatial.RequestHandler;
import app.sso.ProviderCallbacks;
import app.sso.ResponseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

import p.MenuItemHoverListener;
import p.SearchCloseListener;

public final class DispatchingCallback implements OnTabSelectedListener, ServerlessCallback, io.realm.RealmTransaction, FlashMessageListener, RequestCallback, o.MenuPresenterCallback, g.b_2, MenuItemHoverListener, SearchCloseListener, BillingClientImpl.SetupListener {

    /**
     * Converts a back gesture into a map. touchOffset is a two-element list, or null when either
     * coordinate is NaN; progress is a Float and swipeEdge an Integer. Example: touch (12.5,
     * 300.0), progress 0.4 and edge 0 give {touchOffset=[12.5, 300.0], progress=0.4, swipeEdge=0}.
     */
    public static HashMap backEventToMap(BackEvent backEvent) {
        HashMap hashMap = new HashMap(3);
        float touchX = backEvent.getTouchX();
        float touchY = backEvent.getTouchY();

        Float[] floatArr = new Float[2];
        floatArr[0] = Float.valueOf(touchX);
        floatArr[1] = Float.valueOf(touchY);
        hashMap.put("touchOffset", (Float.isNaN(touchX) || Float.isNaN(touchY)) ? null : Arrays.asList(floatArr));

        hashMap.put("progress", Float.valueOf(backEvent.getProgress()));

        hashMap.put("swipeEdge", Integer.valueOf(backEvent.getSwipeEdge()));

        return hashMap;
    }

    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        // Each tag reaches its owner by its own path. Tags 6, 11 and 19 read the owner of an
        // ApiResultTask, tags 8 and 9 and the default go through a TaskRunnable's target, and tag
        // 10 uses target directly.
        switch (tag) {
            case 11: {
                ProviderCallbacks providerCallbacks = (ProviderCallbacks) ((ApiResultTask) target).owner;
                providerCallbacks.webView.flashMessage.hide(true);
                SSOActivityWebView ssoActivityWebView = providerCallbacks.webView;
                ssoActivityWebView.loadUrl(ssoActivityWebView.webViewUrl);
                return;
            }
            default: {
                // The default covers every tag not listed, wherever it sits in the switch. It
                // hides the message, starts the refresh spinner and reloads bookings; failures in
                // those steps are swallowed, and the hide after the try still runs when one of
                // them threw.
                app.ui2.ActionDelegate bookingsHolder = (app.ui2.ActionDelegate) ((app.account.ui.TaskRunnable) target).target;
                try {
                    ((BLMyBookingsViewActivity) bookingsHolder.target).messageView.hide(true);
                    ((BLMyBookingsViewActivity) bookingsHolder.target).refreshLayout.setRefreshing(true);
                    ((BLMyBookingsViewActivity) bookingsHolder.target).loadBookings(false);
                } catch (Exception e) {
                }
                ((BLMyBookingsViewActivity) bookingsHolder.target).messageView.hide(true);
                return;
            }
            // Reloads the page URL without hiding the flash message, unlike tag 11.
            case 10: {
                ResponseCallback responseCallback = ((ResponseCallback) target);
                ActivityWebView mfWebViewActivity = responseCallback.webView;
                mfWebViewActivity.loadUrl(mfWebViewActivity.webViewUrl);
                return;
            }
            case 9: {
                TaggedDispatcher dispatcher = (TaggedDispatcher) ((app.account.ui.TaskRunnable) target).target;
                // Offline clicks do nothing and leave the message shown. Online, a new ApiRequest
                // tagged 26 for the web view starts before the message is hidden with false.
                if (AppUtils.hasActiveNetwork()) {
                    ActivityWebView activityWebView = (ActivityWebView) dispatcher.target;
                    int i = ActivityWebView.DEFAULT_INT;
                    new ApiRequest(new TaggedDispatcher(26, activityWebView), 2, (byte) 0).execute();
                    ((ActivityWebView) dispatcher.target).flashMessage.hide(false);
                }
                return;
            }
            case 8: {
                TaskCallback taskCallback = (TaskCallback) ((app.account.ui.TaskRunnable) target).target;
                taskCallback.host.flashMessage.hide(true);
                taskCallback.host.login();
                return;
            }
            case 6: {
                LoginCallback fragmentCallback = (LoginCallback) ((ApiResultTask) target).owner;
                fragmentCallback.fragment.flashMessage.hide(true);
                fragmentCallback.fragment.attemptLogin();
                return;
            }
            // Reloads agreements with the refresh indicator turned on, then hides the message.
            case 19: {
                PlatformHandler platformHandler = (PlatformHandler) ((ApiResultTask) target).owner;
                ((MFAgreementsListActivity) platformHandler.target).swipeRefreshLayout.setRefreshing(true);
                ((MFAgreementsListActivity) platformHandler.target).loadAgreements(false);
                ((MFAgreementsListActivity) platformHandler.target).flashMessage.hide(true);
                return;
            }
        }
    }

    /**
     * Read by every switch below to choose which cast and action apply to target.
     */
    public final int tag;
    /**
     * Not final: the messenger constructor's default branch stores the channel it creates here,
     * and its other branches leave it null.
     */
    public Object target;

    /** Completes the future this task runs for (target) with the task's failure. */
    public final void setException(Exception exception) {
        futures.ResolvableFuture.setException((concurrent.ExecutorFuture) this.target, exception);
    }

    public DispatchingCallback(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Deletes, one by one, every ApiUser in the RealmResults held as target.
     */
    @Override
    public void write(io.realm.C_2 realm) {
        io.realm.RealmResults results = (io.realm.RealmResults) target;
        io.realm.internal.SnapshotIterator iterator = new io.realm.ResultsIterator(results);
        while (iterator.hasNext()) {
            ((ApiUser) iterator.next()).deleteFromRealm();
        }
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, Object obj) {
        // Tag 7 wraps the result in a DispatchRunnable tagged 19 and passes it to ThreadUtils.a.
        // Tag 17 handles a token response, and any other tag executes again the
        // AuthenticatedRequest held as target.
        switch (this.tag) {
            case 7:
                ThreadUtils.a(new DispatchRunnable(19, this, obj));
                return;
            case 17: {
                TokenRequest tokenRequest = (TokenRequest) obj;
                V8.Intrinsics.checkNotNullParameter(baseRequest, "request");
                V8.Intrinsics.checkNotNullParameter(tokenRequest, "response");
                ModuleViewModel tokenReceiver = (ModuleViewModel) target;
                String str = tokenRequest.jwtToken;
                V8.Intrinsics.checkNotNullExpressionValue(str, "token");
                // The JWT token is stored on the view model first, and then the current
                // AppSettings user goes to handleAccount.
                tokenReceiver.setToken(str);
                UserAccount userAccount = AppSettings.getInstance().getCurrentUser();
                V8.Intrinsics.checkNotNull(userAccount);
                tokenReceiver.handleAccount(userAccount);
                return;
            }
            default: {
                // The result is cast to JSONObject before the request executes again, so a
                // non-null result of another type throws ClassCastException.
                JSONObject jSONObject = (JSONObject) obj;
                ((AuthenticatedRequest) target).execute();
                return;
            }
        }
    }

    /**
     * Ends the billing proxy activity. The response code comes from q_2.b for the result intent
     * and is sent, with the intent's extras or null, to the activity's receiver G when one is set.
     * Unless the result code e is -1 and the response code is 0, q_2.e is called with a message
     * carrying both codes. finish runs in every case.
     */
    @Override
    public void f(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) target;
        g.a_2 activityResult = (g.a_2) obj;
        Intent intent = activityResult.m;
        int i = com.google.android.gms.internal.play_billing.q_2.b("ProxyBillingActivityV2", intent).responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.G;
        if (resultReceiver != null) {
            resultReceiver.send(i, intent == null ? null : intent.getExtras());
        }
        int i2 = activityResult.e;
        if (i2 != -1 || i != 0) {
            com.google.android.gms.internal.play_billing.q_2.e("ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: " + i2 + " and billing's responseCode: " + i);
        }
        proxyBillingActivityV2.finish();
    }

    /**
     * Fixes tag 29 for a MethodChannelHandler; Java requires the delegating call first, so the
     * null check on source runs only after this(...) has stored it.
     */
    public DispatchingCallback(app.api.callback.MethodChannelHandler source) {
        this(29, source);
        U2.Preconditions.checkNotNull(source);
    }

    @Override
    public void onFailure(BaseRequest baseRequest, ApiError apiError) {
        // Mirrors onSuccess. Tag 7 passes an ApiResultTask with code 16 to ThreadUtils.a, and tag
        // 17 records a token refresh failure under AnalyticsEvent.GS_TOKEN_FAILURE. Any other tag
        // hands the error to the request's own callback and drops it when none is set.
        switch (tag) {
            case 7:
                ThreadUtils.a(new ApiResultTask(this, apiError, baseRequest, 16));
                return;
            case 17:
                V8.Intrinsics.checkNotNullParameter(baseRequest, "request");
                V8.Intrinsics.checkNotNullParameter(apiError, "error");
                ModuleViewModel.recordTokenRefreshFailure((ModuleViewModel) target, AnalyticsEvent.GS_TOKEN_FAILURE, baseRequest, apiError);
                return;
            default: {
                app.api3.Callback callback = ((AuthenticatedRequest) target).callback;
                if (callback != null) {
                    callback.onFailure2(baseRequest, apiError);
                }
                return;
            }
        }
    }

    /**
     * Registers one Flutter channel on the messenger by tag: 25 mouse cursor, 26 platform views,
     * 27 scribe with the JSON codec, and any other tag back gesture. Tags 25 to 27 attach a
     * TaggedMessageHandler tagged one higher that wraps this object and leave target null. The
     * default branch keeps the channel in target and uses a separate handler.
     */
    public DispatchingCallback(messaging.Messenger bVar, int i) {
        this.tag = i;
        switch (i) {
            case 25: {
                TaggedMessageHandler handler = new TaggedMessageHandler(26, this);
                new systemchannels.AppBridge(false, bVar, "flutter/mousecursor", channels.StandardCodec.INSTANCE).setMessageHandler(handler);
                return;
            }
            case 26: {
                TaggedMessageHandler handler = new TaggedMessageHandler(27, this);
                new systemchannels.AppBridge(false, bVar, "flutter/platform_views_2", channels.StandardCodec.INSTANCE).setMessageHandler(handler);
                return;
            }
            case 27: {
                TaggedMessageHandler handler = new TaggedMessageHandler(28, this);
                new systemchannels.AppBridge(false, bVar, "flutter/scribe", channels.JsonCodec.INSTANCE).setMessageHandler(handler);
                return;
            }
            default: {
                R2.StateAnimatorOrBackGestureHandler backGestureApi = new R2.StateAnimatorOrBackGestureHandler(27);
                systemchannels.AppBridge messageChannel = new systemchannels.AppBridge(false, bVar, "flutter/backgesture", channels.StandardCodec.INSTANCE);
                this.target = messageChannel;
                messageChannel.setMessageHandler(backGestureApi);
                return;
            }
        }
    }

    @Override
    public void onSearchClose() {
        BLActivityScheduleList scheduleList = (BLActivityScheduleList) target;
        scheduleList.searchVisible = false;
        scheduleList.searchQuery = null;
        scheduleList.invalidateOptionsMenu();
    }

    @Override
    public void onTabSelected(int n) {
        if (n != 3) {
            final CustomBottomNavigationBar customBottomNavigationView = ((ProfileActivity) target).bottomNavigationBar;
            if (customBottomNavigationView == null) {
                V8.Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationBar");
                throw null;
            }
            customBottomNavigationView.openTab(n);
            return;
        }
    }

    /**
     * Adds latitude and longitude to the handler's JSON extras, then sends its auth request. A
     * failure in either step is swallowed, and one raised while adding coordinates skips sending.
     */
    public void onLocationUpdate(GeoPoint location) {
        RequestHandler requestHandler = (RequestHandler) target;
        Log.d("Location", "my location is " + location.toString());
        try {
            ((JSONObject) requestHandler.extraParamsOrVector).put("latitude", location.latitude);
            ((JSONObject) requestHandler.extraParamsOrVector).put("longitude", location.longitude);
            requestHandler.sendAuthRequest();
        } catch (Exception e) {
        }
    }

    public void disposeUnknownView(int i) {
        io.flutter.plugin.platform.PlatformViewsController platformViewsController = (io.flutter.plugin.platform.PlatformViewsController) target;
        if (platformViewsController.platformViews.get(i) != null) {
            throw new ClassCastException();
        }
        Log.e("PlatformViewsController2", "Disposing unknown platform view with id: " + i);
    }

    /**
     * Tag 14 passes the menu to target.notifyActionMenuClosed. Otherwise the close is forwarded to
     * the presenter's callback when one is set.
     */
    @Override
    public void onCloseMenu(o.AppMenu menuBuilder, boolean bl) {
        switch (this.tag) {
            case 14:
                ((app.ui2.ActionMenuWindowDelegate) target).notifyActionMenuClosed(menuBuilder);
                return;
            default: {
                // A closed submenu first closes its whole tree, from the root menu and with false,
                // before the presenter's callback is told.
                if (menuBuilder instanceof o.AppSubMenu) {
                    ((o.AppSubMenu) menuBuilder).parentMenu.rootMenu().closeMenu(false);
                }
                o.MenuPresenterCallback presenterCallback = ((p.ActionMenuPresenter) target).callback;
                if (presenterCallback != null) {
                    presenterCallback.onCloseMenu(menuBuilder, bl);
                }
                return;
            }
        }
    }

    @Override
    public void onItemHoverEnter(o.AppMenu menuBuilder, o.AppMenuItem menuItem) {
        // Schedules a hover action 200 ms ahead for the menu under the pointer. Every pending
        // hover action is cancelled first, then the hovered menu is looked up among the showing
        // menus, and nothing is posted if it is not shown. The entry after it, or null for the
        // last one, goes to the runnable. Example: with [A, B, C] showing, a hover in B gives
        // index 1 and next C, and a hover in C gives index 2 and next null.
        o.CascadingMenuPopup popup = (o.CascadingMenuPopup) this.target;
        Handler handler = popup.subMenuHoverHandler;
        handler.removeCallbacksAndMessages(null);
        ArrayList list = popup.showingMenus;
        int size = list.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            if (menuBuilder == ((o.CascadingMenuInfo) list.get(i)).menu) {
                break;
            }
            i++;
        }
        if (i == -1) {
            return;
        }
        i++;
        o.CascadingMenuInfo nextInfo = i < list.size() ? (o.CascadingMenuInfo) list.get(i) : null;
        // The menu is the post token, so onItemHoverExit() can cancel just this entry.
        handler.postAtTime(new o.SubMenuHoverRunnable(this, nextInfo, menuItem, menuBuilder), menuBuilder, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * complete runs only when VALUE_SETTER.compareAndSet(future, null, failure) succeeds, which
     * requires that the future held no value yet. A future that already holds a value or failure
     * is left unchanged.
     */
    public void completeWithError(Exception exception) {
        h4.SettableFuture future = (h4.SettableFuture) target;
        x.Failure failure = new x.Failure(exception);
        if (x.AbstractFuture.VALUE_SETTER.compareAndSet(future, null, failure)) {
            x.AbstractFuture.complete(future);
        }
    }

    /**
     * On focus gained, the view takes focus, the input target becomes platform view n on a virtual
     * display, and the input method restarts at once, which clears any pending restart. On focus
     * lost, the target becomes platform view n on a physical display and the last input connection
     * is dropped, with no restart.
     */
    public void onFocusChanged(int n, boolean b) {
        final io.flutter.plugin.editing.TextInputPlugin textInputPlugin = (io.flutter.plugin.editing.TextInputPlugin) this.target;
        final View view = textInputPlugin.view;
        if (b) {
            view.requestFocus();
            textInputPlugin.inputTarget = new io.flutter.plugin.editing.InputTarget(n, io.flutter.plugin.editing.InputTargetType.VIRTUAL_DISPLAY_PLATFORM_VIEW);
            textInputPlugin.inputMethodManager.restartInput(view);
            textInputPlugin.restartInputPending = false;
            return;
        }
        textInputPlugin.inputTarget = new io.flutter.plugin.editing.InputTarget(n, io.flutter.plugin.editing.InputTargetType.PHYSICAL_DISPLAY_PLATFORM_VIEW);
        textInputPlugin.lastInputConnection = null;
    }

    @Override
    public void onItemHoverExit(o.AppMenu menuBuilder, MenuItem menuItem) {
        ((o.CascadingMenuPopup) this.target).subMenuHoverHandler.removeCallbacksAndMessages(menuBuilder);
    }

    /**
     * Only a result whose b is 0 marks the helper connected and runs a pending action: 2 restores
     * purchases, 1 launches a purchase, anything else only connects. Without a connection, a
     * purchase waiting on it (the page's callback set) ends unpaid with the purchase-failed alert.
     */
    public void onConnectionFinished(j1.b_2 billingResult) {
        final PurchaseManager billingHelper = (PurchaseManager) this.target;
        PurchaseManager.checkThread();
        if (billingResult.b == 0) {
            billingHelper.connected = true;
            final int pendingAction = billingHelper.pendingRequest;
            if (pendingAction == 2) {
                billingHelper.queryAllProducts();
                return;
            }
            if (pendingAction == 1) {
                billingHelper.queryProductDetails();
            }
        } else if (billingHelper.callback != null) {
            billingHelper.callback.resumeWebView(new alerts.ItemActionListener(com.albelix.myfitapplib.App.instance.getString(com.albelix.myfitapplib.R.string.iap_error_title),
                    com.albelix.myfitapplib.App.instance.getString(com.albelix.myfitapplib.R.string.iap_error_message), iap.ErrorKind.SLAPIERROR));
        }
    }

    /** Kind 4: the purchase manager's billing connection ended; see onConnectionFinished. */
    @Override
    public void onBillingSetupFinished(BillingResult result) {
        onConnectionFinished(new j1.b_2(result.responseCode, result.debugMessage));
    }

    /**
     * The old editingState gets removeEditingStateListener(plugin) before being replaced, and only
     * the new one gets addEditingStateListener(plugin), at the end. A null autofill passes null to the new instance.
     */
    public void setTextInputClient(final int n, final o7.Configuration configuration) {
        final io.flutter.plugin.editing.TextInputPlugin textInputPlugin = (io.flutter.plugin.editing.TextInputPlugin) this.target;
        // The current client is cleared first, and then the new configuration and a
        // framework-client input target for id n are stored.
        textInputPlugin.clearTextInputClient();
        textInputPlugin.configuration = configuration;
        textInputPlugin.inputTarget = new io.flutter.plugin.editing.InputTarget(n, io.flutter.plugin.editing.InputTargetType.FRAMEWORK_CLIENT);
        textInputPlugin.editingState.removeEditingStateListener(textInputPlugin);
        final y4.Autofill autofill = configuration.autofill;
        textInputPlugin.editingState = new io.flutter.plugin.editing.ListenableEditingState(((autofill != null) ? ((o7.TextEditState) autofill.editState) : null), textInputPlugin.view);
        textInputPlugin.updateAutofillFields(configuration);
        // With restartInputPending set, the next updateEditingValue skips its composing-region
        // comparison and restarts input once.
        textInputPlugin.restartInputPending = true;
        if (textInputPlugin.inputTarget.type == io.flutter.plugin.editing.InputTargetType.VIRTUAL_DISPLAY_PLATFORM_VIEW) {
            textInputPlugin.canRestartInput = false;
        }
        // Cleared until the next setEditableTransform computes a rectangle for the new client.
        textInputPlugin.lastClientRect = null;
        textInputPlugin.editingState.addEditingStateListener(textInputPlugin);
    }

    /**
     * Computes the on-screen rectangle of the editable text from its size and a 16-entry
     * transform. Entries 3 and 7 equal to 0 and entry 15 equal to 1 mark the matrix as affine for
     * TransformedBounds. Entries 12 and 13 divided by entry 15 give the transformed origin, which
     * seeds both min and max. TransformedBounds shares the bounds array, and include is called for
     * the other three corners. The result is scaled by display density, with minimums truncated
     * and maximums rounded up. Example: x bounds 10.2 to 50.1 at density 2 give left 20 and right
     * 101.
     */
    public void setEditableTransform(final double width, final double height, final double[] array) {
        final io.flutter.plugin.editing.TextInputPlugin textInputPlugin = (io.flutter.plugin.editing.TextInputPlugin) this.target;
        // Bounds as {minX, maxX, minY, maxY}, seeded with the translated origin.
        final double[] bounds = new double[4];
        final boolean isAffine = array[3] == 0.0 && array[7] == 0.0 && array[15] == 1.0;
        final double translateX = array[12];
        final double perspective = array[15];
        bounds[0] = bounds[1] = translateX / perspective;
        bounds[2] = bounds[3] = array[13] / perspective;
        final U1.TransformedBounds transformBounds = new U1.TransformedBounds(isAffine, array, bounds);
        transformBounds.include(width, 0.0);
        transformBounds.include(width, height);
        transformBounds.include(0.0, height);
        final float density = textInputPlugin.view.getContext().getResources().getDisplayMetrics().density;
        final double scale = density;
        textInputPlugin.lastClientRect = new Rect((int) (bounds[0] * scale), (int) (bounds[2] * scale), (int) Math.ceil(bounds[1] * scale), (int) Math.ceil(bounds[3] * scale));
    }

    /**
     * Tag 14 always reports the menu as handled. Otherwise the presenter's own menu returns false,
     * and any other menu is cast to o.AppSubMenu before its callback decides.
     */
    @Override
    public boolean onOpenSubMenu(final o.AppMenu menuBuilder) {
        switch (this.tag) {
            case 14: {
                final Window.Callback callback = ((app.ui2.ActionMenuWindowDelegate) target).window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menuBuilder);
                }
                return true;
            }
            default: {
                final p.ActionMenuPresenter presenter = (p.ActionMenuPresenter) target;
                final o.AppMenu ownMenu = presenter.menu;
                boolean handled = false;
                if (menuBuilder != ownMenu) {
                    // The opened submenu's item id is stored on the presenter before its callback
                    // is asked, whether or not a callback is set.
                    presenter.openSubMenuId = ((o.AppSubMenu) menuBuilder).item.itemId;
                    final o.MenuPresenterCallback presenterCallback = presenter.callback;
                    if (presenterCallback != null) {
                        handled = presenterCallback.onOpenSubMenu(menuBuilder);
                    }
                }
                return handled;
            }
        }
    }

    /**
     * A restart is flagged when the previous value's range from composingStart to composingEnd
     * differs from the new range in length or characters. For "hello", 1 to 3 ("el") against 1 to
     * 3 gives no restart, while 1 to 3 against 1 to 4 does. Nothing is compared if a restart is
     * already pending or the previous range is empty or starts below 0.
     */
    public void updateEditingValue(final o7.TextEditState state) {
        final io.flutter.plugin.editing.TextInputPlugin textInputPlugin = (io.flutter.plugin.editing.TextInputPlugin) this.target;
        final View view = textInputPlugin.view;
        if (!textInputPlugin.restartInputPending) {
            final o7.TextEditState previous = textInputPlugin.lastFrameworkState;
            if (previous != null) {
                final int start = previous.composingStart;
                if (start >= 0) {
                    final int end = previous.composingEnd;
                    if (end > start) {
                        final int length = end - start;
                        final int newEnd = state.composingEnd;
                        final int newStart = state.composingStart;
                        // Input is restarted when the composing region's text changed.
                        boolean changed = true;
                        if (length == newEnd - newStart) {
                            int index = 0;
                            while (true) {
                                if (index >= length) {
                                    changed = false;
                                    break;
                                }
                                if (previous.text.charAt(index + start) != state.text.charAt(index + newStart)) {
                                    break;
                                }
                                index++;
                            }
                        }
                        textInputPlugin.restartInputPending = changed;
                    }
                }
            }
        }
        // The new state is always stored and applied before the restart check, so the next call
        // compares against it; restarting clears the flag, so each change causes one restart.
        textInputPlugin.lastFrameworkState = state;
        textInputPlugin.editingState.setEditingState(state);
        if (textInputPlugin.restartInputPending) {
            textInputPlugin.inputMethodManager.restartInput(view);
            textInputPlugin.restartInputPending = false;
        }
    }

    @Override
    public void onError(ServerlessRequest serverlessRequest, ApiError apiError) {
        // Tag 2 hands the error to the video player's UI thread through a DispatchRunnable tagged
        // 7. Otherwise the view model takes the error's description when an error is given, and
        // showError is posted true either way.
        switch (tag) {
            case 2:
                ((VideoPlayerActivity) target).runOnUiThread(new DispatchRunnable(7, this, apiError));
                return;
            default: {
                AchievementDetailViewModel viewModel = (AchievementDetailViewModel) target;
                if (apiError != null) {
                    String description = apiError.getDescription();
                    V8.Intrinsics.checkNotNullExpressionValue(description, "getDescription(...)");
                    viewModel.setErrorString(description);
                }
                viewModel.getShowError().postValue(Boolean.TRUE);
                return;
            }
        }
    }

    @Override
    public void onSuccess(ServerlessRequest serverlessRequest, Object obj) {
        // Tag 2 runs an L_2 tagged 17 on the video player's UI thread. Otherwise a BadgeConfig
        // result is published through badgeInfoOf, and showError and isLoading are both posted
        // false whatever the result; postValue allows this from a background thread.
        switch (tag) {
            case 2:
                ((VideoPlayerActivity) target).runOnUiThread(new androidx.fragment.app.L_2(17, this));
                return;
            default: {
                AchievementDetailViewModel viewModel = (AchievementDetailViewModel) target;
                if (obj instanceof BadgeConfig) {
                    BadgeConfig badgeConfig = (BadgeConfig) obj;
                    AchievementDetailViewModel.badgeInfoOf(viewModel).postValue(badgeConfig);
                }
                androidx.lifecycle.MutableLiveData showError = viewModel.getShowError();
                Boolean hidden = Boolean.FALSE;
                showError.postValue(hidden);
                viewModel.isLoading().postValue(hidden);
                return;
            }
        }
    }
}
