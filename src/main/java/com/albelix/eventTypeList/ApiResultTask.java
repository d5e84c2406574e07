/*
 * Routes the outcome of an API call back to the screen or component that issued it, and is run as
 * a Runnable once the call finishes. The constructor's int picks one branch of run; that branch
 * casts the stored owner to the callback class that created this task and reads the activity,
 * fragment or handler out of it. Each branch updates that UI and usually records an analytics
 * event through AnalyticsEventRecorder. Failure branches read the result as an ApiError and often
 * attach a retry listener that holds this same task. The type and the owner's class must match,
 * because every branch casts without checking first.
 */
package com.albelix.eventTypeList;

import android.view.View;
import com.albelix.myfitapplib.R;
import agreementsui.AgreementsAdapter;

import app.callbacks.CallbackAdapter;
import app.callbacks.CallbackDispatcher;
import app.callbacks.GenericCallbackHandler;
import app.callbacks.MultiCallback;

import app.charset.TaggedDispatcher;

import alerts.ItemActionListener;

import app.schedule2.ActionHandler;

import analytics.EventHelper;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.IAP.IAPSubscription;
import com.albelix.IAP.IapWebviewController;
import com.albelix.accounts.AccountsActivity;
import com.albelix.agreements.MFAgreement;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.home.MainActivity;
import com.albelix.info.Info;
import com.albelix.info.InfoDetailActivity;
import com.albelix.module.ESWebModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.news.NewsDetailActivity;
import com.albelix.news.NewsItemRequest;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.ActionType;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.DispatchingCallback;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.GrantResponse;
import com.albelix.utils.MultiCallbackHandler;
import com.albelix.utils.SessionCallback;
import com.albelix.utils.SourceInfo;
import com.albelix.utils.ThreadedCallback;

import spatial.RequestHandler;

import app.actions.ItemComparator;
import iap.ErrorKind;
import app.api.callback.MethodChannelHandler;
import app.api.callback.PlatformHandler;
import iap.ProductRequest;
import app.api.callback.PurchaseListener;
import app.api.callback.PurchaseManager;
import app.api.callback.SubscriptionRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api.module.TokenRequest;
import app.api.base.ServerlessRequest;
import app.account.UserAccount;
import app.account.ui.AccountFragment;
import app.account.ui.AccountsFragment;
import app.account.ui.AccountsLoginCallback;
import app.account.ui.LoginCallback;
import app.account.ui.LoginResultCallback;
import app.account.ui.UserLoadCallback;
import app.sso.DeepLinkCallbacks;
import app.sso.ProviderCallbacks;
import app.sso.RealmCallbacks;
import app.sso.SsoCallbacks;
import dialogs.DialogBuilder;
import app.ui2.ActionDelegate;
import alert.DialogParams;
import app.dialog.DialogClickHandler;
import app.bookings.ui.FamilyAccessDataService;
import app.booking.adapters.MixedItemAdapter;
import app.club.AppSettings;
import app.disposables.DisposableSet;
import app.core.ComputeEngine;
import weblogin.WebLoginTask;

import ui.DismissClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one finished API call: type chooses the handler, owner is the object that started the
 * call, result is its payload or error, and request describes the call for analytics. All four
 * fields are final and are set once by a constructor.
 */
public final class ApiResultTask implements Runnable {
    /**
     * Cases 0 to 28 each have their own branch in run. Any other value falls to the default
     * branch, which treats owner as a MethodChannelHandler whose host is the agreements list
     * activity.
     */
    public final int type;
    /**
     * The cast target depends on type, for example CallbackDispatcher, ThreadedCallback,
     * ActionHandler or MethodChannelHandler. Branches then read that object's target, host,
     * context or fragment field, so if the owner and type do not match, run throws
     * ClassCastException.
     */
    public final Object owner;
    /**
     * Success branches read this as the payload, such as Info, Module, GrantResponse,
     * TokenRequest, SubscriptionRequest, a list, a URL string or a UserAccount. Failure branches
     * read it as an ApiError. Cases 7, 12 and 13 check it for null before use.
     */
    public final Object result;
    /**
     * Most branches cast this to BaseRequest or ServerlessRequest and use it only for analytics
     * fields such as url, duration and body. Cases 5 and 6 read the DeepLinkInfo from its tag.
     * Cases 17 and 21 unbox it as a Boolean, so in those cases it must be a non-null Boolean.
     */
    public final Object request;

    /**
     * Success constructor. The argument order is owner, result, request, and the int type comes
     * last.
     */
    public ApiResultTask(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.owner = obj;
        this.result = obj2;
        this.request = obj3;
    }

    /**
     * Failure constructor. Here the request comes before the error, which is the reverse of the
     * success constructor. When the third argument's static type is ApiError, Java picks this
     * overload because it is the more specific one. An ApiError passed as a plain Object would go
     * to the other constructor and be stored as the request.
     */
    public ApiResultTask(Object obj, Object obj2, ApiError apiError, int i) {
        this.type = i;
        this.owner = obj;
        this.request = obj2;
        this.result = apiError;
    }

    /**
     * Failure path for the agreements list, used by case 28. It empties the screen, shows a flash
     * message whose texts and retry listener depend on the error code, and then records and
     * flushes a failure event.
     */
    private final void handleAgreementsFailure() {
        MFAgreementsListActivity mFAgreementsListActivity = (MFAgreementsListActivity) ((PlatformHandler) this.owner).target;
        mFAgreementsListActivity.swipeRefreshLayout.setRefreshing(false);
        // The adapter's items field refers to one of these two lists, as the success path assigns
        // it. Clearing both lists in place therefore also empties what the adapter shows, without
        // reassigning it.
        mFAgreementsListActivity.agreements.clear();
        mFAgreementsListActivity.selectedAgreements.clear();
        mFAgreementsListActivity.adapter.notifyDataChanged();
        mFAgreementsListActivity.hideProgress();
        // The server's error title and description are set first and the button is hidden. Each
        // branch below then overwrites these values for its own case.
        FlashMessage flashMessage = mFAgreementsListActivity.flashMessage;
        ApiError apiError = (ApiError) this.result;
        flashMessage.setTitleText(apiError.getError());
        mFAgreementsListActivity.flashMessage.setSubTitleText(apiError.getDescription());
        mFAgreementsListActivity.flashMessage.hideButton();
        // For code 1007, the session-expired strings replace the server text, and the retry
        // listener is a SessionCallback built with this task.
        if (apiError.getCode() == 1007) {
            mFAgreementsListActivity.flashMessage.setTitleText(mFAgreementsListActivity.getString(R.string.session_expired_title));
            mFAgreementsListActivity.flashMessage.setSubTitleText(mFAgreementsListActivity.getString(R.string.session_expired_subtitle));
            mFAgreementsListActivity.flashMessage.setReTryButtonText(mFAgreementsListActivity.getString(R.string.response_task_re_try_button_text));
            mFAgreementsListActivity.flashMessage.setOnButtonClickListener(new SessionCallback(20, this));
            mFAgreementsListActivity.flashMessage.show();
            Log.d("test", "tes");
        } else if (apiError.getCode() == 1002) {
            mFAgreementsListActivity.flashMessage.setTitleText(mFAgreementsListActivity.getString(R.string.video_not_available_message));
            mFAgreementsListActivity.flashMessage.setSubTitleText(mFAgreementsListActivity.getString(R.string.reservations_login_required_subtitle));
            mFAgreementsListActivity.flashMessage.setReTryButtonText(mFAgreementsListActivity.getString(R.string.response_task_re_try_button_text));
            mFAgreementsListActivity.flashMessage.setOnButtonClickListener(new DispatchingCallback(19, this));
            mFAgreementsListActivity.flashMessage.show();
        } else {
            mFAgreementsListActivity.swipeRefreshLayout.setRefreshing(false);
            mFAgreementsListActivity.flashMessage.setTitleText(apiError.getError());
            mFAgreementsListActivity.flashMessage.setSubTitleText(apiError.getDescription());
            mFAgreementsListActivity.flashMessage.setReTryButtonText(mFAgreementsListActivity.getString(R.string.response_task_re_try_button_text));
            FlashMessage message = mFAgreementsListActivity.flashMessage;
            // Setting buttonHidden to false undoes the hideButton call above, so the retry button
            // is visible in this branch. The 1007 and 1002 branches do not reset this flag.
            message.buttonHidden = false;
            message.setOnButtonClickListener(new ActionDelegate(7, this));
            mFAgreementsListActivity.flashMessage.show();
        }
        // Analytics always runs after whichever branch was taken. It records error params, then
        // the request with the success flag false, then the eventType head param and a null
        // sourceId, and finally records and flushes.
        AnalyticsEventRecorder x = mFAgreementsListActivity.getEventRecorder();
        x.addErrorParams(apiError);
        x.addResponseParams((ServerlessRequest) this.request, false);
        x.putHeadParam(AnalyticsEvent.AGREEMENT_API_FAILURE.getValue(), "eventType");
        x.putHeadParam(null, "sourceId");
        x.recordEvent();
        x.flushEvents();
    }

    /**
     * Success for the agreements list. An empty result leaves the lists, adapter and tab
     * visibility as they were, and the empty-state check below still runs against the adapter.
     * The refresh indicator stops either way.
     */
    private final void handleAgreementsSuccess() {
        MFAgreementsListActivity mFAgreementsListActivity = (MFAgreementsListActivity) ((PlatformHandler) this.owner).target;
        ArrayList arrayList = (ArrayList) this.result;
        // The clearing, sorting, splitting and tab display only happen when at least one agreement
        // arrived.
        if (arrayList.size() > 0) {
            ArrayList arrayList2 = mFAgreementsListActivity.agreements;
            arrayList2.clear();
            ArrayList arrayList3 = mFAgreementsListActivity.selectedAgreements;
            arrayList3.clear();
            // The list is sorted in place with ItemComparator(24) before it is split. A single
            // forward pass then keeps that sorted order in both target lists.
            Collections.sort(arrayList, new ItemComparator(24));
            // Auto-renewed agreements go into agreements and all others go into
            // selectedAgreements. For example, sorted input [A auto, B not, C auto] gives
            // agreements [A, C] and selectedAgreements [B].
            for (int i = 0; i < arrayList.size(); i++) {
                if (((MFAgreement) arrayList.get(i)).isAutoRenewed()) {
                    arrayList2.add((MFAgreement) arrayList.get(i));
                } else {
                    arrayList3.add((MFAgreement) arrayList.get(i));
                }
            }
            // A requestCount of 0 binds the adapter to agreements, and any other value binds it to
            // selectedAgreements. The adapter holds the activity's own list rather than a copy, so
            // later clears affect it directly.
            if (mFAgreementsListActivity.requestCount == 0) {
                AgreementsAdapter rVar = mFAgreementsListActivity.adapter;
                rVar.items = mFAgreementsListActivity.agreements;
                rVar.notifyDataChanged();
            } else {
                AgreementsAdapter rVar2 = mFAgreementsListActivity.adapter;
                rVar2.items = mFAgreementsListActivity.selectedAgreements;
                rVar2.notifyDataChanged();
            }
            mFAgreementsListActivity.tabLayout.setVisibility(View.VISIBLE);
        }
        mFAgreementsListActivity.swipeRefreshLayout.setRefreshing(false);
        // The empty check uses the adapter count, not the size of the result. For example, if
        // every agreement is auto-renewed and requestCount is 1, the bound list is empty. The
        // agreements_other_empty message then shows even though the result had items.
        if (mFAgreementsListActivity.adapter.getItemCount() == 0) {
            // A NullPointerException while the flash message is being filled in is ignored.
            // hideProgress and the analytics calls below still run.
            try {
                if (mFAgreementsListActivity.requestCount == 0) {
                    mFAgreementsListActivity.flashMessage.setTitleText(mFAgreementsListActivity.getString(R.string.no_content_title));
                    mFAgreementsListActivity.flashMessage.setSubTitleText(mFAgreementsListActivity.getString(R.string.agreements_empty));
                    mFAgreementsListActivity.flashMessage.hideButton();
                } else {
                    mFAgreementsListActivity.flashMessage.setTitleText(mFAgreementsListActivity.getString(R.string.no_content_title));
                    mFAgreementsListActivity.flashMessage.setSubTitleText(mFAgreementsListActivity.getString(R.string.agreements_other_empty));
                    mFAgreementsListActivity.flashMessage.hideButton();
                }
                mFAgreementsListActivity.flashMessage.show();
            } catch (NullPointerException unused) {
            }
        } else {
            // hide(false) removes any earlier empty-state or error message once the list has rows.
            mFAgreementsListActivity.flashMessage.hide(false);
        }
        mFAgreementsListActivity.hideProgress();
        // The success event is built with EventHelper: it sets the eventType, a null sourceId, and
        // then the request with the success flag true.
        AnalyticsEventRecorder x = mFAgreementsListActivity.getEventRecorder();
        EventHelper.putEvent(AnalyticsEvent.AGREEMENT_API_SUCCESS, x, "eventType", "sourceId", null);
        EventHelper.putRequest(x, (ServerlessRequest) this.request, true);
    }

    /**
     * Dispatches on type, and each case returns on its own. Because branches change views, run
     * must execute on the thread that owns the target views.
     */
    @Override
    public final void run() {
        switch (this.type) {
            // Failure while loading the event-type list. result is an ApiError and the owner is a
            // CallbackDispatcher whose target is the activity.
            case 0:
                ApiError apiError = (ApiError) this.result;
                EventTypeListActivity eventTypeListActivity = (EventTypeListActivity) ((CallbackDispatcher) this.owner).target;
                try {
                    // For code 1007, the session-expired message is shown with a TaggedDispatcher
                    // retry listener. In this branch the list content and refresh indicator are
                    // left unchanged.
                    if (apiError.getCode() == 1007) {
                        eventTypeListActivity.flashMessage.setTitleText(eventTypeListActivity.getString(R.string.session_expired_title));
                        eventTypeListActivity.flashMessage.setSubTitleText(eventTypeListActivity.getString(R.string.session_expired_subtitle));
                        eventTypeListActivity.flashMessage.setReTryButtonText(eventTypeListActivity.getString(R.string.response_task_re_try_button_text));
                        eventTypeListActivity.flashMessage.setOnButtonClickListener(new TaggedDispatcher(11, this));
                        eventTypeListActivity.flashMessage.show();
                        Log.d("test", "tes");
                    } else {
                        // For other errors, the adapter gets a fresh empty list and is redrawn.
                        // The refresh indicator stops, and the server's text is shown with a
                        // MultiCallback retry listener.
                        EventTypeListAdapter eventTypeListAdapter = eventTypeListActivity.adapter;
                        eventTypeListAdapter.events = new ArrayList<>();
                        eventTypeListAdapter.notifyDataChanged();
                        eventTypeListActivity.swipeRefresh.setRefreshing(false);
                        eventTypeListActivity.flashMessage.setTitleText(apiError.getError());
                        eventTypeListActivity.flashMessage.setSubTitleText(apiError.getDescription());
                        eventTypeListActivity.flashMessage.setReTryButtonText(eventTypeListActivity.getString(R.string.response_task_re_try_button_text));
                        eventTypeListActivity.flashMessage.setOnButtonClickListener(new MultiCallback(19, this));
                        eventTypeListActivity.flashMessage.show();
                    }
                    // The analytics calls sit inside the same try block. A NullPointerException in
                    // the UI code above skips them, but hideProgress after the catch still runs.
                    AnalyticsEventRecorder x = eventTypeListActivity.getEventRecorder();
                    x.putHeadParam(AnalyticsEvent.MF_SCHEDULE_EVENT_TYPE_LIST_FAILURE.getValue(), "eventType");
                    x.putHeadParam(null, "sourceId");
                    eventTypeListActivity.addEventParams(null, x);
                    x.addResponseParams((ServerlessRequest) this.request, false);
                    x.addErrorParams(apiError);
                    x.recordEvent();
                    x.flushEvents();
                } catch (NullPointerException unused) {
                }
                eventTypeListActivity.hideProgress();
                return;
            // Success for an info article. The Info is stored before invalidateOptionsMenu and
            // loadArticle, so both work with the new article.
            case 1:
                InfoDetailActivity infoDetailActivity = (InfoDetailActivity) ((CallbackDispatcher) this.owner).target;
                infoDetailActivity.info = (Info) this.result;
                infoDetailActivity.invalidateOptionsMenu();
                infoDetailActivity.loadArticle();
                infoDetailActivity.hideProgress();
                infoDetailActivity.logArticleView((BaseRequest) this.request);
                return;
            // Failure for an info article. The article id is logged both as the sourceId and as
            // infoArticleId, and the article name is logged as null.
            case 2:
                InfoDetailActivity infoDetailActivity2 = (InfoDetailActivity) ((CallbackDispatcher) this.owner).target;
                infoDetailActivity2.hideProgress();
                infoDetailActivity2.invalidateOptionsMenu();
                ApiError apiError2 = (ApiError) this.result;
                infoDetailActivity2.showFlashMessage(apiError2.getError(), apiError2.getDescription());
                AnalyticsEventRecorder x2 = infoDetailActivity2.getEventRecorder();
                x2.putHeadParam(AnalyticsEvent.INFO_ARTICLE_VIEW_FAILURE.getValue(), "eventType");
                x2.putHeadParam(infoDetailActivity2.articleId, "sourceId");
                x2.putDetailParam(infoDetailActivity2.articleId, "infoArticleId");
                x2.putDetailParam(null, "infoArticleName");
                BaseRequest baseRequest = (BaseRequest) this.request;
                // Request details and error params are added only when a request is present. With
                // a null request, the event is still recorded with the head and detail params
                // only.
                if (baseRequest != null) {
                    x2.putApiRequestParam(baseRequest.url, "url");
                    x2.putApiRequestParam(baseRequest.duration, "duration");
                    // Method 1 logs the body under "body" with null "params". Any other method
                    // logs the same body under "params" with null "body". For example, method 0
                    // gives body = null and params = request body.
                    if (baseRequest.method == 1) {
                        x2.putApiRequestParam(baseRequest.body, "body");
                        x2.putApiRequestParam(null, "params");
                    } else {
                        x2.putApiRequestParam(null, "body");
                        x2.putApiRequestParam(baseRequest.body, "params");
                    }
                    x2.addErrorParams(apiError2);
                }
                x2.recordEvent();
                x2.flushEvents();
                return;
            // Success for a news article. The news from the NewsItemRequest is stored before the
            // menu is invalidated and the view is populated, so both see it.
            case 3:
                NewsDetailActivity newsDetailActivity = (NewsDetailActivity) ((CallbackAdapter) this.owner).target;
                newsDetailActivity.hideProgress();
                newsDetailActivity.news = ((NewsItemRequest) this.result).news;
                newsDetailActivity.trackArticleView((BaseRequest) this.request);
                newsDetailActivity.invalidateOptionsMenu();
                newsDetailActivity.populateView();
                return;
            case 4:
                NewsDetailActivity newsDetailActivity2 = (NewsDetailActivity) ((CallbackAdapter) this.owner).target;
                newsDetailActivity2.hideProgress();
                ApiError apiError3 = (ApiError) this.result;
                String error = apiError3.getError();
                String description = apiError3.getDescription();
                // The flash message field is looked up again by its view id on every failure and
                // stored on the activity before use.
                newsDetailActivity2.flashMessage = (FlashMessage) newsDetailActivity2.findViewById(R.id.flash_message_2);
                newsDetailActivity2.flashMessage.setTitleText(error);
                // A null description leaves the subtitle as it was and does not clear it.
                if (description != null) {
                    newsDetailActivity2.flashMessage.setSubTitleText(description);
                }
                newsDetailActivity2.flashMessage.show();
                AnalyticsEventRecorder x3 = newsDetailActivity2.getEventRecorder();
                x3.putHeadParam(AnalyticsEvent.NEWS_ARTICLE_VIEW_FAILURE.getValue(), "eventType");
                // sourceId is logged both as the head sourceId and as newsArticleId.
                x3.putHeadParam(newsDetailActivity2.sourceId, "sourceId");
                x3.putDetailParam(newsDetailActivity2.sourceId, "newsArticleId");
                x3.putDetailParam(null, "newsArticleName");
                BaseRequest baseRequest2 = (BaseRequest) this.request;
                if (baseRequest2 != null) {
                    x3.putApiRequestParam(baseRequest2.url, "url");
                    x3.putApiRequestParam(baseRequest2.duration, "duration");
                    if (baseRequest2.method == 1) {
                        x3.putApiRequestParam(baseRequest2.body, "body");
                        x3.putApiRequestParam(null, "params");
                    } else {
                        x3.putApiRequestParam(null, "body");
                        x3.putApiRequestParam(baseRequest2.body, "params");
                    }
                    x3.addErrorParams(apiError3);
                }
                x3.recordEvent();
                x3.flushEvents();
                return;
            // Opens the fetched module. The DeepLinkInfo comes from the request's tag and the
            // source info from the activity's sourceInfo2. The final argument is false.
            case 5:
                BaseActivity baseActivity = (BaseActivity) ((GenericCallbackHandler) this.owner).payload;
                baseActivity.hideProgress();
                baseActivity.openModule((Module) this.result, (DeepLinkInfo) ((BaseRequest) this.request).tag, baseActivity.sourceInfo2, false);
                return;
            case 6:
                ActionHandler actionHandler = (ActionHandler) this.owner;
                // The pair holds the SourceInfo in target and the activity in context. The order
                // matters for these casts.
                BaseActivity baseActivity2 = (BaseActivity) actionHandler.context;
                // Same steps as case 5, except the SourceInfo comes from the handler pair and not
                // from the activity.
                baseActivity2.hideProgress();
                baseActivity2.openModule((Module) this.result, (DeepLinkInfo) ((BaseRequest) this.request).tag, (SourceInfo) actionHandler.target, false);
                return;
            // Licence or grant request success. The owner is a ThreadedCallback whose target
            // RequestHandler holds the flow's state, and the listener is told onGranted(false)
            // before the response is handled.
            case 7:
                ThreadedCallback threadedCallback = (ThreadedCallback) this.owner;
                RequestHandler requestHandler = threadedCallback.target;
                // Clears the stored token at the start of handling.
                requestHandler.tokenOrTransformedPoints = null;
                ((BridgeCallback) requestHandler.listenerOrPoints).onGranted(false);
                // A null result skips all response handling and goes straight to the analytics
                // below.
                if (this.result != null) {
                    GrantResponse grantResponse = (GrantResponse) this.result;
                    // The response is kept on the handler's boundsMin field, and every later step
                    // in this case reads it from there.
                    requestHandler.boundsMin = grantResponse;
                    // Not granted: if the response has no url and its action type is NONE, a
                    // runnable for the handler is posted to the UI thread. The method then returns
                    // before the analytics below, so that path records no success event. Otherwise
                    // the response goes to handleRequest with true.
                    if (!grantResponse.granted) {
                        GrantResponse current = (GrantResponse) requestHandler.boundsMin;
                        if (current.url == null && current.actionType == ActionType.NONE) {
                            ThreadUtils.runOnUiThread(new androidx.fragment.app.L_2(15, requestHandler));
                            return;
                        }
                        requestHandler.handleRequest(current, true);
                    } else if (((GrantResponse) requestHandler.boundsMin).success) {
                        requestHandler.handleRequest((GrantResponse) requestHandler.boundsMin, true);
                    } else {
                        // Granted but not successful: a faUserList array in the response data is
                        // saved as linked members' bookings. A JSONException is printed and
                        // ignored. Then the handler's disposables are cleared and the listener
                        // receives onResult with the full response.
                        JSONObject jSONObject = ((GrantResponse) requestHandler.boundsMin).data;
                        if (jSONObject != null && jSONObject.has("faUserList")) {
                            try {
                                FamilyAccessDataService.saveLinkedMembersBookings(jSONObject.getJSONArray("faUserList"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ((DisposableSet) requestHandler.sessionManagerOrVector).clear();
                        ((BridgeCallback) requestHandler.listenerOrPoints).onResult((GrantResponse) requestHandler.boundsMin);
                    }
                }
                AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
                analyticsEventRecorder.putHeadParam(AnalyticsEvent.MF_LICENCE_REQUEST_SUCCESS.getValue(), "eventType");
                // The module comes from the handler's contextOrMax, which is cast to BaseActivity
                // here.
                analyticsEventRecorder.module = ((BaseActivity) (Context) requestHandler.contextOrMax).getModule();
                analyticsEventRecorder.putHeadParam(null, "sourceId");
                analyticsEventRecorder.addResponseParams((ServerlessRequest) this.request, true);
                analyticsEventRecorder.putDetailParam((String) requestHandler.requestIdOrMin, "contextId");
                analyticsEventRecorder.putDetailParam(((GrantResponse) requestHandler.boundsMin).granted, "granted");
                analyticsEventRecorder.putDetailParam((String) requestHandler.actionOrBoundsMax, "licenseType");
                // scanType is added only when the licence type string equals "gate.open". Its
                // value is the ThreadedCallback's key.
                if (((String) requestHandler.actionOrBoundsMax).equals("gate.open")) {
                    analyticsEventRecorder.putDetailParam(threadedCallback.key, "scanType");
                }
                analyticsEventRecorder.recordEvent();
                analyticsEventRecorder.flushEvents();
                return;
            // Licence or grant request failure. The listener gets onGranted(false) and then
            // onPayload with the error title and a message built from the description.
            case 8:
                ServerlessRequest serverlessRequest = (ServerlessRequest) this.request;
                ApiError apiError4 = (ApiError) this.result;
                ThreadedCallback threadedCallback2 = (ThreadedCallback) this.owner;
                RequestHandler requestHandler2 = threadedCallback2.target;
                ((BridgeCallback) requestHandler2.listenerOrPoints).onGranted(false);
                requestHandler2.tokenOrTransformedPoints = null;
                try {
                    // The message is the description followed by RequestHandler.formatLogTag of
                    // the request's auth type, the HTTP status and the request-id header. An
                    // IllegalArgumentException while building or delivering it is ignored, and the
                    // failure event is still recorded.
                    String message = apiError4.getDescription() + RequestHandler.formatLogTag(serverlessRequest.authType, apiError4.getHttpStatusCode(), serverlessRequest.requestIdHeader);
                    ((BridgeCallback) requestHandler2.listenerOrPoints).onPayload(apiError4.getError(), message);
                } catch (IllegalArgumentException unused2) {
                }
                AnalyticsEventRecorder analyticsEventRecorder2 = new AnalyticsEventRecorder();
                EventHelper.putEvent(AnalyticsEvent.MF_LICENCE_REQUEST_FAILED, analyticsEventRecorder2, "eventType", "sourceId", null);
                analyticsEventRecorder2.putDetailParam((String) requestHandler2.requestIdOrMin, "contextId");
                analyticsEventRecorder2.putDetailParam((String) requestHandler2.actionOrBoundsMax, "licenseType");
                if (((String) requestHandler2.actionOrBoundsMax).equals("gate.open")) {
                    analyticsEventRecorder2.putDetailParam(threadedCallback2.key, "scanType");
                }
                analyticsEventRecorder2.addErrorParams(apiError4);
                analyticsEventRecorder2.addResponseParams(serverlessRequest, false);
                analyticsEventRecorder2.module = ((BaseActivity) (Context) requestHandler2.contextOrMax).getModule();
                analyticsEventRecorder2.recordEvent();
                analyticsEventRecorder2.flushEvents();
                return;
            // Provider-token success inside the licence flow. The handler pair holds the
            // UserAccount in target and the RequestHandler in context.
            case 9:
                ActionHandler actionHandler2 = (ActionHandler) this.owner;
                UserAccount userAccount = (UserAccount) actionHandler2.target;
                // The pair holds the account in target and the request handler in context.
                RequestHandler requestHandler3 = (RequestHandler) actionHandler2.context;
                ((BridgeCallback) requestHandler3.listenerOrPoints).onGranted(false);
                TokenRequest tokenRequest = (TokenRequest) this.result;
                String str3 = tokenRequest.token;
                AnalyticsEventRecorder analyticsEventRecorder3 = new AnalyticsEventRecorder();
                analyticsEventRecorder3.putHeadParam(AnalyticsEvent.MF_GET_PROVIDER_TOKEN_SUCCESS.getValue(), "eventType");
                // A null token and an empty token are handled the same way. Only a token of length
                // 1 or more is stored on the handler.
                if (str3 == null || str3.length() <= 0) {
                    // forceLogout is honoured only if an account with this local id is still found
                    // by provider id. An identity request is then sent with a ThreadedCallback for
                    // this handler. Otherwise, a returned grantAction is only noted in analytics.
                    if (tokenRequest.forceLogout && UserAccount.findByProviderId(userAccount.getLocalId()) != null) {
                        analyticsEventRecorder3.putDetailParam(Boolean.TRUE, "forceLogout");
                        String localId = userAccount.getLocalId();
                        AppUtils.sendIdentityRequest(localId, new ThreadedCallback(requestHandler3, localId));
                    } else if (tokenRequest.grantAction != null) {
                        analyticsEventRecorder3.putDetailParam(Boolean.TRUE, "grantActionReturned");
                    }
                } else {
                    requestHandler3.tokenOrTransformedPoints = str3;
                    analyticsEventRecorder3.putDetailParam(Boolean.TRUE, "tokenReturned");
                }
                analyticsEventRecorder3.module = ((BaseActivity) (Context) requestHandler3.contextOrMax).getModule();
                analyticsEventRecorder3.putHeadParam(null, "sourceId");
                analyticsEventRecorder3.addResponseParams((ServerlessRequest) this.request, true);
                analyticsEventRecorder3.putDetailParam("Licence Check", "source");
                analyticsEventRecorder3.recordEvent();
                analyticsEventRecorder3.flushEvents();
                // sendAuthRequest runs after the event is flushed on every path: stored token,
                // forced logout, grant action, or none of these.
                requestHandler3.sendAuthRequest();
                return;
            // Provider-token failure in the licence flow. This case uses the same onGranted(false)
            // and onPayload steps as case 8, but builds the message outside any try block.
            case 10:
                RequestHandler requestHandler4 = (RequestHandler) ((ActionHandler) this.owner).context;
                ((BridgeCallback) requestHandler4.listenerOrPoints).onGranted(false);
                ApiError apiError5 = (ApiError) this.result;
                String description2 = apiError5.getDescription();
                ServerlessRequest serverlessRequest2 = (ServerlessRequest) this.request;
                String message2 = description2 + RequestHandler.formatLogTag(serverlessRequest2.authType, apiError5.getHttpStatusCode(), serverlessRequest2.requestIdHeader);
                ((BridgeCallback) requestHandler4.listenerOrPoints).onPayload(apiError5.getError(), message2);
                AnalyticsEventRecorder analyticsEventRecorder4 = new AnalyticsEventRecorder();
                EventHelper.putEvent(AnalyticsEvent.MF_GET_PROVIDER_TOKEN_FAILURE, analyticsEventRecorder4, "eventType", "sourceId", null);
                analyticsEventRecorder4.putDetailParam("Licence Check", "source");
                analyticsEventRecorder4.addErrorParams(apiError5);
                analyticsEventRecorder4.addResponseParams(serverlessRequest2, false);
                analyticsEventRecorder4.module = ((BaseActivity) (Context) requestHandler4.contextOrMax).getModule();
                analyticsEventRecorder4.recordEvent();
                analyticsEventRecorder4.flushEvents();
                return;
            // Subscription creation succeeded. The owner's host is the paywall controller and its
            // delegate is the ProductRequest. A null subscription returns at once, with no save,
            // no analytics and no purchase.
            case 11:
                MethodChannelHandler methodChannelHandler = (MethodChannelHandler) this.owner;
                IapWebviewController iapWebviewController = (IapWebviewController) methodChannelHandler.host;
                ProductRequest productRequest = (ProductRequest) methodChannelHandler.delegate;
                IAPSubscription iAPSubscription = ((SubscriptionRequest) this.result).subscription;
                if (iAPSubscription != null) {
                    iAPSubscription.getId();
                    // The productId from the request and, if cached settings exist, their userId
                    // are written onto the subscription before save. Without cached settings, the
                    // user id is left as received.
                    iAPSubscription.realmSet$productId(productRequest.productId);
                    UserAccount cachedSettings = AppSettings.getInstance().getCachedSettings();
                    if (cachedSettings != null) {
                        iAPSubscription.realmSet$userId(cachedSettings.getUserId());
                    }
                    iAPSubscription.save();
                    AnalyticsEventRecorder analyticsEventRecorder5 = iapWebviewController.getEventRecorder();
                    analyticsEventRecorder5.putHeadParam(AnalyticsEvent.MF_IAP_SUBSCRIPTION_CREATE_SUCCESS.getValue(), "eventType");
                    // Method id, product id and the fixed provider name are logged as one map
                    // under "subscription", read back from the saved object.
                    HashMap hashMap = new HashMap<>();
                    hashMap.put("methodId", iAPSubscription.realmGet$methodId());
                    hashMap.put("productId", iAPSubscription.realmGet$productId());
                    hashMap.put("provider", "googleInAppPurchase");
                    analyticsEventRecorder5.putDetailParam(iAPSubscription.realmGet$subscriptionId(), "subscriptionId");
                    analyticsEventRecorder5.putDetailParam(hashMap, "subscription");
                    analyticsEventRecorder5.addResponseParams((ServerlessRequest) this.request, true);
                    analyticsEventRecorder5.recordEvent();
                    analyticsEventRecorder5.flushEvents();
                    // A second event, for the subscription method click, is filled with the
                    // paywall URL, method id and product id.
                    AnalyticsEventRecorder x4 = iapWebviewController.getEventRecorder();
                    x4.putHeadParam(AnalyticsEvent.MF_IAP_DID_CLICK_ON_SUBSCRIPTION_METHOD.getValue(), "eventType");
                    x4.putDetailParam(iapWebviewController.url, "paywallUrl");
                    x4.putDetailParam(productRequest.methodId, "methodId");
                    EventHelper.putDetail(x4, "productId", productRequest.productId);
                    // The PurchaseManager is created on first use and then reused on the
                    // controller. Its product and callback are replaced before each purchase.
                    if (iapWebviewController.purchaseManager == null) {
                        iapWebviewController.purchaseManager = new PurchaseManager(iapWebviewController.getApplication(), iapWebviewController);
                    }
                    PurchaseManager purchaseManager = iapWebviewController.purchaseManager;
                    PlatformHandler platformHandler = new PlatformHandler(0, iapWebviewController);
                    // The product and the PlatformHandler callback are set before either query or
                    // connect, so both paths start with this request's product.
                    purchaseManager.currentProduct = productRequest;
                    purchaseManager.callback = platformHandler;
                    // Query right away when the billing connection is ready, otherwise reconnect first
                    if (purchaseManager.isProcessing && purchaseManager.getBillingClient().isReady()) {
                        purchaseManager.queryProductDetails();
                        return;
                    }
                    // When not ready, retryCount is set to 2 and a new billing connection is
                    // started.
                    purchaseManager.retryCount = 2;
                    purchaseManager.startConnection();
                    return;
                }
                return;
            // Subscription creation failed. Loading is hidden and a failure event is logged using
            // the ProductRequest's method and product ids.
            case 12:
                MethodChannelHandler methodChannelHandler2 = (MethodChannelHandler) this.owner;
                IapWebviewController iapWebviewController2 = (IapWebviewController) methodChannelHandler2.host;
                iapWebviewController2.showLoading(Boolean.FALSE);
                AnalyticsEventRecorder x5 = iapWebviewController2.getEventRecorder();
                x5.putHeadParam(AnalyticsEvent.MF_IAP_SUBSCRIPTION_CREATE_FAILURE.getValue(), "eventType");
                HashMap hashMap2 = new HashMap<>();
                ProductRequest productRequest2 = (ProductRequest) methodChannelHandler2.delegate;
                hashMap2.put("methodId", productRequest2.methodId);
                hashMap2.put("productId", productRequest2.productId);
                hashMap2.put("provider", "googleInAppPurchase");
                x5.putDetailParam(hashMap2, "subscription");
                x5.addResponseParams((ServerlessRequest) this.request, false);
                x5.recordEvent();
                x5.flushEvents();
                // A null error shows an alert built with the no-argument ItemActionListener.
                // Otherwise the alert carries the error's two texts with ErrorKind.SLAPIERROR.
                ItemActionListener itemActionListener = new ItemActionListener();
                ApiError apiError6 = (ApiError) this.result;
                if (apiError6 != null) {
                    itemActionListener = new ItemActionListener(apiError6.getError(), apiError6.getDescription(), ErrorKind.SLAPIERROR);
                }
                iapWebviewController2.showAlert(itemActionListener);
                return;
            // Adding a transaction failed. The event logs the IAPSubscription held as the owner's
            // delegate, and the outcome goes to the host's PurchaseListener and not to an alert.
            case 13:
                AnalyticsEventRecorder analyticsEventRecorder6 = new AnalyticsEventRecorder();
                analyticsEventRecorder6.addResponseParams((ServerlessRequest) this.request, false);
                analyticsEventRecorder6.putHeadParam(AnalyticsEvent.MF_IAP_ADD_TRANSACTION_FAILURE.getValue(), "eventType");
                MethodChannelHandler methodChannelHandler3 = (MethodChannelHandler) this.owner;
                PurchaseManager.logSubscription(analyticsEventRecorder6, (IAPSubscription) methodChannelHandler3.delegate);
                analyticsEventRecorder6.recordEvent();
                analyticsEventRecorder6.flushEvents();
                ErrorKind errorKind = ErrorKind.SLAPIERROR;
                // The two iap_error strings are the defaults. A non-null ApiError replaces them
                // with its error and description, in the same argument order.
                String string = App.instance.getString(R.string.iap_error_message);
                String str4 = App.instance.getString(R.string.iap_error_title);
                ApiError apiError7 = (ApiError) this.result;
                if (apiError7 != null) {
                    string = apiError7.getError();
                    str4 = apiError7.getDescription();
                }
                ItemActionListener itemActionListener2 = new ItemActionListener(string, str4, errorKind);
                ((PurchaseListener) methodChannelHandler3.host).onPurchaseResult(itemActionListener2);
                return;
            // Account deletion failed in the accounts list fragment. The owner's primaryRef and
            // secondaryRef hold the provider id and user id, and tertiaryRef holds the fragment.
            case 14:
                android.support.v4.media.session.p_2 deleteContext = (android.support.v4.media.session.p_2) this.owner;
                AccountsFragment deletingFragment = (AccountsFragment) deleteContext.tertiaryRef;
                // When the fragment is detached and getActivity returns null, a new recorder is
                // used instead of the activity's recorder.
                AnalyticsEventRecorder x6 = deletingFragment.getActivity() == null ? new AnalyticsEventRecorder() : ((BaseActivity) deletingFragment.getActivity()).getEventRecorder();
                x6.putHeadParam(AnalyticsEvent.DELETE_ACCOUNT_CONFIRM_FAILURE.getValue(), "eventType");
                x6.addErrorParams((ApiError) this.result);
                x6.addResponseParams((ServerlessRequest) this.request, false);
                x6.putDetailParam((String) deleteContext.primaryRef, "providerId");
                x6.putDetailParam((String) deleteContext.secondaryRef, "userId");
                x6.recordEvent();
                x6.flushEvents();
                // The fragment is refreshed only after the event is flushed.
                deletingFragment.refreshView();
                return;
            // Token-refresh failure reported to the accounts list fragment through a
            // LoginCallback. The event is put with its duration and url before the UI is updated.
            case 15:
                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                ApiError apiError8 = (ApiError) this.result;
                recorder.addErrorParams(apiError8);
                EventHelper.putEvent(AnalyticsEvent.LEGEND_REFRESH_TOKEN_FAILURE, recorder, "eventType", "sourceId", null);
                BaseRequest baseRequest3 = (BaseRequest) this.request;
                recorder.putApiRequestParam(baseRequest3.duration, "duration");
                EventHelper.putApiParam(recorder, "url", baseRequest3.url);
                AccountsFragment owner = ((LoginCallback) this.owner).fragment;
                ((MainActivity) owner.getActivity()).hideProgress();
                owner.flashMessage.setTitleText(apiError8.getError());
                owner.flashMessage.setSubTitleText(apiError8.getDescription());
                owner.flashMessage.setReTryButtonText(owner.getString(R.string.response_task_re_try_button_text));
                // Retry uses a DispatchingCallback built with this task.
                owner.flashMessage.setOnButtonClickListener(new DispatchingCallback(6, this));
                owner.flashMessage.show();
                return;
            // BL token-refresh failure for the accounts list fragment, reached through a
            // DispatchingCallback owner.
            case 16:
                BaseRequest baseRequest4 = (BaseRequest) this.request;
                AccountsFragment accountsOwner = (AccountsFragment) ((DispatchingCallback) this.owner).target;
                ((MainActivity) accountsOwner.getActivity()).hideProgress();
                FlashMessage accountsMessage = accountsOwner.flashMessage;
                ApiError apiError9 = (ApiError) this.result;
                accountsMessage.setTitleText(apiError9.getError());
                accountsOwner.flashMessage.setSubTitleText(apiError9.getDescription());
                // For code 1005, neither retry text nor a listener is set here, and the message
                // shows with only the title and subtitle. Every other code gets a SessionCallback
                // retry.
                if (apiError9.getCode() != 1005) {
                    accountsOwner.flashMessage.setReTryButtonText(accountsOwner.getString(R.string.response_task_re_try_button_text));
                    accountsOwner.flashMessage.setOnButtonClickListener(new SessionCallback(6, this));
                }
                accountsOwner.flashMessage.show();
                AnalyticsEventRecorder analyticsEventRecorder7 = new AnalyticsEventRecorder();
                analyticsEventRecorder7.addErrorParams(apiError9);
                EventHelper.putEvent(AnalyticsEvent.BL_TOKEN_REFRESH_FAILURE, analyticsEventRecorder7, "eventType", "sourceId", null);
                analyticsEventRecorder7.putApiRequestParam(baseRequest4.duration, "duration");
                EventHelper.putApiParam(analyticsEventRecorder7, "url", baseRequest4.url);
                return;
            // Login-result handling for the accounts list fragment. The adapter is rebound to the
            // fragment's items before the Boolean in request picks the outcome.
            case 17:
                AccountsFragment accountsFragment = ((UserLoadCallback) this.owner).fragment;
                MixedItemAdapter mixedItemAdapter = accountsFragment.adapter;
                ArrayList arrayList = accountsFragment.listItems;
                // An IndexOutOfBoundsException from rebinding is ignored, and the rest of the case
                // still runs.
                try {
                    mixedItemAdapter.items = arrayList;
                    mixedItemAdapter.notifyDataChanged();
                } catch (IndexOutOfBoundsException unused3) {
                }
                // request is unboxed here, so it must be a non-null Boolean. True means the
                // account was refreshed and false means result holds an ApiError.
                if ((Boolean) this.request) {
                    // WebView storage and all cookies are cleared, and flush persists the cookie
                    // removal. Then the module, login token and loginStarted flag are reset before
                    // refreshView.
                    WebStorage.getInstance().deleteAllData();
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                    accountsFragment.module = null;
                    accountsFragment.loginToken = "";
                    accountsFragment.loginStarted = false;
                    accountsFragment.refreshView();
                    // The confirmation dialog is built through DialogParams, and its OK button
                    // uses DialogClickHandler(13) bound to the fragment.
                    DialogBuilder dialogBuilder = new DialogBuilder(accountsFragment.getActivity());
                    String refreshedMessage = accountsFragment.getString(R.string.account_refreshed_message);
                    DialogParams params = (DialogParams) dialogBuilder.params;
                    params.message = refreshedMessage;
                    params.title = accountsFragment.getString(R.string.account_refreshed_title);
                    dialogBuilder.setButton(R.string.account_refreshed_ok, new DialogClickHandler(13, accountsFragment));
                    dialogBuilder.create().show();
                } else {
                    // On failure, only loginStarted is reset before refreshView. Web data, module
                    // and token are left as they are, and the dialog shows the error texts with a
                    // dismiss-only button.
                    ApiError apiError10 = (ApiError) this.result;
                    accountsFragment.loginStarted = false;
                    accountsFragment.refreshView();
                    DialogBuilder dialogBuilder2 = new DialogBuilder(accountsFragment.getActivity());
                    String errorMessage = apiError10.getDescription();
                    DialogParams params2 = (DialogParams) dialogBuilder2.params;
                    params2.message = errorMessage;
                    params2.title = apiError10.getError();
                    dialogBuilder2.setButton(R.string.accounts_dialog_ok, new DismissClickListener(3));
                    dialogBuilder2.create().show();
                }
                return;
            // Account deletion failed in the single-account fragment. Same steps as case 14, with
            // the ComputeEngine's first, second and third holding provider id, user id and
            // fragment.
            case 18:
                ComputeEngine accountDeleteContext = (ComputeEngine) this.owner;
                AccountFragment deletingAccountFragment = (AccountFragment) accountDeleteContext.third;
                AnalyticsEventRecorder x7 = deletingAccountFragment.getActivity() == null ? new AnalyticsEventRecorder() : ((BaseActivity) deletingAccountFragment.getActivity()).getEventRecorder();
                x7.putHeadParam(AnalyticsEvent.DELETE_ACCOUNT_CONFIRM_FAILURE.getValue(), "eventType");
                x7.addErrorParams((ApiError) this.result);
                x7.addResponseParams((ServerlessRequest) this.request, false);
                x7.putDetailParam((String) accountDeleteContext.first, "providerId");
                x7.putDetailParam((String) accountDeleteContext.second, "userId");
                x7.recordEvent();
                x7.flushEvents();
                deletingAccountFragment.refreshView();
                return;
            // Token-refresh failure for the single-account fragment. Same steps as case 15, but
            // the host activity is cast to AccountsActivity and retry uses SessionCallback(7).
            case 19:
                AnalyticsEventRecorder analyticsEventRecorder8 = new AnalyticsEventRecorder();
                ApiError apiError11 = (ApiError) this.result;
                analyticsEventRecorder8.addErrorParams(apiError11);
                EventHelper.putEvent(AnalyticsEvent.LEGEND_REFRESH_TOKEN_FAILURE, analyticsEventRecorder8, "eventType", "sourceId", null);
                BaseRequest baseRequest5 = (BaseRequest) this.request;
                analyticsEventRecorder8.putApiRequestParam(baseRequest5.duration, "duration");
                EventHelper.putApiParam(analyticsEventRecorder8, "url", baseRequest5.url);
                AccountFragment accountFragment = ((AccountsLoginCallback) this.owner).host;
                ((AccountsActivity) accountFragment.getActivity()).hideProgress();
                accountFragment.flashMessage.setTitleText(apiError11.getError());
                accountFragment.flashMessage.setSubTitleText(apiError11.getDescription());
                accountFragment.flashMessage.setReTryButtonText(accountFragment.getString(R.string.response_task_re_try_button_text));
                accountFragment.flashMessage.setOnButtonClickListener(new SessionCallback(7, this));
                accountFragment.flashMessage.show();
                return;
            // BL token-refresh failure for the single-account fragment. Same steps as case 16,
            // where code 1005 skips the retry button and other codes use MultiCallbackHandler(5).
            case 20:
                BaseRequest baseRequest6 = (BaseRequest) this.request;
                AccountFragment accountOwner = (AccountFragment) ((SessionCallback) this.owner).target;
                ((AccountsActivity) accountOwner.getActivity()).hideProgress();
                FlashMessage accountMessage = accountOwner.flashMessage;
                ApiError apiError12 = (ApiError) this.result;
                accountMessage.setTitleText(apiError12.getError());
                accountOwner.flashMessage.setSubTitleText(apiError12.getDescription());
                if (apiError12.getCode() != 1005) {
                    accountOwner.flashMessage.setReTryButtonText(accountOwner.getString(R.string.response_task_re_try_button_text));
                    accountOwner.flashMessage.setOnButtonClickListener(new MultiCallbackHandler(5, this));
                }
                accountOwner.flashMessage.show();
                AnalyticsEventRecorder analyticsEventRecorder9 = new AnalyticsEventRecorder();
                analyticsEventRecorder9.addErrorParams(apiError12);
                EventHelper.putEvent(AnalyticsEvent.BL_TOKEN_REFRESH_FAILURE, analyticsEventRecorder9, "eventType", "sourceId", null);
                analyticsEventRecorder9.putApiRequestParam(baseRequest6.duration, "duration");
                EventHelper.putApiParam(analyticsEventRecorder9, "url", baseRequest6.url);
                return;
            // Login result for the single-account fragment. Same steps as case 17, using token and
            // busy in place of loginToken and loginStarted, with no IndexOutOfBoundsException
            // guard around the rebind.
            case 21:
                AccountFragment accountFragment2 = ((LoginResultCallback) this.owner).host;
                MixedItemAdapter mixedItemAdapter2 = accountFragment2.adapter;
                mixedItemAdapter2.items = accountFragment2.items;
                mixedItemAdapter2.notifyDataChanged();
                if ((Boolean) this.request) {
                    WebStorage.getInstance().deleteAllData();
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                    accountFragment2.module = null;
                    accountFragment2.token = "";
                    accountFragment2.busy = false;
                    accountFragment2.refreshView();
                    DialogBuilder dialogBuilder3 = new DialogBuilder(accountFragment2.getActivity());
                    String refreshedMessage2 = accountFragment2.getString(R.string.account_refreshed_message);
                    DialogParams params3 = (DialogParams) dialogBuilder3.params;
                    params3.message = refreshedMessage2;
                    params3.title = accountFragment2.getString(R.string.account_refreshed_title);
                    dialogBuilder3.setButton(R.string.account_refreshed_ok, new DialogClickHandler(14, accountFragment2));
                    dialogBuilder3.create().show();
                } else {
                    ApiError apiError13 = (ApiError) this.result;
                    accountFragment2.busy = false;
                    accountFragment2.refreshView();
                    DialogBuilder dialogBuilder4 = new DialogBuilder(accountFragment2.getActivity());
                    String errorMessage2 = apiError13.getDescription();
                    DialogParams params4 = (DialogParams) dialogBuilder4.params;
                    params4.message = errorMessage2;
                    params4.title = apiError13.getError();
                    dialogBuilder4.setButton(R.string.accounts_dialog_ok, new DismissClickListener(5));
                    dialogBuilder4.create().show();
                }
                return;
            // Web login success. result is the URL to open, and the owner's activity is the web
            // view screen.
            case 22:
                WebLoginTask webLoginTask = (WebLoginTask) this.owner;
                ActivityWebView activityWebView = (ActivityWebView) webLoginTask.activity;
                activityWebView.webViewUrl = (String) this.result;
                // A new random UUID becomes the session id in AppSettings and replaces every
                // "[session_id]" in the URL. For example, "a=[session_id]&b=[session_id]" becomes
                // "a=<uuid>&b=<uuid>", with the same value in both places.
                String uuid = UUID.randomUUID().toString();
                AppSettings.getInstance().setSessionId(uuid);
                activityWebView.webViewUrl = activityWebView.webViewUrl.replace("[session_id]", uuid);
                // Cookies are cleared before any page is loaded.
                CookieManager.getInstance().removeAllCookies(null);
                // When a token is needed, an identity request for the stored user is sent with a
                // MethodChannelHandler built with this task. The URL is not loaded here in that
                // case. Otherwise it is loaded directly.
                if (webLoginTask.needsToken) {
                    UserAccount findMfUser = UserAccount.findMfUser();
                    AppUtils.sendIdentityRequest(findMfUser.getLocalId(), new MethodChannelHandler(6, this, findMfUser));
                } else {
                    activityWebView.loadUrl(activityWebView.webViewUrl);
                }
                activityWebView.hideProgress();
                AnalyticsEventRecorder x8 = activityWebView.getEventRecorder();
                EventHelper.putEvent(AnalyticsEvent.MF_GENERIC_WEB_LOGIN_API_SUCCESS, x8, "eventType", "sourceId", null);
                x8.addResponseParams((ServerlessRequest) this.request, true);
                // The URL is logged after the placeholder has been replaced.
                EventHelper.putDetail(x8, "url", activityWebView.webViewUrl);
                return;
            // Web login failure. The server text is shown with a retry listener built as
            // PlatformHandler(4) with this task, and the failure event is put with the request.
            case 23:
                ActivityWebView activityWebView2 = (ActivityWebView) ((WebLoginTask) this.owner).activity;
                activityWebView2.hideProgress();
                FlashMessage webMessage = activityWebView2.flashMessage;
                ApiError apiError14 = (ApiError) this.result;
                webMessage.setTitleText(apiError14.getError());
                activityWebView2.flashMessage.setSubTitleText(apiError14.getDescription());
                activityWebView2.flashMessage.setReTryButtonText(activityWebView2.getString(R.string.response_task_re_try_button_text));
                activityWebView2.flashMessage.setOnButtonClickListener(new PlatformHandler(4, this));
                activityWebView2.flashMessage.show();
                AnalyticsEventRecorder x9 = activityWebView2.getEventRecorder();
                x9.addErrorParams(apiError14);
                EventHelper.putEvent(AnalyticsEvent.MF_GENERIC_WEB_LOGIN_API_FAILURE, x9, "eventType", "sourceId", null);
                EventHelper.putRequest(x9, (ServerlessRequest) this.request, false);
                return;
            // SSO user validation success. retryAllowed is set to TRUE and that same value is
            // logged as "success" before the page is reloaded.
            case 24:
                SSOActivityWebView sSOActivityWebView = ((SsoCallbacks) this.owner).webView;
                Boolean success = sSOActivityWebView.retryAllowed = Boolean.TRUE;
                sSOActivityWebView.loadUrl(sSOActivityWebView.webViewUrl);
                AnalyticsEventRecorder x10 = sSOActivityWebView.getEventRecorder();
                x10.putHeadParam(AnalyticsEvent.ES_VALIDATE_USER_SUCCESS.getValue(), "eventType");
                x10.module = sSOActivityWebView.getWebModule();
                x10.putHeadParam(sSOActivityWebView.getWebModule().getProviderIdAsString(), "externalIdentityProvider");
                UserAccount userAccount2 = (UserAccount) this.result;
                x10.putHeadParam(userAccount2.getUserId(), "externalIdentityId");
                x10.putHeadParam(userAccount2.getUsername(), "username");
                x10.putHeadParam(null, "sourceId");
                x10.putApiRequestParam(success, "success");
                // The HTTP status is logged as a fixed 200, and the url is the ES module's auth
                // URL, not a request field. Only the duration comes from the request.
                x10.putApiRequestParam(200, "httpStatus");
                x10.putApiRequestParam(null, "body");
                x10.putApiRequestParam(null, "params");
                x10.putApiRequestParam(((ESWebModule) sSOActivityWebView.getWebModule()).getAuthUrl(), "url");
                x10.putApiRequestParam(((BaseRequest) this.request).duration, "duration");
                x10.recordEvent();
                x10.flushEvents();
                return;
            // Provider-token success on the SSO web view. Template values from the response JSON
            // are applied first, whatever happens with the token.
            case 25:
                SSOActivityWebView sSOActivityWebView2 = ((ProviderCallbacks) this.owner).webView;
                sSOActivityWebView2.hideProgress();
                TokenRequest tokenRequest2 = (TokenRequest) this.result;
                String str5 = tokenRequest2.token;
                JSONObject jSONObject2 = tokenRequest2.responseJson;
                if (jSONObject2 != null) {
                    sSOActivityWebView2.setTemplateValues(jSONObject2);
                }
                AnalyticsEventRecorder x11 = sSOActivityWebView2.getEventRecorder();
                // A non-empty token is stored as ssoToken and the page is loaded. The forceLogout
                // and grantAction branches run only when there is no token.
                if (str5 != null && str5.length() > 0) {
                    sSOActivityWebView2.ssoToken = str5;
                    sSOActivityWebView2.loadUrl(sSOActivityWebView2.webViewUrl);
                    x11.putDetailParam(Boolean.TRUE, "tokenReturned");
                } else if (tokenRequest2.forceLogout && UserAccount.findByProviderId(sSOActivityWebView2.providerId) != null) {
                    AppUtils.sendIdentityRequest(sSOActivityWebView2.providerId, new RealmCallbacks(sSOActivityWebView2));
                    UserAccount.deleteByProviderId(sSOActivityWebView2.providerId);
                    x11.putDetailParam(Boolean.TRUE, "forceLogout");
                } else {
                    // A grant action replaces the listener on the shared RequestHandler instance
                    // with DeepLinkCallbacks for this view, and then handles the action with
                    // false. With no token, no forced logout and no grant action, only the event
                    // is recorded.
                    GrantResponse grantResponse2 = tokenRequest2.grantAction;
                    if (grantResponse2 != null) {
                        RequestHandler.getInstance().listenerOrPoints = new DeepLinkCallbacks(sSOActivityWebView2);
                        RequestHandler.getInstance().handleRequest(grantResponse2, false);
                        x11.putDetailParam(Boolean.TRUE, "grantActionReturned");
                    }
                }
                x11.putHeadParam(AnalyticsEvent.MF_GET_PROVIDER_TOKEN_SUCCESS.getValue(), "eventType");
                x11.module = sSOActivityWebView2.getWebModule();
                x11.putHeadParam(sSOActivityWebView2.getWebModule().getProviderIdAsString(), "externalIdentityProvider");
                x11.putHeadParam(null, "sourceId");
                x11.addResponseParams((ServerlessRequest) this.request, true);
                x11.putDetailParam("SSO Web", "source");
                x11.recordEvent();
                x11.flushEvents();
                return;
            // Provider-token failure on the SSO web view. Code 1005 shows the message without
            // setting a retry button, and other codes retry through DispatchingCallback(11).
            case 26:
                SSOActivityWebView sSOActivityWebView3 = ((ProviderCallbacks) this.owner).webView;
                sSOActivityWebView3.hideProgress();
                FlashMessage ssoMessage = sSOActivityWebView3.flashMessage;
                ApiError apiError15 = (ApiError) this.result;
                ssoMessage.setTitleText(apiError15.getError());
                sSOActivityWebView3.flashMessage.setSubTitleText(apiError15.getDescription());
                if (apiError15.getCode() != 1005) {
                    sSOActivityWebView3.flashMessage.setReTryButtonText(sSOActivityWebView3.getString(R.string.response_task_re_try_button_text));
                    sSOActivityWebView3.flashMessage.setOnButtonClickListener(new DispatchingCallback(11, this));
                }
                sSOActivityWebView3.flashMessage.show();
                AnalyticsEventRecorder x12 = sSOActivityWebView3.getEventRecorder();
                x12.putHeadParam(AnalyticsEvent.MF_GET_PROVIDER_TOKEN_FAILURE.getValue(), "eventType");
                x12.module = sSOActivityWebView3.getWebModule();
                x12.putHeadParam(sSOActivityWebView3.getWebModule().getProviderIdAsString(), "externalIdentityProvider");
                x12.putHeadParam(null, "sourceId");
                x12.putDetailParam("SSO Web", "source");
                x12.addResponseParams((ServerlessRequest) this.request, false);
                x12.addErrorParams(apiError15);
                x12.recordEvent();
                x12.flushEvents();
                return;
            case 27:
                handleAgreementsSuccess();
                return;
            case 28:
                handleAgreementsFailure();
                return;
            // Agreement cancellation failure, used for every type outside 0 to 28. It shows an
            // alert dialog rather than the flash message. The 1007 and 1002 codes swap in the same
            // fixed strings as the list failure path, and other codes show the server's text.
            default:
                MFAgreementsListActivity mFAgreementsListActivity2 = (MFAgreementsListActivity) ((MethodChannelHandler) this.owner).host;
                mFAgreementsListActivity2.swipeRefreshLayout.setRefreshing(false);
                mFAgreementsListActivity2.hideProgress();
                ApiError apiError16 = (ApiError) this.result;
                String error3 = apiError16.getError();
                String description3 = apiError16.getDescription();
                if (apiError16.getCode() == 1007) {
                    error3 = mFAgreementsListActivity2.getString(R.string.session_expired_title);
                    description3 = mFAgreementsListActivity2.getString(R.string.session_expired_subtitle);
                } else if (apiError16.getCode() == 1002) {
                    error3 = mFAgreementsListActivity2.getString(R.string.video_not_available_message);
                    description3 = mFAgreementsListActivity2.getString(R.string.reservations_login_required_subtitle);
                }
                mFAgreementsListActivity2.showAlertDialog(error3, description3, null);
                AnalyticsEventRecorder x13 = mFAgreementsListActivity2.getEventRecorder();
                x13.addErrorParams(apiError16);
                x13.addResponseParams((ServerlessRequest) this.request, false);
                x13.putHeadParam(AnalyticsEvent.AGREEMENT_CANCELLATION_API_FAILURE.getValue(), "eventType");
                x13.putHeadParam(null, "sourceId");
                x13.recordEvent();
                x13.flushEvents();
                return;
        }
    }
}
