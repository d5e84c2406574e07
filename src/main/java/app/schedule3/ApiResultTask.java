/*
 * Delivers the outcome of an API call to the screen that made it, or carries out one step of a
 * header fling or of HTTP call setup, as a Runnable whose run() switches on the kind code. Each
 * branch casts owner to the callback type for that kind, reads the screen from it, and casts
 * result to either a payload or an ApiError. Most branches stop the refresh spinner, fill the
 * adapter, hide or show a FlashMessage, hide progress, and then record an analytics event built
 * from the request's url and duration. Failure branches that offer a retry hand this same task to
 * the button listener. Kind 13 reposts itself on each animation frame, and the four fields are
 * final, so repeated runs see the same inputs.
 */
package app.schedule3;

import com.albelix.myfitapplib.R;
import app.adapter.MultiItemAdapter;
import app.adapter.ScheduleListAdapter;

import app.booking.adapters.MixedItemAdapter;
import app.booking.adapters.ScheduleAdapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fasterxml.jackson.databind.ser.impl.u_2;
import com.google.android.material.appbar.AppBarLayout;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.MultiCallbackHandler;
import com.albelix.utils.AppUtils;
import com.albelix.utils.SessionCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.RetryListener;

import app.filter.FilterCallback;

import app.analytics.Analytics;
import app.bradalor.model.ShopItem;
import app.bradalor.model.WidgetItem;
import app.bradalor.model.StripConfig;
import app.account.request.AccountRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api.base.ServerlessRequest;
import app.api.callback.MethodChannelHandler;
import app.api.callback.PlatformHandler;
import app.account.UserAccount;
import app.club.AppSettings;
import app.mediarouter.MultiCallback;
import app.network.NetworkException;
import app.interceptor.FailureListener;
import app.interceptor.FailureKind;
import app.operation.CallKind;
import app.http.PreparedCall;
import app.booking4.BookingStatus;
import app.booking4.BookingStatusRequest;
import app.booking4.BookingActionRequest;
import app.booking4.GetSessionsRequest;
import app.booking4.SessionDetailRequest;
import app.elrenix.ShopCallback;
import app.elrenix.ShopHomeFragment;
import app.elrenix.ShopListFragment;
import app.elrenix.BradaLorHostFragment;
import app.ixmeria.BradalorConfigRequest;
import app.sso.ClubSearchAdapter;
import app.ui2.ActionDelegate;
import app.ui.appbar.HeaderFlingRunnable;
import app.auth.login.LoginActivityBase;
import app.legend.request.ContactProfileRequest;
import app.requests.RequestCallback;
import app.tasks.TaskCallback;
import handlers.ActivityCallback;
import app.callbacks.RefreshRetryListener;
import state.AppState;

public final class ApiResultTask implements Runnable {
    /**
     * Selects the branch in run(). Kinds 0 to 28 each have a case, and any other value falls to
     * the playlist view-all branch at the end.
     */
    public final int kind;
    /**
     * Callback object the response came back to. Its type depends on kind, and the screen is read
     * from its target, host, details or activity field. Kinds 13 and 16 are the exception: there
     * the owner itself drives the work.
     */
    public final Object owner;
    /**
     * Either a success payload (booking status, session list, account, item list, strip config) or
     * an ApiError, depending on kind. Kind 13 holds a CoordinatorLayout here and kind 16 a
     * FailureListener.
     */
    public final Object result;
    /**
     * The request that produced the result; its url, endTime and body feed the analytics. Kind 13
     * stores the scrolled View here, and kind 16 stores an object whose d field gives the
     * CallKind.
     */
    public final Object request;

    /**
     * Arguments arrive as owner, result, request, kind, so callers must pass the payload or error
     * before the request. For example, new ApiResultTask(callback, apiError, request, 3) builds a
     * class-detail failure task.
     */
    public ApiResultTask(Object owner, Object result, Object request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.result = result;
        this.request = request;
    }

    /**
     * Fixes kind 14 for a welcome-login profile failure. The request is later cast to
     * ContactProfileRequest.
     */
    public ApiResultTask(app.auth.login.LoginCallback loginCallback, BaseRequest baseRequest, ApiError apiError) {
        // Unlike the general constructor, this one takes the request before the error and places
        // each into request and result, where the kind 14 branch reads them.
        kind = 14;
        owner = loginCallback;
        request = baseRequest;
        result = apiError;
    }

    /**
     * Kind 22. Shows the error with a retry button that wraps this task, hides progress, and logs
     * a widget-list failure keyed by the bradalor id.
     */
    private final void handleFilterSearchFailure() {

        FlashMessage flashMessage;
        ApiError apiError = (ApiError) result;
        FilterSearchResultsActivity activity = (FilterSearchResultsActivity) ((FilterCallback) owner).target;
        // The pull-to-refresh spinner is stopped before the error is shown, and nothing later in
        // this method touches it again.
        activity.swipeRefresh.setRefreshing(false);
        flashMessage = activity.flashMessage;
        // Title and subtitle come from the ApiError's error and description strings.
        flashMessage.setTitleText(apiError.getError());
        flashMessage.setSubTitleText(apiError.getDescription());
        FlashMessage flashMessage1 = activity.flashMessage;
        flashMessage1.setReTryButtonText(activity.getString(R.string.response_task_re_try_button_text));
        // The retry listener is built around this task, so it works from the same owner, result,
        // request and kind.
        flashMessage1.setOnButtonClickListener(new ShopCallback(1, this));
        activity.flashMessage.show();
        activity.hideProgress();
        // The failure event takes the error's fields first, then the event type and the bradalor
        // id as both source id and widget id. It is then passed to logResponse with false for an
        // unsuccessful response.
        AnalyticsEventRecorder str = activity.getEventRecorder();
        str.addErrorParams(apiError);
        str.putHeadParam(AnalyticsEvent.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
        str.putHeadParam(activity.bradaLorId, "sourceId");
        str.putDetailParam(activity.bradaLorId, "bradalor-widgetId");
        ServerlessRequest bradaLorRequest = (ServerlessRequest) this.request;
        Analytics.logResponse(str, bradaLorRequest, false);
    }

    /**
     * Kind 23. Only the first widget of the StripConfig feeds the list. With widgets = [] the
     * adapter gets a new empty list and the empty-list subtitle is shown; with two widgets the
     * second one is ignored.
     */
    private final void handleLiveStreamSuccess() {

        StripConfig restResult = (StripConfig) result;
        LiveStreamViewAllActivity activity = (LiveStreamViewAllActivity) ((MultiCallback) owner).target;
        activity.swipeRefresh.setRefreshing(false);
        MixedItemAdapter mixedItemAdapter = activity.adapter;
        mixedItemAdapter.items = restResult.widgets.size() > 0 ? ((WidgetItem) restResult.widgets.get(0)).items : new ArrayList();
        mixedItemAdapter.g();
        // The flash is hidden on every success before the empty check, so an error left from an
        // earlier failed load does not stay over fresh results.
        activity.flashMessage.setVisible(false);
        if (restResult.widgets.size() == 0) {
            FlashMessage flashMessage = activity.flashMessage;
            flashMessage.setSubTitleText(activity.getString(R.string.api_result_task_sub_title_text));
            FlashMessage flashMessage1 = activity.flashMessage;
            flashMessage1.show();
        }
        activity.hideProgress();
        AnalyticsEventRecorder str2 = activity.getEventRecorder();
        str2.putHeadParam(AnalyticsEvent.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
        // Here articleId fills both sourceId and the widget id, where the filter search branches
        // use bradaLorId instead.
        str2.putHeadParam(activity.articleId, "sourceId");
        str2.putDetailParam(activity.articleId, "bradalor-widgetId");
        ServerlessRequest bradaLorRequest = (ServerlessRequest) this.request;
        Analytics.logResponse(str2, bradaLorRequest, true);
    }

    /**
     * Kind 24. Same error display as kind 22 but for the live-stream list, with a RetryListener
     * wrapping this task and articleId used in the failure event.
     */
    private final void handleLiveStreamFailure() {

        LiveStreamViewAllActivity activity = (LiveStreamViewAllActivity) ((MultiCallback) owner).target;
        activity.swipeRefresh.setRefreshing(false);
        FlashMessage flashMessage = activity.flashMessage;
        ApiError apiError = (ApiError) result;
        flashMessage.setTitleText(apiError.getError());
        flashMessage.setSubTitleText(apiError.getDescription());
        FlashMessage flashMessage1 = activity.flashMessage;
        flashMessage1.setReTryButtonText(activity.getString(R.string.response_task_re_try_button_text));
        flashMessage1.setOnButtonClickListener(new RetryListener(13, this));
        activity.flashMessage.show();
        activity.hideProgress();
        AnalyticsEventRecorder str = activity.getEventRecorder();
        str.addErrorParams(apiError);
        str.putHeadParam(AnalyticsEvent.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
        str.putHeadParam(activity.articleId, "sourceId");
        str.putDetailParam(activity.articleId, "bradalor-widgetId");
        ServerlessRequest bradaLorRequest = (ServerlessRequest) this.request;
        Analytics.logResponse(str, bradaLorRequest, false);
    }

    /**
     * Kind 25. The result list goes into the adapter as is. A null result leaves the adapter
     * holding null and shows the empty-list subtitle; an empty list shows the same subtitle over
     * an empty adapter.
     */
    private final void handleLibraryLandingSuccess() {

        ScheduleListAdapter adapter;
        FlashMessage flashMessage;
        ArrayList items = (ArrayList) result;
        ShopHomeFragment fragment = (ShopHomeFragment) ((TaskCallback) owner).target;
        fragment.refreshLayout.setRefreshing(false);
        adapter = fragment.adapter;
        adapter.items = items;
        adapter.g();
        flashMessage = fragment.flashMessage;
        flashMessage.setVisible(false);
        if (items == null ||  items.size() == 0) {
            String text = fragment.string(R.string.api_result_task_sub_title_text);
            flashMessage = fragment.flashMessage;
            flashMessage.setSubTitleText(text);
            flashMessage.show();
        }
        fragment.hideLoader();
        // This recorder comes from the fragment's getAnalyticsRecorder. The request is added
        // through addResponseParams before logWithDetail appends parcelKey as bradalorId.
        AnalyticsEventRecorder str2 = fragment.getAnalyticsRecorder();
        str2.putHeadParam(AnalyticsEvent.MF_MY_LIB_LANDING_LIST_SUCCESS.getValue(), "eventType");
        str2.putHeadParam(fragment.parcelKey, "sourceId");
        str2.addResponseParams((ServerlessRequest) this.request, true);
        Analytics.logWithDetail(str2, "bradalorId", fragment.parcelKey);
    }

    /**
     * Kind 26. Mirrors kind 25 on failure: it shows the error text and a retry button with a
     * FilterCallback around this task, and logs a failed-landing event carrying parcelKey.
     */
    private final void handleLibraryLandingFailure() {

        FlashMessage flashMessage;
        ApiError apiError = (ApiError) result;
        ShopHomeFragment fragment = (ShopHomeFragment) ((TaskCallback) owner).target;
        fragment.refreshLayout.setRefreshing(false);
        flashMessage = fragment.flashMessage;
        flashMessage.setTitleText(apiError.getError());
        flashMessage.setSubTitleText(apiError.getDescription());
        String text = fragment.string(R.string.response_task_re_try_button_text);
        flashMessage = fragment.flashMessage;
        flashMessage.setReTryButtonText(text);
        flashMessage.setOnButtonClickListener(new  FilterCallback(6, this));
        fragment.flashMessage.show();
        // Spinner and loader are both cleared here as on success, so neither outcome leaves the
        // fragment showing a busy state.
        fragment.hideLoader();
        AnalyticsEventRecorder str = fragment.getAnalyticsRecorder();
        str.addErrorParams(apiError);
        str.putHeadParam(AnalyticsEvent.MF_MY_LIB_LANDING_LIST_FAILED.getValue(), "eventType");
        str.putHeadParam(fragment.parcelKey, "sourceId");
        str.addResponseParams((ServerlessRequest) this.request, false);
        Analytics.logWithDetail(str, "bradalorId", fragment.parcelKey);
    }

    /**
     * Kind 27. Fills the bradalor list, then sets the host's tabs and bottom bar from the config
     * request and the module.
     */
    private final void handleBradalorSuccess() {

        ScheduleListAdapter adapter;
        ArrayList items = (ArrayList) result;
        ShopListFragment fragment = (ShopListFragment) ((RequestCallback) owner).target;
        fragment.refreshLayout.setRefreshing(false);
        adapter = fragment.adapter;
        adapter.items = items;
        adapter.g();
        // The tab host is looked up by its fragment tag in the activity's fragment manager, so
        // this branch relies on that fragment having been added under "PlayListTabFragmentName".
        BradaLorHostFragment viewPagerHost = (BradaLorHostFragment) fragment.getFragmentActivity().fragmentManager().findFragmentByTag("PlayListTabFragmentName");
        boolean discoveryEnabled = fragment.getBradaLorModule().discoveryEnabled;
        BradalorConfigRequest bradalorConfigRequest = (BradalorConfigRequest) this.request;
        boolean workoutsEnabled = bradalorConfigRequest.workoutsEnabled;
        // Config flags decide which tabs the host shows: workouts for the first, recently viewed
        // for the second, favourites for the third.
        viewPagerHost.showFirstTab = workoutsEnabled;
        viewPagerHost.showThirdTab = bradalorConfigRequest.favouritesEnabled;
        viewPagerHost.showSecondTab = bradalorConfigRequest.recentlyViewedEnabled;
        // The shop-home entry is on when any tab is enabled by both the config and the module. For
        // example, workouts on but completed workouts off in the module, with recently viewed on
        // in both, gives true.
        boolean showNavBar = workoutsEnabled && ((BradaLorModule) viewPagerHost.getModule()).isCompletedWorkoutsEnabled() ||
                viewPagerHost.showSecondTab && ((BradaLorModule) viewPagerHost.getModule()).isRecentlyViewedEnabled() ||
                viewPagerHost.showThirdTab && ((BradaLorModule) viewPagerHost.getModule()).isFavouritesEnabled();
        // 0 and 8 are View.VISIBLE and View.GONE. The bar is removed only when discovery and the
        // shop-home entry are both off; discoveryEnabled false with showNavBar false gives 8.
        int visibility = 0;
        if (!discoveryEnabled && !showNavBar) {
            visibility = 8;
        }
        viewPagerHost.navigationView.setVisibility(visibility);
        // Each menu entry follows its own flag, so while the bar is visible one of the two items
        // can still be hidden.
        viewPagerHost.navigationView.getMenu().findItem(R.id.discover).setVisible(discoveryEnabled);
        viewPagerHost.navigationView.getMenu().findItem(R.id.shop_home).setVisible(showNavBar);
        FlashMessage flashMessage = fragment.flashMessage;
        flashMessage.setVisible(false);
        // The empty check runs after the tabs are set, so an empty list still updates the
        // navigation before the subtitle appears.
        if (items == null || items.size() == 0) {
            String str = fragment.string(R.string.api_result_task_sub_title_text);
            flashMessage = fragment.flashMessage;
            flashMessage.setSubTitleText(str);
            flashMessage.show();
        }
        fragment.hideLoader();
        AnalyticsEventRecorder str2 = fragment.getAnalyticsRecorder();
        str2.putHeadParam(AnalyticsEvent.MF_BRADALOR_LOAD_SUCCESS.getValue(), "eventType");
        str2.putHeadParam(fragment.parcelKey, "sourceId");
        ServerlessRequest bradaLorRequest = (ServerlessRequest) this.request;
        str2.addResponseParams(bradaLorRequest, true);
        Analytics.logWithDetail(str2, "bradalorId", fragment.parcelKey);
    }

    /**
     * Kind 28. Shows the error with a retry button wrapping this task and logs a bradalor load
     * failure.
     */
    private final void handleBradalorFailure() {

        FlashMessage flashMessage;
        ShopListFragment fragment = (ShopListFragment) ((RequestCallback) owner).target;
        ApiError apiError = (ApiError) result;
        fragment.refreshLayout.setRefreshing(false);
        flashMessage = fragment.flashMessage;
        flashMessage.setTitleText(apiError.getError());
        flashMessage.setSubTitleText(apiError.getDescription());
        String text = fragment.string(R.string.response_task_re_try_button_text);
        flashMessage = fragment.flashMessage;
        flashMessage.setReTryButtonText(text);
        flashMessage.setOnButtonClickListener(new RefreshRetryListener(9, this));
        fragment.flashMessage.show();
        // The loader is hidden after the message is shown, the same order as in kind 27.
        fragment.hideLoader();
        AnalyticsEventRecorder str = fragment.getAnalyticsRecorder();
        str.addErrorParams(apiError);
        str.putHeadParam(AnalyticsEvent.MF_BRADALOR_LOAD_FAILED.getValue(), "eventType");
        str.putHeadParam(fragment.parcelKey, "sourceId");
        str.addResponseParams((ServerlessRequest) this.request, false);
        Analytics.logWithDetail(str, "bradalorId", fragment.parcelKey);
    }

    /**
     * Each case ends in a return, so one branch runs per call. Kinds 22 to 28 hand off to the
     * private helpers above; the rest are handled inline.
     */
    @Override
    public final void run() {
        FlashMessage flashMessage;
        ScheduleAdapter scheduleAdapter;
        switch (kind) {
            // Kind 0, booking success. Result is a BookingStatusRequest and request the
            // BaseRequest whose timing is logged. The booking id is stored on the schedule item
            // before the payment check, so it is set whether or not payment is required.
            case 0: {
                BaseRequest request = (BaseRequest) this.request;
                BLActivityScheduleDetails activity = (BLActivityScheduleDetails) ((SessionCallback) owner).target;
                activity.hideProgress();
                (activity.scheduleItem).setBookingId(((BookingStatusRequest)result).bookingId);
                // When payment is required, nothing is reloaded and no dialog appears, but the
                // result code and the success event below still follow.
                if (!((BookingStatusRequest)result).paymentRequired) {
                    activity.reloadClassDetails();
                    BookingStatusRequest bookingStatusRequest = (BookingStatusRequest)result;
                    String statusTitle = bookingStatusRequest.statusTitle;
                    String statusMessage = bookingStatusRequest.statusMessage;
                    // A BadTokenException from showing either dialog, which Android throws when
                    // the activity's window is no longer valid, is swallowed so the result code
                    // and analytics after the try still run.
                    try {
                        // Waiting-list bookings get a fixed title and message from resources, and
                        // the server's status text is not used for them.
                        if (bookingStatusRequest.status == BookingStatus.BookedOnWaitingList) {
                            new AlertDialog.Builder(activity)
                                    .setTitle(R.string.api_result_task_title)
                                    .setMessage(R.string.api_result_task_message)
                                    .setPositiveButton(R.string.api_result_task_positive_button, new BookingDialogClickListener(this, 1))
                                    .setNeutralButton(R.string.api_result_task_neutral_button, new BookingDialogClickListener(this, 0))
                                    .show();
                        } else {
                            // A server string counts as missing when it is null, empty or the
                            // literal text "null". For example, statusTitle "null" falls back to
                            // the resource string, while "Booked" is shown as given.
                            statusTitle = statusTitle == null || statusTitle.length() == 0 || statusTitle.equals("null") ?
                                    activity.getString(R.string.api_result_task_text) : statusTitle;
                            statusMessage = (statusMessage == null || statusMessage.length() == 0 || statusMessage.equals("null")) ?
                                    activity.getString(R.string.api_result_task_text_2) : statusMessage;

                            // Each button gets its own listener code, 1 and 0 in the waiting-list
                            // dialog and 3 and 2 in this one, with this task passed along.
                            new AlertDialog.Builder(activity)
                                    .setTitle(statusTitle)
                                    .setMessage(statusMessage)
                                    .setPositiveButton(R.string.api_result_task_positive_button, new BookingDialogClickListener(this, 3))
                                    .setNeutralButton(R.string.api_result_task_neutral_button, new BookingDialogClickListener(this, 2))
                                    .show();
                        }
                    } catch (WindowManager.BadTokenException bte) {
                    }
                }
                Intent i = new Intent();
                // Result code 24 is set on an empty Intent on every path through this case,
                // including payment-required, for the activity that started this one for a result.
                activity.setResult(24, i);
                AnalyticsEventRecorder b2ec10 = activity.getEventRecorder();
                b2ec10.putHeadParam(AnalyticsEvent.BL_BOOK_SUCCESS.getValue(), "eventType");
                // sourceId prefers the schedule item's id. Only when the item or its id is null
                // does articleId stand in, and then the item's extra analytics fields are not
                // added.
                if (activity.scheduleItem != null && activity.scheduleItem.getId() != null) {
                    b2ec10.putHeadParam(activity.scheduleItem.getId(), "sourceId");
                    ScheduleBaseActivity.fillAnalyticsParams(activity.scheduleItem, b2ec10);
                } else {
                    b2ec10.putHeadParam(activity.articleId, "sourceId");
                }
                b2ec10.putDetailParam(((BookingStatusRequest)result).bookingId, "bookingId");
                b2ec10.putApiRequestParam(request.endTime, "duration");
                b2ec10.putApiRequestParam(request.url, "url");
                // The success flag and HTTP status are fixed at true and 200 here, not read from
                // the response.
                Analytics.logApiResult(b2ec10, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Kind 1, booking cancel success; the ScheduleCallback owner exposes the screen as
            // details. The whole branch sits in a try, so a NullPointerException or
            // BadTokenException at any step skips every step after it, the event included.
            case 1: {
                BaseRequest request = (BaseRequest) this.request;
                BookingActionRequest bookingActionRequest = (BookingActionRequest) result;
                BLActivityScheduleDetails activityScheduleDetails = ((ScheduleCallback) owner).details;
                try {
                    activityScheduleDetails.hideProgress();
                    String statusTitle = bookingActionRequest.statusTitle;
                    String statusMessage = bookingActionRequest.statusMessage;
                    // Same missing-text rule as kind 0 (null, empty or "null"), but with the
                    // cancel-specific fallback resources.
                    statusTitle = (statusTitle != null && statusTitle.length() > 0 && !statusTitle.equals("null")) ? bookingActionRequest.statusTitle : activityScheduleDetails.getString(R.string.api_result_task_status_title);
                    statusMessage = (statusMessage != null && statusMessage.length() > 0 && !statusMessage.equals("null")) ? bookingActionRequest.statusMessage : activityScheduleDetails.getString(R.string.api_result_task_status_message);
                    activityScheduleDetails.showAlert(statusTitle, statusMessage, null);
                    // The alert is shown before the details reload and before the result code is
                    // set.
                    activityScheduleDetails.reloadClassDetails();
                    Intent i = new Intent();
                    activityScheduleDetails.setResult(24, i);
                    AnalyticsEventRecorder b2ec10 = activityScheduleDetails.getEventRecorder();
                    b2ec10.putHeadParam(AnalyticsEvent.BL_CANCEL_SUCCESS.getValue(), "eventType");
                    if (activityScheduleDetails.scheduleItem != null && activityScheduleDetails.scheduleItem.getId() != null) {
                        b2ec10.putHeadParam(activityScheduleDetails.scheduleItem.getId(), "sourceId");
                        ScheduleBaseActivity.fillAnalyticsParams(activityScheduleDetails.scheduleItem, b2ec10);
                    } else {
                        b2ec10.putHeadParam(activityScheduleDetails.articleId, "sourceId");
                    }
                    b2ec10.putDetailParam(activityScheduleDetails.scheduleItem.getMyBookingId(), "bookingId");
                    b2ec10.putApiRequestParam(request.endTime, "duration");
                    b2ec10.putApiRequestParam(request.url, "url");
                    b2ec10.putApiRequestParam(Boolean.TRUE, "success");
                    b2ec10.putApiRequestParam(200, "httpStatus");
                    // Unlike kind 0, the event fields are put one by one and recordEvent and
                    // flushEvents are called directly rather than through logApiResult.
                    b2ec10.recordEvent();
                    b2ec10.flushEvents();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (WindowManager.BadTokenException e2) {

                }
                return;
            }
            // Kind 2, class detail loaded. A non-null session replaces the screen's item and its
            // id becomes articleId; a null session keeps whatever item was there. The view
            // refreshes only if some item exists, so a null session with no earlier item refreshes
            // nothing but still hides progress and logs success.
            case 2: {
                BLActivityScheduleDetails activityScheduleDetails3 = (BLActivityScheduleDetails) ((PlatformHandler) owner).target;
                SessionDetailRequest sessionDetailRequest2 = (SessionDetailRequest) result;
                if (sessionDetailRequest2.session != null) {
                    BLScheduleItem scheduleItem2 = sessionDetailRequest2.session;
                    activityScheduleDetails3.scheduleItem = scheduleItem2;
                    activityScheduleDetails3.articleId = scheduleItem2.getId();
                }
                if (activityScheduleDetails3.scheduleItem != null) {
                    activityScheduleDetails3.refreshView();
                }
                activityScheduleDetails3.hideProgress();
                activityScheduleDetails3.logOpenSuccess((BaseRequest) this.request);
                return;
            }
            case 3: {
                // Kind 3, class detail failure. Like the success paths, the event takes the
                // schedule item's id and fields when present, otherwise articleId.
                BaseRequest request2 = (BaseRequest) this.request;
                ApiError error3 = (ApiError) result;
                BLActivityScheduleDetails activityScheduleDetails4 = (BLActivityScheduleDetails) ((PlatformHandler) owner).target;
                activityScheduleDetails4.hideProgress();
                // With no item loaded yet, the error is shown as a flash message. With an item
                // already on screen, it goes to the error dialog instead.
                if (activityScheduleDetails4.scheduleItem == null) {
                    activityScheduleDetails4.showFlash(error3.getError(), error3.getDescription());
                } else {
                    BLActivityScheduleDetails.showErrorDialog(activityScheduleDetails4, error3);
                }
                AnalyticsEventRecorder b2ec2 = activityScheduleDetails4.getEventRecorder();
                b2ec2.addErrorParams(error3);
                b2ec2.putHeadParam(AnalyticsEvent.BL_CLASS_DETAIL_OPEN_ERROR.getValue(), "eventType");
                if (activityScheduleDetails4.scheduleItem != null && activityScheduleDetails4.scheduleItem.getId() != null) {
                    b2ec2.putHeadParam(activityScheduleDetails4.scheduleItem.getId(), "sourceId");
                    ScheduleBaseActivity.fillAnalyticsParams(activityScheduleDetails4.scheduleItem, b2ec2);
                } else {
                    b2ec2.putHeadParam(activityScheduleDetails4.articleId, "sourceId");
                }
                b2ec2.putApiRequestParam(request2.endTime, "duration");
                Analytics.logWithApiParam(b2ec2, "url", request2.url);
                return;
            }
            // Kind 4, session list loaded. The list replaces scheduleItems, and searchVisible
            // follows whether it has entries: three sessions turn search on and zero turn it off.
            case 4: {
                BaseRequest request3 = (BaseRequest) this.request;
                BLActivityScheduleList activityScheduleList = (BLActivityScheduleList) ((PlatformHandler) owner).target;
                GetSessionsRequest getSessionsRequest1 = (GetSessionsRequest) result;
                activityScheduleList.scheduleItems = getSessionsRequest1.sessions;
                if (activityScheduleList.scheduleItems.size() > 0) {
                    activityScheduleList.searchVisible = true;
                } else {
                    activityScheduleList.searchVisible = false;
                }
                // The options menu is rebuilt only when the screen is not in its loading state.
                if (!activityScheduleList.loading) {
                    activityScheduleList.invalidateOptionsMenu();
                }
                // The filter is applied after the new items are stored, so it works on the fresh
                // list.
                BLActivityScheduleList.applyFilter(activityScheduleList);
                activityScheduleList.refreshLayout.setRefreshing(false);
                AnalyticsEventRecorder b2ec2 = activityScheduleList.getEventRecorder();
                Analytics.putEventHeads(AnalyticsEvent.BL_LIST_SUCCESS, b2ec2, "eventType", "sourceId", null);
                b2ec2.putApiRequestParam(request3.url, "url");
                b2ec2.putApiRequestParam(request3.endTime, "duration");
                b2ec2.putApiRequestParam(request3.url, "url");
                Analytics.logApiResult(b2ec2, "success", Boolean.TRUE, 200, "httpStatus");
                // For zero sessions, the message gets the empty-list title and subtitle and has
                // its style reset before it is shown, after the success event has already been
                // logged.
                if (activityScheduleList.scheduleItems == null || activityScheduleList.scheduleItems.size() == 0) {
                    activityScheduleList.messageView.setTitleText(activityScheduleList.getString(R.string.api_result_task_title_text));
                    activityScheduleList.messageView.setSubTitleText(activityScheduleList.getString(R.string.api_result_task_sub_title_text_2));
                    activityScheduleList.messageView.resetStyle();
                    activityScheduleList.messageView.show();
                }
                // The shared needsRefresh flag is cleared only on a successful list load. The error
                // path in kind 5 leaves it as it was.
                AppState.refreshFlags.needsRefresh = false;
                return;
            }
            // Kind 5, session list failure. The adapter's items are nulled, it is told everything
            // changed, and search is hidden before the error code is checked, so the list is
            // emptied on every error.
            case 5: {
                BaseRequest request2 = (BaseRequest) this.request;
                BLActivityScheduleList activityScheduleList2 = (BLActivityScheduleList) ((PlatformHandler) owner).target;
                scheduleAdapter = activityScheduleList2.scheduleAdapter;
                scheduleAdapter.items = null;
                scheduleAdapter.notifyAllChanged();
                activityScheduleList2.searchVisible = false;
                ApiError error2 = (ApiError) result;
                // Code 1007 goes to onBookingResult (sign in again) and skips the on-screen message. Every
                // other code clears the search query, stops the refresh spinner and shows the
                // error.
                if (error2.getCode() == 1007) {
                    activityScheduleList2.onBookingResult(error2);
                } else {
                    activityScheduleList2.searchQuery = null;
                    activityScheduleList2.invalidateOptionsMenu();
                    activityScheduleList2.refreshLayout.setRefreshing(false);
                    flashMessage = activityScheduleList2.messageView;
                    flashMessage.setTitleText(error2.getError());
                    flashMessage.setSubTitleText(error2.getDescription());
                    // For code 1005 the message keeps its current style and gets no new button
                    // listener. Every other code resets the style and sets an ActionDelegate
                    // around this task as the button action. For example, a 1005 error shows its
                    // title and description with no new listener.
                    if (error2.getCode() != 1005) {
                        flashMessage = activityScheduleList2.messageView;
                        flashMessage.resetStyle();
                        flashMessage = activityScheduleList2.messageView;
                        flashMessage.setOnButtonClickListener(new ActionDelegate(11, this));
                    }
                    activityScheduleList2.messageView.show();
                }
                // The error event is logged for every code, 1007 included.
                AnalyticsEventRecorder b2ec2 = activityScheduleList2.getEventRecorder();
                b2ec2.addErrorParams(error2);
                Analytics.putEventHeads(AnalyticsEvent.BL_LIST_ERROR, b2ec2, "eventType", "sourceId", null);
                b2ec2.putApiRequestParam(request2.endTime, "duration");
                Analytics.logWithApiParam(b2ec2, "url", request2.url);
                return;
            }
            // Kind 6, token refresh failure. The owner's host is the schedule screen, whose
            // attemptCount is reset to 0 before the alert, so a later attempt counts from zero
            // again.
            case 6: {
                ScheduleBaseActivity scheduleBaseActivity = (ScheduleBaseActivity) ((MethodChannelHandler) owner).host;
                scheduleBaseActivity.attemptCount = 0;
                scheduleBaseActivity.hideProgress();
                ApiError error = (ApiError) result;
                scheduleBaseActivity.showAlert(error.getError(), error.getDescription(), null);
                AnalyticsEventRecorder b2ec = scheduleBaseActivity.getEventRecorder();
                b2ec.addErrorParams(error);
                Analytics.putEventHeads(AnalyticsEvent.BL_TOKEN_REFRESH_FAILURE, b2ec, "eventType", "sourceId", null);
                BaseRequest refreshRequest = (BaseRequest) this.request;
                b2ec.putApiRequestParam(refreshRequest.endTime, "duration");
                Analytics.logWithApiParam(b2ec, "url", refreshRequest.url);
                return;
            }
            // Kind 7, profile failure on the detail screen. For code 1007, the provider session
            // and the stored account for the module's provider id are both removed before the
            // message is shown.
            case 7: {
                BLActivityScheduleDetails activityScheduleDetails5 = ((ScheduleCallback) owner).details;
                activityScheduleDetails5.hideProgress();
                ApiError error4 = (ApiError) result;
                if (error4.getCode() == 1007) {
                    AppUtils.clearProviderSession(activityScheduleDetails5.getModule().getProviderIdAsString(), null);
                    UserAccount.removeForProvider(activityScheduleDetails5.getModule().getProviderIdAsString());
                }
                BaseRequest request4 = (BaseRequest) this.request;
                activityScheduleDetails5.hideProgress();
                // The flash subtitle is a fixed resource string, not the error description; only
                // the title comes from the error.
                activityScheduleDetails5.showFlash(error4.getError(), activityScheduleDetails5.getString(R.string.api_result_task_flash));
                AnalyticsEventRecorder b2ec4 = activityScheduleDetails5.getEventRecorder();
                b2ec4.addErrorParams(error4);
                b2ec4.putHeadParam(AnalyticsEvent.BL_PROFILE_ERROR.getValue(), "eventType");
                // This event sets sourceId from the item or articleId but, unlike kinds 0 to 3,
                // adds no extra schedule item fields.
                if (activityScheduleDetails5.scheduleItem != null && activityScheduleDetails5.scheduleItem.getId() != null) {
                    b2ec4.putHeadParam(activityScheduleDetails5.scheduleItem.getId(), "sourceId");
                } else {
                    b2ec4.putHeadParam(activityScheduleDetails5.articleId, "sourceId");
                }
                b2ec4.putApiRequestParam(request4.endTime, "duration");
                Analytics.logWithApiParam(b2ec4, "url", request4.url);
                return;
            }
            // Kind 8, login success; result is the UserAccount. When it is non-null, an
            // AccountRequest is built with the account's token and a LoginCallback holding this
            // screen and the account, then filled and executed. A null account skips the request
            // but still logs the success event, with externalIdentityId null.
            case 8: {
                BaseRequest request5 = (BaseRequest) this.request;
                BLLoginActivity b2lalogin = (BLLoginActivity) ((MultiCallbackHandler) owner).target;
                UserAccount account = (UserAccount) result;
                if (account != null) {
                    LoginCallback callback = new LoginCallback(b2lalogin, account, 0);
                    ServerlessRequest request6 = new AccountRequest(account.getToken(), callback);
                    UserAccount fetchedAccount = UserAccount.findMfUser();
                    // The top-level "id" is added only when findMfUser returns a user, and it is
                    // that user's id, not the new account's.
                    if (fetchedAccount != null) {
                        request6.putBodyParam(fetchedAccount.getUserId(), "id");
                    }
                    // A JSONException while building either object drops only that body field; the
                    // request is still executed afterwards.
                    try {
                        // externalIdentity carries the account's user id, its local id as
                        // providerId only when the module has a provider id, and type 1. With no
                        // module it holds just id and type.
                        JSONObject obj = new JSONObject();
                        obj.put("id", account.getUserId());
                        Module module = b2lalogin.getModule();
                        if (module != null && module.getProviderIdAsString() != null) {
                            obj.put("providerId", account.getLocalId());
                        }
                        obj.put("type", 1);
                        request6.putBodyParam(obj, "externalIdentity");
                    } catch (JSONException ignored) {
                    }
                    // profile holds the account's email under the key username.
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("username", account.getEmail());
                        request6.putBodyParam(obj, "profile");
                    } catch (JSONException ignored) {
                    }
                    // execute() comes after every body param is put, so any new body field must be
                    // added above this line.
                    request6.execute();
                }
                AnalyticsEventRecorder b2ec7 = b2lalogin.getEventRecorder();
                Analytics.putEventHeads(AnalyticsEvent.BL_LOGIN_SUCCESS, b2ec7, "eventType", "sourceId", null);
                b2ec7.putHeadParam(account != null ? account.getUserId() : null, "externalIdentityId");
                b2ec7.putHeadParam(b2lalogin.userName, "username");
                b2ec7.putApiRequestParam(request5.endTime, "duration");
                b2ec7.putApiRequestParam(request5.url, "url");
                Analytics.logApiResult(b2ec7, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Kind 9, login failure. An IllegalArgumentException or IllegalStateException from
            // showAlert is swallowed, so the error event is still logged with a null sourceId and
            // the typed username.
            case 9: {
                BaseRequest request7 = (BaseRequest) this.request;
                ApiError error5 = (ApiError) result;
                BLLoginActivity b2lalogin2 = (BLLoginActivity) ((MultiCallbackHandler) owner).target;
                b2lalogin2.hideProgress();
                try {
                    b2lalogin2.showAlert(error5.getError(), error5.getDescription(), null);
                } catch (IllegalArgumentException iae) {
                } catch (IllegalStateException ise) {
                }
                AnalyticsEventRecorder b2ec7 = b2lalogin2.getEventRecorder();
                b2ec7.addErrorParams(error5);
                b2ec7.putHeadParam(AnalyticsEvent.BL_LOGIN_ERROR.getValue(), "eventType");
                b2ec7.putHeadParam(b2lalogin2.userName, "username");
                b2ec7.putHeadParam(null, "sourceId");
                b2ec7.putApiRequestParam(request7.endTime, "duration");
                Analytics.logWithApiParam(b2ec7, "url", request7.url);
                return;
            }
            // Kind 10. The owner is a LoginCallback, the same class kind 8 builds, giving the
            // login screen and the provider account. Any exception inside the try is swallowed,
            // and the success event is logged whether or not an account came back.
            case 10: {
                LoginCallback loginCallback = (LoginCallback) owner;
                BLLoginActivity activity2 = loginCallback.activity;
                UserAccount scheduleAcc = loginCallback.providerUser;
                try {
                    UserAccount accountFetched = (UserAccount) result;
                    if (accountFetched != null) {
                        // The fetched user's id is stored as the provider account's address, and
                        // the account is saved before submitLoginRequest runs.
                        scheduleAcc.setAddress(accountFetched.getUserId());
                        scheduleAcc.save();
                        AccountRequest.logout();
                        BLLoginActivity.submitLoginRequest(activity2, scheduleAcc);
                    }
                } catch (Exception e) {
                }
                AnalyticsEventRecorder b2ec8 = activity2.getEventRecorder();
                Analytics.putEventHeads(AnalyticsEvent.SL_LOGIN_USER_SUCCESS, b2ec8, "eventType", "sourceId", null);
                Analytics.logResponse(b2ec8, (ServerlessRequest) this.request, true);
                return;
            }
            // Kind 11, failure of the account request. It uses the same alert guard as kind 9,
            // marks the response params unsuccessful, and records and flushes the event directly.
            case 11: {
                ApiError error7 = (ApiError) result;
                BLLoginActivity loginActivity = ((LoginCallback) owner).activity;
                loginActivity.hideProgress();
                try {
                    loginActivity.showAlert(error7.getError(), error7.getDescription(), null);
                } catch (IllegalArgumentException iae) {
                } catch (IllegalStateException ise) {
                }
                AnalyticsEventRecorder b2ec8 = loginActivity.getEventRecorder();
                b2ec8.addErrorParams(error7);
                b2ec8.addResponseParams((ServerlessRequest) this.request, false);
                b2ec8.putHeadParam(AnalyticsEvent.SL_LOGIN_USER_FAILED.getValue(), "eventType");
                b2ec8.putHeadParam(null, "sourceId");
                b2ec8.recordEvent();
                b2ec8.flushEvents();
                return;
            }
            // Kind 12, club search results. The search icon becomes INVISIBLE, so it keeps its
            // place in the layout, and the list replaces the screen's results.
            case 12: {
                BaseRequest clubSearchRequest = (BaseRequest) this.request;
                ClubSearchActivity clubSearchActivity = (ClubSearchActivity) ((PlatformHandler) owner).target;
                clubSearchActivity.searchIcon.setVisibility(View.INVISIBLE);
                ArrayList matchingFacilities = (ArrayList) result;
                clubSearchActivity.results = matchingFacilities;
                FlashMessage flashMess = clubSearchActivity.flashMessage;
                flashMess.setVisible(false);
                // For a null list or zero matches, the title is cleared to null and only the
                // no-results subtitle is shown, with its style reset.
                if (matchingFacilities == null || matchingFacilities.size() == 0 ) {
                    flashMess.setSubTitleText(clubSearchActivity.getString(R.string.api_result_task_sub_title_text_3));
                    flashMess.setTitleText(null);
                    flashMess.resetStyle();
                    flashMess.show();
                }
                // The adapter takes clubSearchActivity.results, the list just stored, and
                // notifyDataSetChanged redraws it.
                ClubSearchAdapter clubsearchAdapter = clubSearchActivity.adapter;
                ArrayList lista = clubSearchActivity.results;
                clubsearchAdapter.items = lista;
                Log.d("myFitApp", lista.toString());
                clubsearchAdapter.notifyDataSetChanged();
                clubSearchActivity.refreshLayout.setRefreshing(false);
                // A fresh recorder is used here instead of the screen's, so the module and screen
                // name are set on it by hand.
                AnalyticsEventRecorder b2ecs = new AnalyticsEventRecorder();
                // The event type follows the count: 4 matches logs CLUB_SEARCH_SUCCESS and 0 logs
                // CLUB_SEARCH_NO_RESULTS.
                if (matchingFacilities.size() > 0) {
                    b2ecs.putHeadParam(AnalyticsEvent.CLUB_SEARCH_SUCCESS.getValue(), "eventType");
                } else {
                    b2ecs.putHeadParam(AnalyticsEvent.CLUB_SEARCH_NO_RESULTS.getValue(), "eventType");
                }
                b2ecs.module = clubSearchActivity.getModule();
                b2ecs.setScreenName(clubSearchActivity.screenName);
                if (clubSearchRequest != null) {
                    b2ecs.putApiRequestParam(clubSearchRequest.url, "url");
                    b2ecs.putApiRequestParam(clubSearchRequest.endTime, "duration");
                    // Method code 1 files the request body under "body" with "params" null; any
                    // other method files the same body under "params" instead.
                    if (clubSearchRequest.method == 1) {
                        b2ecs.putApiRequestParam(clubSearchRequest.body, "body");
                        b2ecs.putApiRequestParam(null, "params");
                    } else {
                        b2ecs.putApiRequestParam(null, "body");
                        b2ecs.putApiRequestParam(clubSearchRequest.body, "params");
                    }
                }
                if (clubSearchActivity.searchTerm != null && clubSearchActivity.searchTerm.length() > 0) {
                    b2ecs.putDetailParam(clubSearchActivity.searchTerm, "clubSearchTerm");
                }
                // autoSearchTerm is always put, as null when the app settings hold none, while
                // clubSearchTerm is put only when it is non-empty.
                if (AppSettings.getInstance().getAutoSearchTerm() != null) {
                    b2ecs.putDetailParam(AppSettings.getInstance().getAutoSearchTerm(), "autoSearchTerm");
                } else {
                    b2ecs.putDetailParam(null, "autoSearchTerm");
                }
                Analytics.logApiResult(b2ecs, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            // Kind 13, one frame of a header fling: result is the CoordinatorLayout, owner the
            // HeaderFlingRunnable and request the content View. While computeScrollOffset reports
            // the fling still moving, the current Y is applied and this task is posted for the
            // next animation frame. Once it reports finished, onFlingFinished runs and no further
            // post is made.
            case 13: {
                CoordinatorLayout coordinator = (CoordinatorLayout) result;
                HeaderFlingRunnable flingRunnable = (HeaderFlingRunnable) owner;
                View contentView = (View) this.request;
                // A null view or scroller ends the chain: no offset is applied, nothing is
                // reposted and onFlingFinished is not called.
                if (contentView != null) {
                    OverScroller scroller = flingRunnable.scroller;
                    if (scroller != null) {
                        if (scroller.computeScrollOffset()) {
                            flingRunnable.applyOffset(coordinator, contentView, flingRunnable.scroller.getCurrY());
                            contentView.postOnAnimation(this);
                        } else {
                            flingRunnable.onFlingFinished(coordinator, contentView);
                        }
                    }
                }
                return;
            }
            // Kind 14, profile fetch failure on the generic login screen. The screen's
            // createAuthRequest supplies the recorder, given the stored request cast to
            // ContactProfileRequest.
            case 14: {
                app.auth.login.LoginCallback loginCallback2 = (app.auth.login.LoginCallback) owner;
                LoginActivityBase activity = loginCallback2.activity;
                BaseRequest request = (BaseRequest) this.request;
                AnalyticsEventRecorder analyticsEventRecorder = activity.createAuthRequest((ContactProfileRequest) request);
                ApiError errorResponse = (ApiError) result;
                analyticsEventRecorder.addErrorParams(errorResponse);
                Analytics.putEventHeads(AnalyticsEvent.LEGEND_GET_PROFILE_FAILURE, analyticsEventRecorder, "eventType", "sourceId", null);
                analyticsEventRecorder.putApiRequestParam(request.endTime, "duration");
                Analytics.logWithApiParam(analyticsEventRecorder, "url", request.url);
                // The error is shown only when the callback has no result listener. Otherwise the failure
                // is recorded in analytics only, and the loader is left as it is.
                if (loginCallback2.callback == null) {
                    activity.hideLoading();
                    activity.showFlashMessage(errorResponse.getError(), errorResponse.getDescription());
                }
                return;
            }
            // Kind 15, profile failure on the same login screen. Loading is hidden first whatever
            // the callback, and the error is shown only when the callback has no result listener,
            // as in kind 14.
            case 15: {
                app.auth.login.LoginCallback loginCallback3 = (app.auth.login.LoginCallback) owner;
                LoginActivityBase activity3 = loginCallback3.activity;
                activity3.hideLoading();
                AnalyticsEventRecorder b2ec23 = activity3.getEventRecorder();
                ApiError errorResponse6 = (ApiError) result;
                b2ec23.addErrorParams(errorResponse6);
                Analytics.putEventHeads(AnalyticsEvent.BL_PROFILE_ERROR, b2ec23, "eventType", "sourceId", null);
                BaseRequest request9 = (BaseRequest) this.request;
                b2ec23.putApiRequestParam(request9.endTime, "duration");
                Analytics.logWithApiParam(b2ec23, "url", request9.url);
                if (loginCallback3.callback == null) {
                    activity3.hideLoading();
                    activity3.showFlashMessage(errorResponse6.getError(), errorResponse6.getDescription());
                }
                return;
            }
            // Kind 16, preparing and sending an HTTP call. The FailureListener held in result is
            // marked as a network failure before any call is built.
            case 16:
                ((FailureListener) result).setFailureKind(FailureKind.NETWORK);

                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // PreparedCall.createCall builds the call from the CallKind read off the
                    // request's d field and stores it on the owner.
                    PreparedCall preparedCall = (PreparedCall) owner;
                    preparedCall.call = PreparedCall.createCall(preparedCall, (CallKind) ((u_2) this.request).d);
                } catch (IOException e) {
                    MultiCallback tracker = ((PreparedCall) owner).tracker;
                    ((CallKind) ((u_2) this.request).d).name().name();
                    tracker.verifyState();
                    ((FailureListener) result).onFailure(new NetworkException("Failed to prepare http call", e));
                    return;
                }

                // A built call is enqueued with a FilterCallback around this task. A null call
                // goes to the listener as a NetworkException instead, so both paths that skip
                // enqueue report to the listener.
                if (((PreparedCall) owner).call != null) {
                    ((PreparedCall) owner).call.enqueue(new FilterCallback(3, this));
                } else {
                    ((FailureListener) result).onFailure(new NetworkException("Failed to prepare http call, prepared call was null"));
                }
                return;
            // Kind 17, a page of completed workouts. Page 1 starts a new list, while later pages
            // append to the adapter's current list so earlier pages stay on screen.
            case 17: {
                CompletedWorkoutsActivity activity = (CompletedWorkoutsActivity) ((ShopCallback) owner).target;
                activity.loading = false;
                ArrayList items = new ArrayList();
                String lastDate = "";
                if (activity.pageNo != 1) {
                    items = activity.adapter.items;
                }
                // When appending, lastDate is the formatted date of the list's last entry. That
                // entry is a ShopItem because each header is added just before an item.
                if (items != null && !items.isEmpty()){
                    ShopItem shopItem = (ShopItem) io.realm.j_2.e(items, 1);
                    lastDate = shopItem.date == null ? "" : com.albelix.utils.DateFormatter.formatDisplayDate(shopItem.date);
                }
                ArrayList mixedItems = (ArrayList) result;
                // An empty page marks the list finished.
                activity.finished = mixedItems.isEmpty();
                Iterator lastDateItr = mixedItems.iterator();
                // date strings are inserted as section headers between items of different days
                while(lastDateItr.hasNext()) {
                    ShopItem mixedItem = (ShopItem) lastDateItr.next();
                    String date = mixedItem.date == null ? "" : com.albelix.utils.DateFormatter.formatDisplayDate(mixedItem.date);
                    // A header is added whenever the formatted date changes. For example, lastDate
                    // "Mon" and new items dated Mon, Tue, Tue give item, "Tue", item, item.
                    // Undated items get a "" header only after a dated one, so undated items at
                    // the very start get none.
                    if(!lastDate.equals(date)) {
                        items.add(date);
                    }
                    items.add(mixedItem);
                    lastDate = date;
                }
                activity.n().C(App.instance.getString(R.string.api_result_task_text_3));
                activity.swipeRefresh.setRefreshing(false);
                // The adapter gets the whole combined list, so earlier and new entries appear
                // together.
                MixedItemAdapter adapter = activity.adapter;
                adapter.items = items;
                adapter.g();
                FlashMessage flashMess2 = activity.flashMessage;
                flashMess2.setVisible(false);
                // The empty state appears only when there are no entries at all; an empty later
                // page leaves earlier ones shown and just sets finished.
                if (items == null || items.size() == 0) {
                    flashMess2.setSubTitleText(activity.getString(R.string.api_result_task_sub_title_text_4));
                    flashMess2.resetStyle();
                    flashMess2.show();
                }
                activity.hideProgress();
                AnalyticsEventRecorder b2ec3 = activity.getEventRecorder();
                b2ec3.putHeadParam(AnalyticsEvent.MF_COMPLETED_VIDEOS_LOAD_SUCCESS.getValue(), "eventType");
                b2ec3.putDetailParam(activity.bradaLorId, "bradalor-widgetId");
                ServerlessRequest completedWorkoutsRequest = (ServerlessRequest) this.request;
                Analytics.logResponse(b2ec3, completedWorkoutsRequest, true);
                return;
            }
            // Kind 18, completed workouts failure. loading is cleared, the list is replaced with a
            // new empty one so every loaded page is dropped, and the retry button gets a
            // MultiCallback around this task.
            case 18: {
                CompletedWorkoutsActivity activity2 = (CompletedWorkoutsActivity) ((ShopCallback) owner).target;
                activity2.loading = false;
                ArrayList items = new ArrayList();
                MixedItemAdapter adapter = activity2.adapter;
                adapter.items = items;
                adapter.g();
                activity2.swipeRefresh.setRefreshing(false);
                FlashMessage flashMess3 = activity2.flashMessage;
                ApiError error6 = (ApiError) result;
                flashMess3.setTitleText(error6.getError());
                flashMess3.setSubTitleText(error6.getDescription());
                FlashMessage flashMess4 = activity2.flashMessage;
                flashMess4.setReTryButtonText(activity2.getString(R.string.response_task_re_try_button_text));
                flashMess4.setOnButtonClickListener(new  MultiCallback(10, this));
                activity2.flashMessage.show();
                activity2.hideProgress();
                AnalyticsEventRecorder b2ec4 = activity2.getEventRecorder();
                b2ec4.addErrorParams(error6);
                b2ec4.putHeadParam(AnalyticsEvent.MF_COMPLETED_VIDEOS_LOAD_FAILED.getValue(), "eventType");
                b2ec4.putDetailParam(activity2.bradaLorId, "bradalor-widgetId");
                ServerlessRequest completedFailedRequest = (ServerlessRequest) this.request;
                Analytics.logResponse(b2ec4, completedFailedRequest, false);
                return;
            }
            // Kind 19, favourites page. Paging works as in kind 17 but with page instead of
            // pageNo, and items are appended with no date headers.
            case 19: {
                FavListActivity activity3 = (FavListActivity) ((ActivityCallback) owner).target;
                activity3.loading = false;
                ArrayList items3 = new ArrayList();
                if (activity3.page != 1) {
                    items3 = activity3.adapter.items;
                }
                ArrayList mixedItems2 = (ArrayList) result;
                activity3.finished = mixedItems2.isEmpty();
                Iterator activityItr = mixedItems2.iterator();
                while(activityItr.hasNext()) {
                    ShopItem mixedItem2 = (ShopItem) activityItr.next();
                    items3.add(mixedItem2);
                }
                activity3.n().C(App.instance.getString(R.string.api_result_task_text_4));
                activity3.swipeRefresh.setRefreshing(false);
                MixedItemAdapter adapter = activity3.adapter;
                adapter.items = items3;
                adapter.g();
                FlashMessage flashMess5 = activity3.flashMessage;
                flashMess5.setVisible(false);
                if (items3 == null || items3.size() == 0) {
                    flashMess5.setSubTitleText(activity3.getString(R.string.api_result_task_sub_title_text_4));
                    flashMess5.resetStyle();
                    flashMess5.show();
                }
                activity3.hideProgress();
                AnalyticsEventRecorder b2ec5 = activity3.getEventRecorder();
                b2ec5.putHeadParam(AnalyticsEvent.MF_COMPLETED_VIDEOS_LOAD_SUCCESS.getValue(), "eventType");
                b2ec5.putDetailParam(activity3.bradaLorId, "bradalor-widgetId");
                ServerlessRequest favlistRequest = (ServerlessRequest) this.request;
                Analytics.logResponse(b2ec5, favlistRequest, true);
                return;
            }
            // Kind 20, favourites failure. Like kind 18 it clears all pages, here with a
            // RefreshRetryListener as the retry action.
            case 20: {
                FavListActivity activity4 = (FavListActivity) ((ActivityCallback) owner).target;
                activity4.loading = false;
                ArrayList items4 = new ArrayList();
                MixedItemAdapter adapter = activity4.adapter;
                adapter.items = items4;
                adapter.g();
                activity4.swipeRefresh.setRefreshing(false);
                FlashMessage flashMess7 = activity4.flashMessage;
                ApiError error8 = (ApiError) result;
                flashMess7.setTitleText(error8.getError());
                flashMess7.setSubTitleText(error8.getDescription());
                FlashMessage flashMess8 = activity4.flashMessage;
                flashMess8.setReTryButtonText(activity4.getString(R.string.response_task_re_try_button_text));
                flashMess8.setOnButtonClickListener(new RefreshRetryListener(6, this));
                activity4.flashMessage.show();
                activity4.hideProgress();
                AnalyticsEventRecorder b2ec7 = activity4.getEventRecorder();
                b2ec7.addErrorParams(error8);
                b2ec7.putHeadParam(AnalyticsEvent.MF_COMPLETED_VIDEOS_LOAD_FAILED.getValue(), "eventType");
                b2ec7.putDetailParam(activity4.bradaLorId, "bradalor-widgetId");
                ServerlessRequest favlistRequest2 = (ServerlessRequest) this.request;
                Analytics.logResponse(b2ec7, favlistRequest2, false);
                return;
            }
            // Kind 21, filter search results. The toolbar text is set to the empty string, and a
            // null or empty result shows both a title and a subtitle from resources.
            case 21: {
                ArrayList items2 = (ArrayList) result;
                FilterSearchResultsActivity activity5 = (FilterSearchResultsActivity) ((FilterCallback) owner).target;
                activity5.n().C("");
                activity5.swipeRefresh.setRefreshing(false);
                MixedItemAdapter adapter = activity5.adapter;
                adapter.items = items2;
                adapter.g();
                FlashMessage flashMess = activity5.flashMessage;
                flashMess.setVisible(false);
                if (items2 == null || items2.size() == 0) {
                    flashMess = activity5.flashMessage;
                    flashMess.setTitleText(activity5.getString(R.string.api_result_task_sub_title_text_4));
                    flashMess = activity5.flashMessage;
                    flashMess.setSubTitleText(activity5.getString(R.string.api_result_task_sub_title_text_5));
                    flashMess.resetStyle();
                    flashMess.show();
                }
                activity5.hideProgress();
                AnalyticsEventRecorder b2ec9 = activity5.getEventRecorder();
                b2ec9.putHeadParam(AnalyticsEvent.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
                b2ec9.putHeadParam(activity5.bradaLorId, "sourceId");
                b2ec9.putDetailParam(activity5.bradaLorId, "bradalor-widgetId");
                ServerlessRequest activity5Request = (ServerlessRequest) this.request;
                Analytics.logResponse(b2ec9, activity5Request, true);
                return;
            }
            case 22:
                handleFilterSearchFailure();
                return;
            case 23:
                handleLiveStreamSuccess();
                return;
            case 24:
                handleLiveStreamFailure();
                return;
            case 25:
                handleLibraryLandingSuccess();
                return;
            case 26:
                handleLibraryLandingFailure();
                return;
            case 27:
                handleBradalorSuccess();
                return;
            case 28:
                handleBradalorFailure();
                return;
            // Any kind without a case, such as 29, lands here with a StripConfig for the playlist
            // view-all screen. Its header supplies the title and the screen's headerData. The
            // adapter gets the config as host plus the first widget's items, or an empty list when
            // there are no widgets, and updateHeader runs after the adapter is filled.
            default: {
                StripConfig config1 = (StripConfig) result;
                PlayListViewAllActivity viewAllActivity = (PlayListViewAllActivity) ((FilterCallback) owner).target;
                viewAllActivity.n().C(config1.header.title);
                viewAllActivity.headerData = config1.header;
                viewAllActivity.swipeRefresh.setRefreshing(false);
                MultiItemAdapter adapter = viewAllActivity.adapter;
                adapter.host = config1;
                ArrayList widgets = config1.widgets;
                adapter.items = widgets.size() > 0 ? ((WidgetItem) widgets.get(0)).items : new ArrayList();
                adapter.g();
                PlayListViewAllActivity viewAllActivity1 = viewAllActivity;
                PlayListViewAllActivity.updateHeader(viewAllActivity1);
                FlashMessage flashMess9 = viewAllActivity.flashMessage;
                flashMess9.setVisible(false);
                // The empty state depends on the widget count, not the item count, so one widget
                // holding zero items shows no empty subtitle.
                if (widgets.size() == 0) {
                    flashMess9 = viewAllActivity.flashMessage;
                    flashMess9.setSubTitleText(viewAllActivity.getString(R.string.api_result_task_sub_title_text));
                    flashMess9 = viewAllActivity.flashMessage;
                    flashMess9.show();
                }
                viewAllActivity.hideProgress();
                AnalyticsEventRecorder b2ec10 = viewAllActivity.getEventRecorder();
                b2ec10.putHeadParam(AnalyticsEvent.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
                b2ec10.putHeadParam(viewAllActivity.articleId, "sourceId");
                b2ec10.putDetailParam(viewAllActivity.articleId, "bradalor-widgetId");
                ServerlessRequest wigetConfigRequest = (ServerlessRequest) this.request;
                Analytics.logResponse(b2ec10, wigetConfigRequest, true);
                return;
            }
        }
    }
}
