/*
 * Turns one finished network request into its on-screen and analytics outcome. It holds four
 * values: a callback or holder that leads to a screen, the result (an ApiError on failure, or a
 * payload on success), the request, and an integer kind. run() chooses one branch from kind. That
 * branch casts the callback to the type it expects, takes the activity or fragment out of it,
 * updates loaders, lists, dialogs or flash messages, and then builds an analytics event. Each
 * event gets tags such as eventType, sourceId, url and duration before it is recorded. The caller
 * must give a kind whose branch matches the real types of all three objects, or a cast fails at
 * run time.
 */
package callbacks;

import android.view.View;
import android.app.AlertDialog;
import android.content.Intent;

import app.account.UserAccount;
import app.account.request.AccountRequest;
import app.actions.DialogClickHandler;
import app.booking.adapters.BookingListAdapter;
import analytics.Analytics;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.dispatch.CallbackDispatcher;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import app.legend.request.GroupMembersRequest;
import app.legend.request.ItemCountRequest;
import app.legend.request.LegendRequest;
import app.legend.request.ScheduleItemsRequest;
import app.media.ResultDispatcher;
import app.api.base.CallbackAdapter;
import app.api.base.ServerlessRequest;
import app.dispatch3.TaggedCallback;
import app.callbacks.Coords;
import app.callbacks.CreditNoteCallback;
import app.callbacks.CreditNoteRefundCallback;
import app.callbacks.LoginCallback;
import app.callbacks.ModalResultCallback;
import app.callbacks.ParseState;
import app.callbacks.ScheduleDetailsCallback;
import app.callbacks.ScheduleDetailsDialogCallback;
import app.callbacks.ScheduleListCallback;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendBaseActivity;
import com.albelix.legend.LegendCartFragment;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.modal.LegendPayment;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.OrderItem;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DefaultSettings;
import com.albelix.utils.FlashMessage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Delivers a request result to its screen; {@code kind} selects which handler runs.
 */
public final class ResultRunnable implements Runnable {

    /**
     * Picks the branch in run(). Values 0 to 28 each have their own branch. Any other value,
     * negative ones included, falls through to the membership contact failure branch at the end of
     * the chain.
     */
    public final int kind;

    /**
     * The callback or holder the screen is read from. Its expected type depends on kind, for
     * example ScheduleListCallback for kinds 2 and 3, CreditNoteCallback for 13, 17 and 18, and
     * LoginCallback for 25 to 28.
     */
    public final Object target;

    /**
     * The outcome of the request. It is cast to ApiError in failure branches and to the payload
     * type in success branches: ScheduleItemsRequest, GroupMembersRequest, DeepLinkInfo,
     * OrderSummary or UserAccount.
     */
    public final Object result;

    /**
     * The request that was sent. Most branches read its url, endTime and tag for analytics and
     * routing. Kinds 25 to 28 cast it to ServerlessRequest instead.
     */
    public final Object request;

    /**
     * Stores the four values exactly as given, with no checks; every cast is left to run(). Note
     * the argument order, result before request, which differs from the second constructor.
     */
    public ResultRunnable(Object target, Object result, Object request, int kind) {
        this.kind = kind;
        this.target = target;
        this.result = result;
        this.request = request;
    }

    /**
     * Reads as a switch written as nested ifs: 0, 1 and 2 come first, kind 3 is the outer else at
     * the bottom, kind 4 is the else of the kind != 4 test, and 27 is the else of the kind != 27
     * test. Each branch reads only the fields it needs and leaves the runnable unchanged.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        // Kind 0 is a create-cart failure on the schedule details screen, reached through
        // ScheduleDetailsDialogCallback.details.
        if (kind == 0) {
            BaseRequest baseRequest = (BaseRequest) this.request;
            LegendActivityScheduleDetails activity = ((ScheduleDetailsDialogCallback) this.target).details;
            activity.hideLoading();
            ApiError apiError = (ApiError) this.result;
            // Error code 1013 for a user who is not logged in also restarts the load. The error
            // dialog below is shown in both cases.
            if (apiError.getCode() == 1013 && !activity.isLoggedIn()) {
                activity.restartLoad();
            }
            activity.showErrorDialog(apiError);
            // createAuthEvent takes a LegendRequest, so the request for this kind must be one; a
            // plain BaseRequest would throw ClassCastException here.
            AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
            event.putHeadParam(AnalyticsEvent.LEGEND_CREATE_CART_FAILURE.getValue(), "eventType");
            event.addErrorParams(apiError);
            LegendScheduleItem legendScheduleItem = activity.item;
            // sourceId and the item details are added only when the screen has an item with an id.
            // Otherwise the event is recorded without them.
            if (legendScheduleItem != null && legendScheduleItem.getId() != null) {
                event.putHeadParam(activity.item.getId(), "sourceId");
                LegendBaseActivity.trackItemDetails(activity.item, baseRequest, event);
            }
            // recordEvent is called before flushEvents, so this event is part of what gets
            // flushed.
            event.recordEvent();
            event.flushEvents();
        } else if (kind == 1) {
            BaseRequest baseRequest = (BaseRequest) this.request;
            ApiError apiError = (ApiError) this.result;
            LegendActivityScheduleDetails activity = ((ScheduleDetailsCallback) this.target).details;
            // When the activity is finishing or destroyed, the whole branch is skipped: no dialog,
            // no reload and no analytics event.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.hideLoading();
                if (apiError.getCode() == 1013 && !activity.isLoggedIn()) {
                    activity.restartLoad();
                }
                activity.showErrorDialog(apiError);
                AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                event.putHeadParam(AnalyticsEvent.LEGEND_RESERVE_ITEM_FAILURE.getValue(), "eventType");
                // Reads activity.item without a null check, while the test just below guards only
                // the extra item details.
                event.putHeadParam(activity.item.getId(), "sourceId");
                LegendScheduleItem legendScheduleItem = activity.item;
                if (legendScheduleItem != null && legendScheduleItem.getId() != null) {
                    LegendBaseActivity.trackItemDetails(activity.item, baseRequest, event);
                }
                event.addErrorParams(apiError);
                event.recordEvent();
                event.flushEvents();
            }
        } else if (kind == 2) {
            BaseRequest baseRequest = (BaseRequest) this.request;
            // The request tag carries the page position: x is the day index and y is the page
            // number, as read below.
            Coords tag = (Coords) baseRequest.tag;
            LegendActivityScheduleList activity = ((ScheduleListCallback) this.target).list;
            // A successful response resets the retry counter that kind 3 also uses.
            activity.retryCount = 0;
            int dayIndex = tag.x;
            int page = tag.y;
            ScheduleItemsRequest scheduleItemsRequest = (ScheduleItemsRequest) this.result;
            ArrayList scheduleItems = scheduleItemsRequest.items;
            // The page's items are stored under the page number, and the day's limit is set to
            // that page. Fetching the same page again replaces its entry instead of adding a
            // second one.
            ParseState dayState = activity.getDayState(dayIndex);
            dayState.limit = page;
            dayState.entries.put(page, scheduleItems);
            int currentDay = tag.x;
            // The total from the server is stored on the day state so it can be compared with the
            // number of items loaded so far.
            ParseState currentState = activity.getOrCreateDayState(currentDay);
            currentState.count = scheduleItemsRequest.totalRecords;
            // The options menu is rebuilt only while the basket is not loading, the same rule kind
            // 9 applies.
            if (!activity.basketLoading) {
                activity.invalidateOptionsMenu();
            }
            // Pages for a day that is not selected are only stored. The list, loaders, empty
            // message and success analytics below run only for the selected day.
            if (currentDay == activity.selectedDay) {
                activity.applyFilter();
                activity.refreshLayout.setRefreshing(false);
                // A selected day with no items at all gets the "no results" flash message, with
                // its button hidden.
                if (activity.countItems(activity.selectedDay) == 0) {
                    activity.flashMessage.setTitleText(activity.getString(R.string.api_result_task_title_text));
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.api_result_task_sub_title_text_2));
                    activity.flashMessage.hideButton();
                    activity.flashMessage.show();
                }
                // The shared loading flag on DefaultSettings.instance is cleared together with
                // this screen's own loading state.
                DefaultSettings.instance.loading = false;
                activity.setLoading(false);
                // The loader is turned off the first time the day's item count equals the server's
                // totalCount. flagged (all loaded) keeps this from running again on later pages.
                if (!currentState.flagged && activity.countItems(currentDay) == currentState.count) {
                    // Example: with totalRecords 40 and pages of 20, the first page leaves 20 of
                    // 40 loaded and the footer stays. The second page brings the count to 40,
                    // which sets flagged and hides the footer.
                    currentState.flagged = true;
                    activity.paginationHelper.footerAdapter.setShowFooter(false);
                }
                if (currentState.entries.size() <= 0) {
                    activity.fab.setVisibility(View.GONE);
                }
                // The success event is finished by Analytics.recordSuccess with success true and
                // httpStatus 200, not by recordEvent.
                AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                Analytics.putEvent(AnalyticsEvent.LEGEND_LIST_SUCCESS, event, "eventType", "sourceId", null);
                event.putApiRequestParam(baseRequest.url, "url");
                event.putApiRequestParam(baseRequest.endTime, "duration");
                event.putApiRequestParam(baseRequest.url, "url");
                Analytics.recordSuccess(event, "success", Boolean.TRUE, 200, "httpStatus");
            }
        } else if (kind != 3) {
            if (kind != 4) {
                // Kind 5 is a failure to load contacts and guests on the attendee selection
                // screen. No schedule item applies here, so sourceId is set to null on purpose.
                if (kind == 5) {
                    LegendBaseActivity activity = (LegendAttendeeSelectionActivity) ((ActionDispatcher) this.target).target;
                    ApiError apiError = (ApiError) this.result;
                    activity.showErrorDialog(apiError);
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                    event.putHeadParam(AnalyticsEvent.LEGEND_GET_CONTACTS_GUESTS_FAILURE.getValue(), "eventType");
                    event.addErrorParams(apiError);
                    event.putApiRequestParam(baseRequest.url, "url");
                    event.putHeadParam(null, "sourceId");
                    event.putApiRequestParam(baseRequest.endTime, "duration");
                    event.recordEvent();
                    event.flushEvents();
                } else if (kind == 6) {
                    LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) ((ResultDispatcher) this.target).target;
                    activity.hideLoading();
                    ApiError apiError = (ApiError) this.result;
                    activity.showErrorDialog(apiError);
                    // Queued actions are dropped before runNextAction is called, so no step queued
                    // after the failed request runs from this queue.
                    activity.actionQueue.clear();
                    activity.runNextAction();
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                    event.putHeadParam(AnalyticsEvent.LEGEND_CREATE_CART_FAILURE.getValue(), "eventType");
                    event.addErrorParams(apiError);
                    // The attendee screen keeps its item in scheduleItem, not item. sourceId and
                    // item details depend on that item and its id being present.
                    LegendScheduleItem legendScheduleItem = activity.scheduleItem;
                    if (legendScheduleItem != null && legendScheduleItem.getId() != null) {
                        event.putHeadParam(activity.scheduleItem.getId(), "sourceId");
                        LegendBaseActivity.trackItemDetails(activity.scheduleItem, baseRequest, event);
                    }
                    event.recordEvent();
                    event.flushEvents();
                } else if (kind == 7) {
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    GroupMembersRequest groupMembersRequest = (GroupMembersRequest) this.result;
                    // App.instance.pendingItems is replaced only by a non-empty list. An empty
                    // response leaves whatever value was stored before.
                    if (!groupMembersRequest.groupMembers.isEmpty()) {
                        App.instance.pendingItems = groupMembersRequest.groupMembers;
                    }
                    LegendBaseActivity activity = (LegendBaseActivity) ((CallbackDispatcher) this.target).target;
                    AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                    event.putHeadParam(AnalyticsEvent.LEGEND_GET_CONTACT_GROUP_MEMBERS_SUCCESS.getValue(), "eventType");
                    event.putApiRequestParam(baseRequest.url, "url");
                    event.putHeadParam(null, "sourceId");
                    event.putApiRequestParam(baseRequest.endTime, "duration");
                    Analytics.recordSuccess(event, "success", Boolean.TRUE, 200, "httpStatus");
                } else if (kind == 8) {
                    LegendBaseActivity activity = (LegendBaseActivity) ((CallbackDispatcher) this.target).target;
                    ApiError apiError = (ApiError) this.result;
                    activity.showErrorDialog(apiError);
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                    event.putHeadParam(AnalyticsEvent.LEGEND_GET_CONTACT_GROUP_MEMBERS_FAILURE.getValue(), "eventType");
                    event.addErrorParams(apiError);
                    event.putApiRequestParam(baseRequest.url, "url");
                    event.putHeadParam(null, "sourceId");
                    event.putApiRequestParam(baseRequest.endTime, "duration");
                    event.recordEvent();
                    event.flushEvents();
                } else if (kind == 9) {
                    BaseRequest baseRequest = (BaseRequest) this.result;
                    ItemCountRequest itemCountRequest = (ItemCountRequest) ((BaseRequest) this.request);
                    LegendBaseActivity activity = (LegendBaseActivity) ((ActivityHolder) this.target).target;
                    // basketCount feeds the options menu, which is rebuilt at once unless the
                    // basket is loading.
                    activity.basketCount = itemCountRequest.itemCount;
                    if (!activity.basketLoading) {
                        activity.invalidateOptionsMenu();
                    }
                    AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                    event.putHeadParam(AnalyticsEvent.LEGEND_CART_COUNT_SUCCESS.getValue(), "eventType");
                    LegendScheduleItem legendScheduleItem = activity.item;
                    // With no item or no item id, sourceId is written as null and the item details
                    // are skipped.
                    if (legendScheduleItem == null || legendScheduleItem.getId() == null) {
                        event.putHeadParam(null, "sourceId");
                    } else {
                        event.putHeadParam(activity.item.getId(), "sourceId");
                        LegendBaseActivity.trackItemDetails(activity.item, baseRequest, event);
                    }
                    // The count and the cart identifier both come from the ItemCountRequest and go
                    // into the event's detail section.
                    event.putDetailParam(itemCountRequest.itemCount, "cartCount");
                    event.putDetailParam(itemCountRequest.identifier, "cartId");
                    event.recordEvent();
                } else if (kind == 10) {
                    LegendBaseActivity activity = (LegendBaseActivity) ((ActivityHolder) this.target).target;
                    activity.hideLoading();
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                    event.putHeadParam(AnalyticsEvent.LEGEND_CART_COUNT_FAILURE.getValue(), "eventType");
                    event.addErrorParams((ApiError) this.result);
                    LegendScheduleItem legendScheduleItem = activity.item;
                    if (legendScheduleItem == null || legendScheduleItem.getId() == null) {
                        event.putHeadParam(null, "sourceId");
                    } else {
                        event.putHeadParam(activity.item.getId(), "sourceId");
                        LegendBaseActivity.trackItemDetails(activity.item, baseRequest, event);
                    }
                    event.putApiRequestParam(baseRequest.endTime, "duration");
                    // Analytics.finishWithUrl adds the url tag and completes the event, in place
                    // of recordEvent here.
                    Analytics.finishWithUrl(event, "url", baseRequest.url);
                } else if (kind == 11) {
                    DeepLinkInfo deepLinkInfo = (DeepLinkInfo) this.result;
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    LegendBaseActivity activity = (LegendBaseActivity) ((ResultDispatcher) this.target).target;
                    activity.hideLoading();
                    String str = (String) baseRequest.tag;
                    if (str.equals("add_to_calendar")) {
                        LegendBaseActivity.addToCalendar(activity, deepLinkInfo);
                    } else if (str.equals("share")) {
                        activity.getClass();
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        // The share text fills the share_body template: the first "#classname#"
                        // becomes the item title and the first "#clubname#" the site name.
                        // quoteReplacement keeps any "$" or "\" in those names literal. Example:
                        // template "#classname# at #clubname#", title Yoga and site Central give
                        // "Yoga at Central". If the title, site or site name is null, the text
                        // starts empty.
                        String replaceFirst = (activity.item.getTitle() == null || activity.item.getSite() == null || activity.item.getSite().getName() == null) ? "" : activity.getString(R.string.share_body).replaceFirst("#classname#", java.util.regex.Matcher.quoteReplacement(activity.item.getTitle())).replaceFirst("#clubname#", java.util.regex.Matcher.quoteReplacement(activity.item.getSite().getName()));
                        intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.share_subject));
                        // The deep link URL is appended after ": " only when the info and its URL
                        // are both non-null. An empty body then reads ": " followed by the URL.
                        if (deepLinkInfo != null) {
                            if (deepLinkInfo.getDeepLinkUrl() != null) {
                                replaceFirst = replaceFirst + ": " + deepLinkInfo.getDeepLinkUrl();
                            }
                        }
                        intent.putExtra("android.intent.extra.TEXT", replaceFirst);
                        // The chooser is started for a result with request code 25, so the
                        // activity's result handling will see that code.
                        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.share_via)), 25);
                    }
                } else if (kind == 12) {
                    ApiError apiError = (ApiError) this.result;
                    LegendBaseActivity activity = (LegendBaseActivity) ((ResultDispatcher) this.target).target;
                    activity.hideLoading();
                    String str = (String) ((BaseRequest) this.request).tag;
                    if (str.equals("add_to_calendar")) {
                        LegendBaseActivity.addToCalendar(activity, (DeepLinkInfo) null);
                    } else if (str.equals("share")) {
                        // The returned ApiError is changed in place to sharing-specific title and
                        // description resources before it is shown.
                        apiError.setError(R.string.sharing_item_failed_title);
                        apiError.setDescription(R.string.sharing_item_failed_description);
                        activity.showErrorDialog(apiError);
                    }
                } else if (kind == 13) {
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    ApiError apiError = (ApiError) this.result;
                    LegendCartListActivity activity = ((CreditNoteCallback) this.target).activity;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.hideLoading();
                        // Code 1013 shows the flash message, and the dialog below is still shown
                        // afterwards.
                        if (apiError.getCode() == 1013) {
                            activity.showFlashMessage();
                        }
                        new AlertDialog.Builder(activity).setTitle(apiError.getError()).setMessage(apiError.getDescription()).setPositiveButton(R.string.confirm, new DialogClickHandler(8)).show();
                        AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                        event.addErrorParams(apiError);
                        event.putHeadParam(AnalyticsEvent.LEGEND_APPLY_CREDIT_FAILURE.getValue(), "eventType");
                        OrderSummary orderSummary = activity.cart;
                        if (orderSummary != null) {
                            event.putHeadParam(orderSummary.identifier, "sourceId");
                            new DecimalFormat("#.####");
                            // The price goes in as a raw double cast. The DecimalFormat on the
                            // line above is never used.
                            event.putHeadParam((double) activity.cart.getTotalPrice(), "price");
                            event.putHeadParam(activity.cart.orderItems.size(), "cartItemsCount");
                        }
                        // useableCredit comes from the first entry of the cart's
                        // availablePayments, read outside the cart null check above.
                        event.putDetailParam(((LegendPayment) activity.cart.availablePayments.get(0)).getUseableValue(), "useableCredit");
                        event.putDetailParam(activity.cart.identifier, "cartId");
                        event.putApiRequestParam(baseRequest.endTime, "duration");
                        Analytics.finishWithUrl(event, "url", baseRequest.url);
                    }
                } else if (kind == 14) {
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    LegendCartListActivity activity = ((CreditNoteRefundCallback) this.target).activity;
                    activity.hideLoading();
                    ApiError apiError = (ApiError) this.result;
                    if (apiError.getCode() == 1013) {
                        activity.showFlashMessage();
                    }
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        new AlertDialog.Builder(activity).setTitle(apiError.getError()).setMessage(apiError.getDescription()).setPositiveButton(R.string.confirm, new DialogClickHandler(10)).show();
                    }
                    AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                    event.addErrorParams(apiError);
                    event.putHeadParam(AnalyticsEvent.LEGEND_REMOVE_CREDIT_FAILURE.getValue(), "eventType");
                    OrderSummary orderSummary = activity.cart;
                    if (orderSummary != null) {
                        event.putHeadParam(orderSummary.identifier, "sourceId");
                        new DecimalFormat("#.####");
                        event.putHeadParam((double) activity.cart.getTotalPrice(), "price");
                        event.putHeadParam(activity.cart.orderItems.size(), "cartItemsCount");
                    }
                    event.putDetailParam(((LegendPayment) activity.cart.availablePayments.get(0)).getUseableValue(), "useableCredit");
                    event.putDetailParam(activity.cart.identifier, "cartId");
                    event.putApiRequestParam(baseRequest.endTime, "duration");
                    Analytics.finishWithUrl(event, "url", baseRequest.url);
                } else if (kind == 15) {
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    final ModalResultCallback modalResultCallback = (ModalResultCallback) this.target;
                    OrderItem orderItem = modalResultCallback.modal;
                    final LegendCartListActivity activity = modalResultCallback.activity;
                    activity.hideLoading();
                    ApiError apiError = (ApiError) this.result;
                    if (apiError.getCode() == 1013) {
                        activity.showFlashMessage();
                    }
                    new AlertDialog.Builder(activity).setTitle(apiError.getError()).setMessage(apiError.getDescription()).setPositiveButton(R.string.confirm, new DialogClickHandler(12)).show();
                    AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                    event.addErrorParams(apiError);
                    event.putHeadParam(AnalyticsEvent.LEGEND_APPLY_VOUCHER_FAILURE.getValue(), "eventType");
                    OrderSummary orderSummary = activity.cart;
                    if (orderSummary != null) {
                        event.putHeadParam(orderSummary.identifier, "sourceId");
                        new DecimalFormat("#.####");
                        event.putHeadParam((double) activity.cart.getTotalPrice(), "price");
                        event.putHeadParam(activity.cart.orderItems.size(), "cartItemsCount");
                    }
                    event.putDetailParam(orderItem.itemId, "orderItemId");
                    // The voucher id is read through getVoucher() on the order item.
                    event.putDetailParam(orderItem.getVoucher().id, "voucherId");
                    event.putApiRequestParam(baseRequest.endTime, "duration");
                    Analytics.finishWithUrl(event, "url", baseRequest.url);
                } else if (kind == 16) {
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    final ModalResultCallback modalResultCallback = (ModalResultCallback) this.target;
                    OrderItem orderItem = modalResultCallback.modal;
                    final LegendCartListActivity activity = modalResultCallback.activity;
                    activity.hideLoading();
                    ApiError apiError = (ApiError) this.result;
                    if (apiError.getCode() == 1013) {
                        activity.showFlashMessage();
                    }
                    new AlertDialog.Builder(activity).setTitle(apiError.getError()).setMessage(apiError.getDescription()).setPositiveButton(R.string.confirm, new DialogClickHandler(14)).show();
                    AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                    event.addErrorParams(apiError);
                    event.putHeadParam(AnalyticsEvent.LEGEND_REMOVE_VOUCHER_FAILURE.getValue(), "eventType");
                    OrderSummary orderSummary = activity.cart;
                    if (orderSummary != null) {
                        event.putHeadParam(orderSummary.identifier, "sourceId");
                        new DecimalFormat("#.####");
                        event.putHeadParam((double) activity.cart.getTotalPrice(), "price");
                        event.putHeadParam(activity.cart.orderItems.size(), "cartItemsCount");
                    }
                    event.putDetailParam(orderItem.itemId, "orderItemId");
                    // voucherId is added only when the order item still lists a voucher, and then
                    // from the first entry.
                    if (orderItem.vouchers.size() > 0) {
                        event.putDetailParam(((LegendPayment) orderItem.vouchers.get(0)).getId(), "voucherId");
                    }
                    event.putDetailParam(orderItem.itemId, "orderItemId");
                    event.putApiRequestParam(baseRequest.endTime, "duration");
                    Analytics.finishWithUrl(event, "url", baseRequest.url);
                } else if (kind == 17) {
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    LegendCartListActivity activity = ((CreditNoteCallback) this.target).activity;
                    OrderSummary orderSummary = (OrderSummary) this.result;
                    activity.cart = orderSummary;
                    // A null or empty cart shows the "no items in cart" flash message. In that
                    // path the swipe refresh indicator is not stopped here.
                    if (orderSummary != null && orderSummary.orderItems.size() > 0) {
                        BookingListAdapter bookingListAdapter = activity.cartAdapter;
                        bookingListAdapter.items = activity.cart.orderItems;
                        bookingListAdapter.notifyDataChanged();
                        activity.swipeRefresh.setRefreshing(false);
                    } else {
                        activity.flashMessage.setTitleText(activity.getString(R.string.no_items_in_cart));
                        activity.flashMessage.setSubTitleText("");
                        activity.flashMessage.hideButton();
                        activity.flashMessage.setIcon(R.drawable.ic_error_outline_grey_24px);
                        activity.flashMessage.show();
                    }
                    // The summary is refreshed in both paths. A cart error dialog follows only
                    // while an operation is marked as processing.
                    LegendCartListActivity.updateCartSummary(activity);
                    activity.hideLoading();
                    if (activity.isProcessing) {
                        LegendCartListActivity.showCartErrorDialog(activity);
                    }
                    AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                    Analytics.putEvent(AnalyticsEvent.LEGEND_FETCH_CART_SUCCESS, event, "eventType", "sourceId", null);
                    // cartId and price are added only for a non-null cart; the event is recorded
                    // either way.
                    OrderSummary cart = activity.cart;
                    if (cart != null) {
                        event.putHeadParam(cart.identifier, "cartId");
                        new DecimalFormat("#.####");
                        event.putHeadParam((double) activity.cart.getTotalPrice(), "price");
                    }
                    event.putApiRequestParam(baseRequest.endTime, "duration");
                    event.putApiRequestParam(baseRequest.url, "url");
                    Analytics.recordSuccess(event, "success", Boolean.TRUE, 200, "httpStatus");
                } else if (kind == 18) {
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    ApiError apiError = (ApiError) this.result;
                    LegendCartListActivity activity = ((CreditNoteCallback) this.target).activity;
                    BookingListAdapter bookingListAdapter = activity.cartAdapter;
                    bookingListAdapter.items = null;
                    bookingListAdapter.notifyDataChanged();
                    LegendCartListActivity.updateCartSummary(activity);
                    if (activity.isProcessing) {
                        LegendCartListActivity.showCartErrorDialog(activity);
                    }
                    // Code 1013 shows the flash message alone. Any other code shows the error text
                    // in the flash message and stops the refresh indicator.
                    if (apiError.getCode() == 1013) {
                        activity.showFlashMessage();
                    } else {
                        activity.swipeRefresh.setRefreshing(false);
                        activity.flashMessage.setTitleText(apiError.getError());
                        activity.flashMessage.setSubTitleText(apiError.getDescription());
                        // Every code except 1005 gets a retry button. Its listener is a
                        // ResultDispatcher given kind 29 and this runnable.
                        if (apiError.getCode() != 1005) {
                            activity.flashMessage.setReTryButtonText(activity.getString(R.string.retry));
                            activity.flashMessage.setOnButtonClickListener(new ResultDispatcher(29, this));
                        }
                        activity.flashMessage.show();
                    }
                    AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                    event.addErrorParams(apiError);
                    Analytics.putEvent(AnalyticsEvent.LEGEND_FETCH_CART_FAILURE, event, "eventType", "sourceId", null);
                    event.putApiRequestParam(baseRequest.endTime, "duration");
                    Analytics.finishWithUrl(event, "url", baseRequest.url);
                } else if (kind == 19) {
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    ModalResultCallback modalResultCallback = (ModalResultCallback) this.target;
                    LegendCartListActivity activity = modalResultCallback.activity;
                    ApiError apiError = (ApiError) this.result;
                    if (apiError.getCode() == 1013) {
                        activity.showFlashMessage();
                    } else {
                        activity.hideLoading();
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            // The dialog body comes from getMessage, not getDescription as in
                            // kinds 13 to 16.
                            new AlertDialog.Builder(activity).setTitle(apiError.getError()).setMessage(apiError.getMessage()).setPositiveButton(R.string.confirm, new DialogClickHandler(16)).show();
                        }
                    }
                    AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                    event.addErrorParams(apiError);
                    event.putHeadParam(AnalyticsEvent.LEGEND_REMOVE_FROM_CART_ERROR.getValue(), "eventType");
                    // cartId is read from activity.cart without a null check, and sourceId is the
                    // removed order item's id.
                    event.putHeadParam(activity.cart.identifier, "cartId");
                    event.putHeadParam(modalResultCallback.modal.itemId, "sourceId");
                    event.putApiRequestParam(baseRequest.endTime, "duration");
                    Analytics.finishWithUrl(event, "url", baseRequest.url);
                } else if (kind == 20) {
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    ApiError apiError = (ApiError) this.result;
                    LegendCartListActivity activity = ((CreditNoteRefundCallback) this.target).activity;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.hideLoading();
                        if (apiError.getCode() == 1013) {
                            activity.showFlashMessage();
                        }
                        new AlertDialog.Builder(activity).setTitle(apiError.getError()).setMessage(apiError.getMessage()).setPositiveButton(R.string.confirm, new DialogClickHandler(17)).show();
                        AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                        event.addErrorParams(apiError);
                        event.putHeadParam(AnalyticsEvent.LEGEND_ORDER_CONFIRM_FAILURE.getValue(), "eventType");
                        OrderSummary orderSummary = activity.cart;
                        if (orderSummary != null) {
                            event.putHeadParam(orderSummary.identifier, "sourceId");
                            // The price is formatted with at most four decimals using US symbols,
                            // so the decimal point is always "." and Double.valueOf can parse it
                            // on any device locale. Example: 12.345678 gives "12.3457", then
                            // 12.3457; 10.0 gives "10", then 10.0.
                            event.putHeadParam(Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(activity.cart.getTotalPrice())), "price");
                            event.putHeadParam(activity.cart.orderItems.size(), "cartItemsCount");
                        }
                        event.putApiRequestParam(baseRequest.endTime, "duration");
                        Analytics.finishWithUrl(event, "url", baseRequest.url);
                    }
                } else if (kind == 21) {
                    ApiError apiError = (ApiError) this.result;
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    LegendCartFragment legendCartFragment = (LegendCartFragment) ((ActivityHolder) this.target).target;
                    legendCartFragment.hideProgressWheel();
                    legendCartFragment.pendingActions.clear();
                    if (apiError.getCode() == 1013) {
                        legendCartFragment.refreshDebts();
                    }
                    legendCartFragment.showError(apiError);
                    // The event comes from the fragment's context cast to
                    // LegendActivityScheduleDetails, so this branch needs the fragment to be
                    // hosted by that activity.
                    AnalyticsEventRecorder event = ((LegendActivityScheduleDetails) legendCartFragment.getContext()).createAuthEvent((LegendRequest) baseRequest);
                    event.putHeadParam(AnalyticsEvent.LEGEND_CREATE_CART_FAILURE.getValue(), "eventType");
                    event.addErrorParams(apiError);
                    event.putHeadParam(legendCartFragment.sourceId, "sourceId");
                    event.recordEvent();
                    event.flushEvents();
                } else if (kind == 22) {
                    ApiError apiError = (ApiError) this.result;
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    LegendCartFragment legendCartFragment = (LegendCartFragment) ((ActionDispatcher) this.target).target;
                    legendCartFragment.hideProgressWheel();
                    if (apiError.getCode() == 1013 && !((LegendActivityScheduleDetails) legendCartFragment.getContext()).isLoggedIn()) {
                        ((LegendActivityScheduleDetails) legendCartFragment.getContext()).restartLoad();
                        legendCartFragment.refreshDebts();
                    }
                    legendCartFragment.showError(apiError);
                    legendCartFragment.pendingActions.clear();
                    AnalyticsEventRecorder event = ((LegendActivityScheduleDetails) legendCartFragment.getContext()).createAuthEvent((LegendRequest) baseRequest);
                    event.putHeadParam(AnalyticsEvent.LEGEND_ADD_DEBT_TO_CART_FAILURE.getValue(), "eventType");
                    event.putHeadParam(legendCartFragment.sourceId, "sourceId");
                    event.addErrorParams(apiError);
                    // cartId is read from the fragment's order, which must be non-null here.
                    event.putHeadParam(legendCartFragment.order.identifier, "cartId");
                    event.recordEvent();
                    event.flushEvents();
                } else if (kind == 23) {
                    CallbackAdapter callbackAdapter = (CallbackAdapter) this.target;
                    LegendLoginActivity legendLoginActivity = (LegendLoginActivity) callbackAdapter.target;
                    UserAccount userAccount = (UserAccount) this.result;
                    legendLoginActivity.sendIdentityUpdate(userAccount);
                    AnalyticsEventRecorder event = ((LegendLoginActivity) callbackAdapter.target).createRecorder();
                    Analytics.putEvent(AnalyticsEvent.LEGEND_LOGIN_SUCCESS, event, "eventType", "sourceId", null);
                    event.putHeadParam(userAccount.getUserId(), "externalIdentityId");
                    event.putHeadParam(((LegendLoginActivity) callbackAdapter.target).userName, "username");
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    event.putApiRequestParam(baseRequest.endTime, "duration");
                    event.putApiRequestParam(baseRequest.url, "url");
                    Analytics.recordSuccess(event, "success", Boolean.TRUE, 200, "httpStatus");
                } else if (kind == 24) {
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    ApiError apiError = (ApiError) this.result;
                    LegendLoginActivity legendLoginActivity = (LegendLoginActivity) ((CallbackAdapter) this.target).target;
                    legendLoginActivity.hideLoading();
                    // If the message dialog throws IllegalArgumentException or
                    // IllegalStateException, the error is ignored so the failure event below is
                    // still recorded.
                    try {
                        legendLoginActivity.showMessage(apiError.getError(), apiError.getDescription(), (android.content.DialogInterface.OnClickListener) null);
                    } catch (IllegalArgumentException | IllegalStateException ignored) {
                    }
                    AnalyticsEventRecorder event = legendLoginActivity.createRecorder();
                    event.addErrorParams(apiError);
                    Analytics.putEvent(AnalyticsEvent.LEGEND_LOGIN_ERROR, event, "eventType", "sourceId", null);
                    event.putApiRequestParam(baseRequest.endTime, "duration");
                    event.putApiRequestParam(baseRequest.url, "url");
                    event.putHeadParam(legendLoginActivity.userName, "username");
                    event.recordEvent();
                    event.flushEvents();
                } else if (kind == 25) {
                    LoginCallback loginCallback = (LoginCallback) this.target;
                    LegendLoginActivity legendLoginActivity = loginCallback.activity;
                    UserAccount user = loginCallback.user;
                    try {
                        UserAccount userAccount = (UserAccount) this.result;
                        if (userAccount != null) {
                            user.setAddress(userAccount.getUserId());
                            user.save();
                            AccountRequest.logout();
                            legendLoginActivity.sendLegacyLogin(user);
                        }
                    } catch (Exception ignored) {
                    }
                    AnalyticsEventRecorder event = legendLoginActivity.createRecorder();
                    Analytics.putEvent(AnalyticsEvent.SL_LOGIN_USER_SUCCESS, event, "eventType", "sourceId", null);
                    // recordServerlessResult finishes the event from the ServerlessRequest, with
                    // true marking success.
                    Analytics.recordServerlessResult(event, (ServerlessRequest) this.request, true);
                } else if (kind == 26) {
                    ApiError apiError = (ApiError) this.result;
                    LoginCallback loginCallback = (LoginCallback) this.target;
                    loginCallback.activity.hideLoading();
                    try {
                        loginCallback.activity.showMessage(apiError.getError(), apiError.getDescription(), (android.content.DialogInterface.OnClickListener) null);
                    } catch (IllegalArgumentException | IllegalStateException ignored) {
                    }
                    AnalyticsEventRecorder event = loginCallback.activity.createRecorder();
                    event.addErrorParams(apiError);
                    Analytics.putEvent(AnalyticsEvent.SL_LOGIN_USER_FAILED, event, "eventType", "sourceId", null);
                    Analytics.recordServerlessResult(event, (ServerlessRequest) this.request, false);
                } else if (kind != 27) {
                    if (kind == 28) {
                        // Kind 28 is a profile sync failure; see trackProfileSyncFailure.
                        trackProfileSyncFailure();
                    } else {
                        // Reached for every kind not listed above: a failure to load the current
                        // contact on the membership screen.
                        BaseRequest baseRequest = (BaseRequest) this.request;
                        LegendMembershipActivity legendMembershipActivity = (LegendMembershipActivity) ((ActivityHolder) this.target).target;
                        legendMembershipActivity.hideLoading();
                        ApiError apiError = (ApiError) this.result;
                        // Code 1013 for a user who is not logged in shows the error and starts
                        // login. Otherwise a flash message appears only when a current user exists
                        // and has no city.
                        if (apiError.getCode() == 1013 && !legendMembershipActivity.isLoggedIn()) {
                            legendMembershipActivity.showError();
                            legendMembershipActivity.startLogin();
                        } else {
                            UserAccount currentUser = legendMembershipActivity.getCurrentUser();
                            if (currentUser != null && currentUser.getCity() == null) {
                                legendMembershipActivity.flashMessage.setTitleText(apiError.getError());
                                legendMembershipActivity.flashMessage.setSubTitleText(apiError.getDescription());
                                legendMembershipActivity.flashMessage.hideButton();
                                // Every code except 1008 gets a retry button. buttonHidden is
                                // cleared directly because hideButton ran just before. The
                                // listener is a CallbackDispatcher given kind 25 and this
                                // runnable.
                                if (apiError.getCode() != 1008) {
                                    legendMembershipActivity.flashMessage.setReTryButtonText(legendMembershipActivity.getString(R.string.retry));
                                    FlashMessage flashMessage = legendMembershipActivity.flashMessage;
                                    flashMessage.buttonHidden = false;
                                    flashMessage.setOnButtonClickListener(new CallbackDispatcher(25, this));
                                }
                                legendMembershipActivity.flashMessage.show();
                            }
                        }
                        AnalyticsEventRecorder event = legendMembershipActivity.createAuthEvent((LegendRequest) baseRequest);
                        event.addErrorParams(apiError);
                        Analytics.putEvent(AnalyticsEvent.LEGEND_GET_CURRENT_CONTACT_FAILURE, event, "eventType", "sourceId", null);
                        event.putApiRequestParam(baseRequest.endTime, "duration");
                        Analytics.finishWithUrl(event, "url", baseRequest.url);
                        // requestInProgress is cleared last, after analytics, whichever path ran.
                        legendMembershipActivity.requestInProgress = Boolean.FALSE;
                    }
                } else {
                    // Kind 27 is a profile failure. submitProfile is still called with the
                    // activity and user, and then the failure is recorded.
                    LoginCallback loginCallback = (LoginCallback) this.target;
                    LegendLoginActivity.submitProfile(loginCallback.activity, loginCallback.user);
                    AnalyticsEventRecorder event = loginCallback.activity.createRecorder();
                    event.addErrorParams((ApiError) this.result);
                    Analytics.putEvent(AnalyticsEvent.MF_PROFILE_FAILURE, event, "eventType", "sourceId", null);
                    Analytics.recordServerlessResult(event, (ServerlessRequest) this.request, false);
                }
            } else {
                LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) ((TaggedCallback) this.target).secondary;
                activity.hideLoading();
                ApiError apiError = (ApiError) this.result;
                activity.showErrorDialog(apiError);
                LegendRequest legendRequest = (LegendRequest) (BaseRequest) this.request;
                AnalyticsEventRecorder event = activity.createAuthEvent(legendRequest);
                event.addErrorParams(apiError);
                event.putHeadParam(AnalyticsEvent.LEGEND_GET_ITEM__ERROR.getValue(), "eventType");
                event.recordEvent();
                event.flushEvents();
            }
        } else {
            // Kind 3 is a failed page of the schedule list. The response's day state is created if
            // missing, although nothing below reads it.
            ApiError apiError = (ApiError) this.result;
            BaseRequest baseRequest = (BaseRequest) this.request;
            Coords tag = (Coords) baseRequest.tag;
            LegendActivityScheduleList activity = ((ScheduleListCallback) this.target).list;
            int dayIndex = tag.x;
            int defaultTab = LegendActivityScheduleList.DEFAULT_OFFSET;
            activity.getOrCreateDayState(dayIndex);
            // The test uses the selected day, not the day of the failed page. If that day already
            // shows items, they stay: only a dialog appears and the loaders stop, and no analytics
            // event is sent.
            if (activity.countItems(activity.selectedDay) > 0) {
                activity.retryCount = 0;
                activity.showErrorDialog(apiError);
                activity.setLoading(false);
                activity.paginationHelper.footerAdapter.setShowFooter(false);
                activity.refreshLayout.setRefreshing(false);
            } else {
                // With nothing shown, the list is hidden and cleared, basket loading and the last
                // response are reset, and the error fills the flash message. Only this path
                // records LEGEND_LIST_ERROR.
                activity.scheduleList.setVisibility(View.INVISIBLE);
                activity.filteredItems.clear();
                activity.sections.clear();
                activity.hasItems = false;
                activity.fab.setVisibility(View.GONE);
                activity.setLoading(false);
                activity.basketLoading = false;
                activity.lastResponse = null;
                activity.invalidateOptionsMenu();
                activity.refreshLayout.setRefreshing(false);
                activity.flashMessage.setTitleText(apiError.getError());
                activity.flashMessage.setSubTitleText(apiError.getDescription());
                activity.flashMessage.show();
                AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
                event.addErrorParams(apiError);
                Analytics.putEvent(AnalyticsEvent.LEGEND_LIST_ERROR, event, "eventType", "sourceId", null);
                event.putApiRequestParam(baseRequest.endTime, "duration");
                Analytics.finishWithUrl(event, "url", baseRequest.url);
            }
        }
    }

    /**
     * Kind 28 handler. It calls submitProfile in the same way as kind 27 but tags the event
     * MF_PROFILE_SYNC_FAILURE, then finishes it as a failed serverless result.
     */
    private void trackProfileSyncFailure() {
        LoginCallback loginCallback = (LoginCallback) this.target;
        LegendLoginActivity.submitProfile(loginCallback.activity, loginCallback.user);
        AnalyticsEventRecorder event = loginCallback.activity.createRecorder();
        event.addErrorParams((ApiError) this.result);
        Analytics.putEvent(AnalyticsEvent.MF_PROFILE_SYNC_FAILURE, event, "eventType", "sourceId", null);
        Analytics.recordServerlessResult(event, (ServerlessRequest) this.request, false);
    }

    /**
     * Typed form of the first constructor; it sets the same four fields. Here request comes before
     * result, the reverse of the first constructor's order.
     */
    public ResultRunnable(Callback callback, BaseRequest request, Object result, int kind) {
        this.kind = kind;
        this.target = callback;
        this.request = request;
        this.result = result;
    }
}
