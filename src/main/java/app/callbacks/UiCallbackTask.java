/*
 * Runs one completion handler, chosen by the fixed kind number, for a request or background step
 * that has finished, and applies the outcome to the screen that started it. Three untyped slots
 * carry the inputs: payload holds the result or an ApiError, request holds the originating
 * request, and target holds the callback object from which each branch pulls its activity or
 * fragment. A typical branch hides progress and updates lists, flash messages or dialogs. It then
 * builds an analytics recorder from the request and records it. Retry and dialog listeners receive
 * this task itself, so a retry can reuse the same stored slots. Each branch casts the slots to the
 * types it expects, so a caller must fill them to match the kind it chose, or run() fails with a
 * ClassCastException.
 */
package app.callbacks;

import app.parcel.ParcelUtils;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import helpers.Analytics;

import app.account.UserAccount;
import app.actions.DialogClickHandler;
import app.actions.ItemComparator;
import app.booking.adapters.BookingListAdapter;
import app.booking.adapters.ScheduleAdapter;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.dispatch4.ActionDispatcher;
import app.charset.TaggedDispatcher;
import fonts.FontManager;
import spatial.RequestHandler;
import app.dispatch3.TaggedCallback;
import app.legend.request.LegendRequest;
import app.adapter.MultiItemAdapter;
import app.schedule2.ActionHandler;
import app.schedule2.BookingBaseActivity;
import app.schedule2.BookingsListFragment;
import app.schedule2.BookingsListListener;
import app.schedule2.LoginResultHandler;
import app.schedule2.ScheduleFilterFragment;
import app.api2.ApiResponse;
import app.api2.DataRequest;
import app.api2.EventDetailRequest;
import app.api2.PaymentRequest;
import app.api2.RecordAttendanceRequest;
import app.api2.ApiRequest;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.dispatch2.AppInitTask;
import app.dispatch2.UiDispatchTask;

import com.albelix.eventTypeList.Event;
import com.albelix.eventTypeList.EventTypeDetailActivity;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.eventTypeList.EventTypeListAdapter;
import com.albelix.eventTypeList.EventTypeListRequest;
import com.albelix.eventTypeList.EventTypesRequest;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.modal.LegendReservationItem;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.MFBookingAvailability;
import com.albelix.mfClass.model.MFPaymentStatus;
import com.albelix.mfClass.model.MFReservation;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.module.MembershipCardModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.GrantResponse;
import com.albelix.views.PrettyDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several UI callbacks, selected by {@code kind}.
 */
public final class UiCallbackTask implements Runnable {

    /**
     * Chooses the branch of run(). Because it is final, a task runs the same branch every time it
     * runs. Values 0 to 28 have their own cases. Any other value falls to the default branch,
     * which binds an event type list.
     */
    public final int kind;
    /**
     * The slots have no fixed type, and their meaning depends on kind. They are public and mutable
     * so that a task built with the no-argument constructor can be filled in before it runs.
     */
    public Object payload;
    public Object request;
    public Object target;

    /**
     * Fixes kind 9, which executes the payload's call() and posts the result through the Handler
     * held in target. Payload, request and target start null and have to be assigned before run().
     */
    public UiCallbackTask() {
        this.kind = 9;
    }

    /**
     * General form. Arguments come in the order target, payload, request, kind, and each lands in
     * the slot with the same name.
     */
    public UiCallbackTask(Object target, Object payload, Object request, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.request = request;
    }

    /**
     * Typed variant for serverless callbacks. Overload resolution picks it when the arguments have
     * these static types, and it fills the slots the same way as the general constructor.
     */
    public UiCallbackTask(ServerlessCallback target, ServerlessRequest request, ApiError payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.request = request;
        this.payload = payload;
    }

    /**
     * Fixes kind 10 and stores the view as payload, the tagged callback as request and the
     * animator as target, which is the layout that case 10 reads back.
     */
    public UiCallbackTask(View view, U.InsetsAnimation animation, TaggedCallback bounds, ValueAnimator animator) {
        this.kind = 10;
        this.payload = view;
        this.request = bounds;
        this.target = animator;
    }

    @Override
    public void run() {
        switch (kind) {
            // Kind 0 handles a failed cart fetch on the payment screen. The target is a
            // PaymentRequestHandler holding the activity and the payload is an ApiError. The
            // request must also be a LegendRequest, because the analytics step casts it.
            case 0: {
                BaseRequest origReq = (BaseRequest) this.request;
                PaymentRequestHandler requestHandler = (PaymentRequestHandler) this.target;
                final LegendPaymentActivity paymentActivity = requestHandler.activity;
                // Progress and pull-to-refresh are stopped first, so the error message shown below
                // is not covered by a spinning indicator.
                paymentActivity.hideProgressWheel();
                paymentActivity.refreshLayout.setRefreshing(false);
                ApiError inErr = (ApiError) this.payload;

                // Code 1013 starts login but does not return, so the flash message is still filled
                // and shown afterwards. Code 1005 has no extra action here and only matters for
                // the retry button below.
                int eCode = inErr.getCode();
                switch (eCode) {
                    case 1005:
                        break;
                    case 1013:
                        paymentActivity.startLogin();
                        break;
                }
                paymentActivity.flashMessage.setTitleText(inErr.getError());
                paymentActivity.flashMessage.setSubTitleText(inErr.getDescription());
                // For any code other than 1005, a retry button is wired to an ActionDispatcher
                // that holds this task. For 1005 the message shows with no retry label or listener
                // set here.
                if (eCode != 1005) {
                    paymentActivity.flashMessage.setReTryButtonText(
                            paymentActivity.getString(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
                    paymentActivity.flashMessage.setOnButtonClickListener(
                            new ActionDispatcher(26, this));

                }
                paymentActivity.flashMessage.show();

                // The failure event carries the error fields, the request's endTime under
                // "duration", and its url. putAndRecord adds the url and records the event in one
                // call.
                AnalyticsEventRecorder eventRecorder = paymentActivity.createAuthEvent(
                        (LegendRequest) origReq);
                eventRecorder.addErrorParams(inErr);
                Analytics.putEventAndSource(
                        AnalyticsEvent.LEGEND_FETCH_CART_FAILURE, eventRecorder,
                        "eventType", "sourceId",
                        null);
                eventRecorder.putApiRequestParam(origReq.endTime, "duration");
                Analytics.putAndRecord(eventRecorder, "url", origReq.url);


            }
            break;

            // Kind 1 handles saved payment cards that have arrived. The payload list becomes
            // activity.cards itself and is then changed in place.
            case 1: {
                BaseRequest br = (BaseRequest) this.request;
                PaymentResultHandler resultHandler = (PaymentResultHandler) this.target;
                LegendPaymentActivity activity = resultHandler.activity;
                activity.cards = (ArrayList<LegendReservationItem>) this.payload;
                TextView noCardsTextView = activity.findViewById(com.albelix.myfitapplib.R.id.no_cards_text);
                // The empty-state text is chosen from the count before the placeholder entry is
                // appended. An empty reply picks the "no cards available" string and any other
                // reply picks the "no cards saved" one.
                if (activity.cards.size() == 0) {
                    noCardsTextView.setText(activity.getString(com.albelix.myfitapplib.R.string.payment_no_cards_available));
                } else {
                    noCardsTextView.setText(activity.getString(com.albelix.myfitapplib.R.string.payment_no_cards_saved));
                }
                if (activity.cards.size() == 1) {
                    ((LegendReservationItem) activity.cards.get(0)).selected = true;
                }

                // An entry with id "-1" is appended last, after the count checks above, so it
                // never counts as a saved card. For example, one saved card gives [card
                // (selected), -1], and no cards gives [-1] with the "no cards available" text.
                LegendReservationItem addNewCardItem = new LegendReservationItem();
                addNewCardItem.id = "-1";
                activity.cards.add(addNewCardItem);
                // Stops refreshing and redraws the screen through the static updateViews once the
                // list has entries.
                if (activity.cards.size() > 0) {
                    activity.refreshLayout.setRefreshing(false);
                    LegendPaymentActivity.updateViews(activity);
                }

                // The payment overview section is made visible only after the card list is ready.
                ViewGroup payOverviewLayout = activity.findViewById(com.albelix.myfitapplib.R.id.pay_overview_layout);
                payOverviewLayout.setVisibility(View.VISIBLE);

                AnalyticsEventRecorder r1 = activity.createAuthEvent((LegendRequest) br);
                r1.putHeadParam(AnalyticsEvent.LEGEND_GET_PAYMENT_CARD_SSUCCESS.getValue(), "eventType");
                if (activity.cart != null) {
                    r1.putHeadParam(activity.cart.identifier, "sourceId");
                    // The total is formatted with at most four decimals using US symbols and then
                    // parsed back, so the separator is '.' whatever the device locale. For
                    // example, 12.345678 becomes "12.3457" and then 12.3457.
                    r1.putHeadParam(Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(activity.cart.getTotalPrice())), "price");
                }
                r1.putApiRequestParam(br.url, "url");
                r1.putApiRequestParam(br.endTime, "duration");
                r1.putApiRequestParam(br.url, "url");
                // Records the success through the helper, which sets success to true and
                // httpStatus to 200.
                Analytics.putStatusAndRecord(r1, "success", Boolean.TRUE, 200, "httpStatus");
            }
            break;

            // Kind 2 handles a failure to load payment cards. The card list is reduced to the "-1"
            // placeholder alone, so the screen still offers the add-card entry.
            case 2: {
                BaseRequest br = (BaseRequest) this.request;
                PaymentResultHandler handler = (PaymentResultHandler) this.target;
                LegendPaymentActivity activity = handler.activity;
                activity.cards.clear();
                LegendReservationItem addNewCardItem = new LegendReservationItem();
                addNewCardItem.id = "-1";
                activity.cards.add(addNewCardItem);
                // The adapter is pointed at activity.cards, so both hold the same list, before
                // notifyDataSetChanged redraws it.
                MultiItemAdapter cardAdapter = activity.cardAdapter;
                cardAdapter.items = activity.cards;
                cardAdapter.notifyDataSetChanged();
                LegendPaymentActivity.updateViews(activity);

                ApiError err = (ApiError) this.payload;
                activity.refreshLayout.setRefreshing(false);

                activity.flashMessage.setTitleText(err.getError());
                activity.flashMessage.setSubTitleText(err.getDescription());
                // Unlike kind 0, the message is shown only inside this block, so a 1005 error
                // displays no flash message at all. Other codes get a retry handled by a
                // GenericCallbackHandler holding this task.
                if (err.getCode() != 1005) {
                    activity.flashMessage.setReTryButtonText(activity.getString(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
                    activity.flashMessage.setOnButtonClickListener(new GenericCallbackHandler(0, this));
                    activity.flashMessage.show();
                }

                AnalyticsEventRecorder rec = activity.createAuthEvent((LegendRequest) br);
                rec.addErrorParams(err);
                rec.putHeadParam(AnalyticsEvent.LEGEND_GET_PAYMENT_CARDS_FAILURE.getValue(), "eventType");
                if (activity.cart != null) {
                    rec.putHeadParam(activity.cart.identifier, "sourceId");
                    // Uses the same four-decimal price with a US separator as kind 1. Price and
                    // sourceId are added only when a cart is loaded.
                    rec.putHeadParam(Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(activity.cart.getTotalPrice())), "price");
                }

                rec.putApiRequestParam(br.endTime, "duration");
                Analytics.putAndRecord(rec, "url", br.url);
            }
            break;

            // Kind 3 handles a failure to trigger the web payment. Code 1013 goes to login. Any
            // other code shows an AlertDialog with the error title and description and a
            // DialogClickHandler button.
            case 3: {
                BaseRequest origReq = (BaseRequest) this.request;
                PaymentFlowCallback triggerHandler = (PaymentFlowCallback) this.target;
                final LegendPaymentActivity paymentActivity = triggerHandler.activity;
                paymentActivity.hideProgressWheel();
                ApiError inError = (ApiError) this.payload;
                if (inError.getCode() == 1013) {
                    paymentActivity.startLogin();
                } else {
                    new AlertDialog.Builder(paymentActivity)
                            .setTitle(inError.getError())
                            .setMessage(inError.getDescription()).setPositiveButton(com.albelix.myfitapplib.R.string.p_2_text_2, new DialogClickHandler(20))
                            .show();

                }
                AnalyticsEventRecorder r2 = paymentActivity.createAuthEvent((LegendRequest) origReq);
                r2.addErrorParams(inError);
                r2.putHeadParam(AnalyticsEvent.LEGEND_WEB_PAYMENT_TRIGGER_FAILURE.getValue(), "eventType");

                // Cart fields go into detail parameters here, with the number of order items sent
                // as cartItemsCount.
                if (paymentActivity.cart != null) {
                    r2.putHeadParam(paymentActivity.cart.identifier, "sourceId");
                    DecimalFormat df1 = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
                    r2.putDetailParam(Double.valueOf(df1.format(paymentActivity.cart.getTotalPrice())), "price");
                    r2.putDetailParam(paymentActivity.cart.orderItems.size(), "cartItemsCount");
                }
                // selectedCard is read without a null check, so it has to be set whenever this
                // kind runs.
                r2.putDetailParam(paymentActivity.selectedCard.id, "cardId");

                r2.putApiRequestParam(origReq.endTime, "duration");
                Analytics.putAndRecord(r2, "url", origReq.url);
            }
            break;

            // Kind 4 handles a failure of the payment itself. The flow matches kind 3, but the
            // activity comes from an ActionDispatcher's target, and every cart and card field is
            // sent as a head parameter under a different event type.
            case 4: {
                BaseRequest origReq = (BaseRequest) this.request;
                ActionDispatcher dispatcher = (ActionDispatcher) this.target;
                final LegendPaymentActivity paymentActivity = (LegendPaymentActivity) dispatcher.target;
                paymentActivity.hideProgressWheel();
                ApiError inError = (ApiError) this.payload;
                if (inError.getCode() == 1013) {
                    paymentActivity.startLogin();
                } else {
                    new AlertDialog.Builder(paymentActivity)
                            .setTitle(inError.getError())
                            .setMessage(inError.getDescription()).setPositiveButton(com.albelix.myfitapplib.R.string.p_2_text_2, new DialogClickHandler(21))
                            .show();

                }
                AnalyticsEventRecorder r2 = paymentActivity.createAuthEvent((LegendRequest) origReq);
                r2.addErrorParams(inError);
                r2.putHeadParam(AnalyticsEvent.LEGEND_PAYMENT_FAILURE.getValue(), "eventType");

                if (paymentActivity.cart != null) {
                    r2.putHeadParam(paymentActivity.cart.identifier, "sourceId");
                    DecimalFormat df1 = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
                    r2.putHeadParam(Double.valueOf(df1.format(paymentActivity.cart.getTotalPrice())), "price");
                    r2.putHeadParam(paymentActivity.cart.orderItems.size(), "cartItemsCount");
                }
                r2.putHeadParam(paymentActivity.selectedCard.id, "cardId");

                r2.putApiRequestParam(origReq.endTime, "duration");
                Analytics.putAndRecord(r2, "url", origReq.url);
            }
            break;
            // Kind 5 handles the add-new-card URL, which arrives as the payload string.
            case 5: {
                BaseRequest br = (BaseRequest) this.request;
                PaymentRequestHandler dispatcher = (PaymentRequestHandler) this.target;
                final LegendPaymentActivity paymentActivity = dispatcher.activity;
                paymentActivity.hideProgressWheel();

                String url = (String) this.payload;
                // A null or empty URL skips the web view, but the success event below is still
                // recorded.
                if (url != null && !url.isEmpty() && url.length() > 0) {

                    // Opens the URL in ActivityWebView by wrapping a WebModule into the intent
                    // extra "Module_PARCEL_KEY". Request code 23 identifies this launch when its
                    // result returns to the activity.
                    Intent intent = new Intent(paymentActivity, ActivityWebView.class);
                    WebModule webModule = new WebModule();
                    webModule.setName("Add New card");
                    webModule.setWebViewUrl(url);
                    intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, webModule));
                    paymentActivity.startActivityForResult(intent, 23);
                }

                AnalyticsEventRecorder rec = paymentActivity.createAuthEvent((LegendRequest) br);
                Analytics.putEventAndSource(AnalyticsEvent.LEGEND_GET_ADD_NEW_CARD_URL_SUCCESS, rec, "eventType", "sourceId", null);
                rec.putApiRequestParam(br.url, "url");
                rec.putApiRequestParam(br.endTime, "duration");
                rec.putApiRequestParam(br.url, "url");

                Analytics.putStatusAndRecord(rec, "success", Boolean.TRUE, 200, "httpStatus");
            }
            break;
            // Kind 6 handles a failure to fetch the add-new-card URL. It makes the same choice
            // between login and a dialog as kind 3, and records failure analytics with no card or
            // cart fields.
            case 6: {
                BaseRequest baseRequest = (BaseRequest) this.request;
                PaymentRequestHandler handler = (PaymentRequestHandler) this.target;
                LegendPaymentActivity activity = handler.activity;
                activity.hideProgressWheel();
                ApiError error = (ApiError) this.payload;

                int code = error.getCode();
                if (code == 1013) {
                    activity.startLogin();
                } else {
                    new AlertDialog.Builder(activity)
                            .setTitle(error.getError())
                            .setMessage(error.getDescription()
                            ).setPositiveButton(com.albelix.myfitapplib.R.string.p_2_text_2, new DialogClickHandler(22))
                            .show();
                }
                AnalyticsEventRecorder recorder = activity.createAuthEvent((LegendRequest) baseRequest);

                recorder.addErrorParams(error);
                Analytics.putEventAndSource(AnalyticsEvent.LEGEND_GET_ADD_NEW_CARD_URL_FAILURE, recorder, "eventType", "sourceId", null);
                recorder.putApiRequestParam(baseRequest.endTime, "duration");
                Analytics.putAndRecord(recorder, "url", baseRequest.url);
            }
            break;

            // Kind 7 handles a failure to remove a card. The activity is the secondary object of a
            // TaggedCallback.
            case 7: {
                BaseRequest br = (BaseRequest) this.request;
                TaggedCallback taggedCallback = (TaggedCallback) this.target;
                LegendPaymentActivity activity = (LegendPaymentActivity) taggedCallback.secondary;
                activity.hideProgressWheel();
                ApiError error = (ApiError) this.payload;
                int code = error.getCode();
                if (code == 1013) {
                    activity.startLogin();
                } else {
                    new AlertDialog.Builder(activity)
                            .setTitle(error.getError())
                            .setMessage(error.getDescription()).setPositiveButton(com.albelix.myfitapplib.R.string.p_2_text_2, new DialogClickHandler(23))
                            .show();
                    
                }
                AnalyticsEventRecorder r1 = activity.createAuthEvent((LegendRequest) br);

                r1.addErrorParams(error);
                r1.putHeadParam(AnalyticsEvent.LEGEND_PAYMENT_CARD_REMOVAL_FAILURE.getValue(), "eventType");
                // The card id is taken from cards at selectedIndex, so that index must still point
                // inside the list when the failure arrives. sourceId is recorded explicitly as
                // null.
                r1.putDetailParam(((LegendReservationItem) activity.cards.get(activity.selectedIndex)).id, "cardId");
                r1.putHeadParam(null, "sourceId");
                r1.putApiRequestParam(br.endTime, "duration");
                Analytics.putAndRecord(r1, "url", br.url);
            }
            break;

            // Kind 8 handles a failure to load reservations on the bookings list screen, which is
            // reached through CallbackAdapter.target.
            case 8: {
                BaseRequest br = (BaseRequest) this.request;
                ApiError error = (ApiError) this.payload;
                CallbackAdapter callbackAdapter = (CallbackAdapter) this.target;
                MyBookingsListViewActivity activity = (MyBookingsListViewActivity) callbackAdapter.target;

                activity.loading = false;
                activity.swipeRefreshLayout.setRefreshing(false);
                // Only the list of the tab in view is emptied: tab 0 clears upcoming items and any
                // other tab clears past items. Pending items are cleared in both cases before the
                // adapter redraws.
                if (activity.selectedTab == 0) {
                    activity.upcomingItems.clear();
                } else {
                    activity.pastItems.clear();
                }
                activity.pendingItems.clear();
                activity.adapter.notifyDataSetChanged();
                activity.hideProgressWheel();
                activity.flashMessage.setTitleText(error.getError());
                activity.flashMessage.setSubTitleText(error.getDescription());
                // The button starts hidden. For codes other than 1008 it is unhidden by setting
                // buttonHidden directly and wired to a CallbackDispatcher holding this task. Code
                // 1008 shows the message without a button.
                activity.flashMessage.hideButton();

                if (error.getCode() != 1008) {
                    activity.flashMessage.setReTryButtonText(activity.getString(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
                    FlashMessage flashMessage = activity.flashMessage;
                    flashMessage.buttonHidden = false;
                    flashMessage.setOnButtonClickListener(new CallbackDispatcher(2, this));
                }

                activity.flashMessage.show();
                AnalyticsEventRecorder r1 = activity.createAuthEvent((LegendRequest) br);
                r1.addErrorParams(error);
                Analytics.putEventAndSource(AnalyticsEvent.LEGEND_CONTACTS_RESERVATIONS_API_FAILURE, r1, "eventType", "sourceId", null);
                r1.putApiRequestParam(br.endTime, "duration");
                Analytics.putAndRecord(r1, "url", br.url);
            }
            break;

            // Kind 9 executes the payload's call() on the thread running this task and passes the
            // result on through a Handler.
            case 9: {
                Object futureResult = null;
                // Any exception is swallowed and leaves futureResult null, so the receiver is
                // still notified, with null.
                try {
                    futureResult = ((R.BackgroundCall) this.payload).call();
                } catch (Exception ignored) {
                }

                R.ValueReceiver task = (R.ValueReceiver) this.request;
                Handler runner = (Handler) this.target;
                // Posting moves delivery onto the Handler's looper. The UiDispatchTask of kind 29
                // carries the receiver and the result.
                runner.post(new UiDispatchTask(29, task, futureResult, false));
            }
            break;

            // Kind 10 reads the slots in the layout set by the four-argument constructor, and
            // starts the animator only after the start dispatch.
            case 10: {
                View renderTarget = (View) this.payload;
                U.InsetsAnimationDispatcher.dispatchStart(renderTarget, (TaggedCallback) this.request);
                ((ValueAnimator) this.target).start();
            }
            break;

            // Kind 11 schedules a DispatchRunnable of kind 18, holding this task, on the
            // membership screen's pendingHandler 100 ms later.
            case 11: {
                MFMembershipActivity mFMembershipActivity = (MFMembershipActivity) ((CallbackDispatcher) this.target).target;
                mFMembershipActivity.pendingHandler.postDelayed(new DispatchRunnable(18, this), 100L);
            }
            break;

            // Kind 12 handles a failure to load the membership card.
            case 12: {
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.target;
                MFMembershipActivity activity = (MFMembershipActivity) callbackDispatcher.target;
                activity.hideProgressWheel();
                ApiError error = (ApiError) this.payload;

                int code = error.getCode();
                // Code 1013 has two outcomes. When isForceLogoutFailed is set, the error is shown
                // with a retry wired to a CallbackAdapter on the activity. Otherwise the user is
                // logged out.
                if (code == 1013) {

                    if (error.isForceLogoutFailed) {
                        activity.flashMessage.setTitleText(error.getError());
                        activity.flashMessage.setSubTitleText(error.getDescription());
                        activity.flashMessage.setReTryButtonText(activity.getString(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
                        FlashMessage flashMessage = activity.flashMessage;
                        flashMessage.buttonHidden = false;
                        flashMessage.setOnButtonClickListener(new CallbackAdapter(9, activity));
                        activity.flashMessage.show();
                    } else {
                        activity.logoutUser();
                    }
                } else {
                    // Other codes look up the stored account for the module's provider id. An
                    // account without a city gets the error message, with a retry button unless
                    // the code is 1008. If no account is found or the account has a city, and
                    // lastUpdateTime is nonzero, a DispatchRunnable of kind 20 runs on the UI
                    // thread. Otherwise nothing is shown.
                    MembershipCardModule module = (MembershipCardModule) activity.getModule();
                    UserAccount userAccount = UserAccount.findByProviderId(module.getProviderIdAsString());
                    if (userAccount == null) {
                        userAccount = null;
                    }

                    if (userAccount != null && userAccount.getCity() == null) {
                        activity.flashMessage.setTitleText(error.getError());
                        activity.flashMessage.setSubTitleText(error.getDescription());
                        activity.flashMessage.hideButton();
                        if (code != 1008) {
                            activity.flashMessage.setReTryButtonText(activity.getString(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
                            FlashMessage flashMessage = activity.flashMessage;
                            flashMessage.buttonHidden = false;
                            flashMessage.setOnButtonClickListener(new GenericCallbackHandler(11, this));
                        }

                        activity.flashMessage.show();
                    } else if (activity.lastUpdateTime != 0L) {
                        activity.runOnUiThread(new DispatchRunnable(20, this));
                    }
                }

                // requestSent is reset on every path, including logout, before the failure is
                // recorded.
                activity.requestSent = Boolean.FALSE;
                AnalyticsEventRecorder recorder = activity.createEventRecorder();
                recorder.addErrorParams(error);
                Analytics.putEventAndSource(AnalyticsEvent.MF_MEMBER_CARD_FAILURE, recorder, "eventType", "sourceId", null);
                // The request is recorded here as a ServerlessRequest, with success set to false.
                Analytics.addResponseAndRecord(recorder, (ServerlessRequest) this.request, false);
            }
            break;

            // Kind 13 handles a schedule detail that has arrived in an EventDetailRequest payload.
            case 13: {
                TaggedCallback taggedCallback = (TaggedCallback) this.target;
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) taggedCallback.secondary;
                EventDetailRequest req = (EventDetailRequest) this.payload;

                // The item and articleId are replaced only when the reply carries an item.
                // Otherwise the item already on screen, if any, stays.
                if (req.scheduleItem != null) {
                    activity.scheduleItem = new MFScheduleItem();
                    activity.scheduleItem = req.scheduleItem;
                    activity.articleId = activity.scheduleItem.getId();
                }

                // Buttons and bindings are rebuilt only when an item is present, whether new or
                // from earlier.
                if (activity.scheduleItem != null) {
                    activity.setupButtons();
                    activity.bindScheduleItem();
                }

                // The TaggedCallback's primary flag chooses the follow-up. True takes the button
                // at selectedButtonIndex, builds its actions and continues with handleNextAction,
                // leaving progress to that path. False hides progress. The true path needs an item
                // and a valid index, and a null flag fails on unboxing.
                Boolean showProgressOnActionBar = (Boolean) taggedCallback.primary;
                if (showProgressOnActionBar) {
                    activity.eventButtons = activity.scheduleItem.scheduleButtons.get(activity.selectedButtonIndex);
                    activity.eventButtons.createActions();
                    activity.handleNextAction();

                } else {
                    activity.hideProgressWheel();
                }
                // Success is tracked with the request as a ServerlessRequest, whichever follow-up
                // ran.
                activity.trackDetailSuccess((ServerlessRequest) this.request);
            }
            break;

            // Kind 14 handles a failure to load the schedule detail.
            case 14: {
                ApiError error = (ApiError) this.payload;
                TaggedCallback taggedCallback = (TaggedCallback) this.target;
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) taggedCallback.secondary;
                activity.hideProgressWheel();

                ServerlessRequest request = (ServerlessRequest) this.request;
                // A grant action in the response hands everything to handleError, and no message
                // or analytics is produced here.
                if (((ApiResponse) request).grantAction != null)
                    activity.handleError((ApiResponse) request, error);
                else {
                    int code = error.getCode();
                    // Code 1007 shows the session-expired texts in the second flash message view,
                    // with a retry wired to a MultiCallback holding this task.
                    if (code == 1007) {
                        activity.flashMessage = activity.findViewById(com.albelix.myfitapplib.R.id.flash_message_2);
                        activity.flashMessage.setTitleText(activity.getString(com.albelix.myfitapplib.R.string.session_expired_title));
                        activity.flashMessage.setSubTitleText(activity.getString(com.albelix.myfitapplib.R.string.session_expired_subtitle));
                        activity.flashMessage.setReTryButtonText(activity.getString(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));

                        activity.flashMessage.setOnButtonClickListener(new MultiCallback(8, this));

                        activity.flashMessage.show();
                    }

                    // With no item on screen, the error is shown as well. A null title or
                    // description leaves the earlier text in place, and the retry listener is
                    // replaced by a CallbackDispatcher on the activity. For code 1007 with no
                    // item, this block runs second, so it decides the listener.
                    if (activity.scheduleItem == null) {
                        String title = error.getError();
                        String subTitle = error.getDescription();
                        activity.flashMessage = activity.findViewById(com.albelix.myfitapplib.R.id.flash_message_2);
                        if (title != null) {
                            activity.flashMessage.setTitleText(title);
                        }

                        if (subTitle != null) {
                            activity.flashMessage.setSubTitleText(subTitle);
                        }

                        activity.flashMessage.setReTryButtonText(activity.getString(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
                        activity.flashMessage.setOnButtonClickListener(new CallbackDispatcher(13, activity));
                        activity.flashMessage.show();
                    }

                    AnalyticsEventRecorder recorder = activity.createEventRecorder();
                    recorder.addErrorParams(error);
                    recorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_DETAIL_FAILURE.getValue(), "eventType");
                    // sourceId is the item id, together with its item fields, when the id is
                    // known. Otherwise it falls back to the stored articleId.
                    if (activity.scheduleItem != null &&
                            activity.scheduleItem.getId() != null) {
                        recorder.putHeadParam(activity.scheduleItem.getId(), "sourceId");
                        activity.fillItemParams(activity.scheduleItem, recorder, activity.fromEventTypeDetail);
                    } else {
                        recorder.putHeadParam(activity.articleId, "sourceId");
                    }
                    Analytics.addResponseAndRecord(recorder, request, false);
                }
            }
            break;

            // Kind 15 handles a successful payment for a schedule item. The activity is the
            // payload of a GenericCallbackHandler.
            case 15: {
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) ((GenericCallbackHandler) this.target).payload;
                // One color resource serves both as the dialog icon tint and as the OK button
                // color.
                final Integer ok = com.albelix.myfitapplib.R.color.click_action_listener_color_2;
                Intent r2 = new Intent();

                // Result code 24 is set before any dialog or delay, so it is already in place
                // whichever path later finishes the activity.
                activity.setResult(24, r2);

                PaymentRequest pr = (PaymentRequest) this.payload;
                // The screen's paymentStatus is replaced only when the reply has one.
                if (pr.paymentStatus != null) {
                    activity.paymentStatus = new MFPaymentStatus();
                    activity.paymentStatus = pr.paymentStatus;
                }

                activity.hideProgressWheel();
                // Tracked with no error and TRUE before the outcome below is chosen.
                activity.trackPaymentResult(activity.scheduleItem, (ServerlessRequest) this.request, null, Boolean.TRUE);

                // There are three outcomes. If the activity is not finishing and showOkButton is
                // set, a dialog shows paymentStatus with an OK button bound to a TaggedCallback of
                // kind 22. Otherwise, if it is not finishing and showSuccessAnimation is set,
                // loading is shown and a DispatchRunnable of kind 22 runs 2000 ms later. Every
                // other case calls handlePaymentStatus at once. For example, showOkButton false
                // with showSuccessAnimation true takes the 2-second path.
                if (activity.isFinishing() || !activity.eventButtons.showOkButton) {
                    if (!activity.isFinishing() && activity.eventButtons.showSuccessAnimation) {
                        activity.showLoading();
                        new Handler()
                                .postDelayed(new DispatchRunnable(22, this), 2000L);
                    } else {
                        activity.handlePaymentStatus();
                    }
                } else {
                    PrettyDialog prettyDialog = new PrettyDialog(activity);
                    prettyDialog.setTitle(activity.paymentStatus.getTitle());
                    prettyDialog.setMessage(activity.paymentStatus.getMessage());
                    prettyDialog.setIcon(com.albelix.myfitapplib.R.drawable.schedule_booking_result_task_icon_res);
                    prettyDialog.setIconTint(ok);
                    prettyDialog.addButton("Ok", ok, new TaggedCallback(22, this, prettyDialog, false));
                    prettyDialog.show();

                }

            }
            break;

            // Kind 16 handles a failed payment. Result code 24 is still set, and the failure is
            // tracked before the user sees anything.
            case 16: {
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) ((GenericCallbackHandler) this.target).payload;
                activity.hideProgressWheel();
                Intent r2 = new Intent();
                activity.setResult(24, r2);

                ServerlessRequest request = (ServerlessRequest) this.request;

                ApiError error = (ApiError) this.payload;
                activity.trackPaymentResult(activity.scheduleItem, request, error, Boolean.FALSE);

                GrantResponse t1 = ((ApiResponse) request).grantAction;
                // A grant action goes to onBookingError. Otherwise an alert dialog shows the
                // error, with an OK button bound to a TaggedCallback of kind 23.
                if (t1 != null) {
                    activity.onBookingError(t1);
                } else {
                    PrettyDialog prettyDialog = new PrettyDialog(activity);
                    prettyDialog.setTitle(error.getError());
                    prettyDialog.setMessage(error.getDescription());
                    prettyDialog.setIcon(com.albelix.myfitapplib.R.drawable.ic_flash_dialog_alert);
                    prettyDialog.setIconTint(com.albelix.myfitapplib.R.color.flash_dialog_icon_tint);
                    prettyDialog.addButton("Ok", com.albelix.myfitapplib.R.color.click_action_listener_color_2, new TaggedCallback(23, this, prettyDialog, false));
                    prettyDialog.show();

                }
            }
            break;

            // Kind 17 handles a failed action on the detail screen. The FontManager target carries
            // the owning activity and a prepared analytics recorder.
            case 17: {
                ApiError error = (ApiError) this.payload;
                FontManager fontManager1 = (FontManager) this.target;
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) fontManager1.owner;
                activity.hideProgressWheel();

                // The event name is the activity's eventName joined with "failure" by
                // Analytics.concat. The response is added to the recorder before trackActionEvent
                // sends it.
                String nextValue = Analytics.concat(new StringBuilder(), activity.eventName, "failure");
                AnalyticsEventRecorder r1 = (AnalyticsEventRecorder) fontManager1.recorder;
                ServerlessRequest request = (ServerlessRequest) this.request;
                r1.addResponseParams(request, false);
                activity.trackActionEvent(r1, request, nextValue);

                // The detail is reloaded in every case, before the error is handled.
                activity.setResult(24, new Intent());
                activity.loadScheduleDetail(Boolean.FALSE);

                // A grant action goes to handleError, and no dialog is shown.
                if (((ApiResponse) request).grantAction != null)
                    activity.handleError((ApiResponse) request, error);
                else if (error.getError() != null && error.getDescription() != null) {
                    // Without a grant action, the dialog appears only when both title and
                    // description are present, and only then is selectedButtonIndex reset to -1.
                    activity.selectedButtonIndex = -1;
                    String title = error.getError();
                    String message = error.getDescription();
                    PrettyDialog dialog1 = new PrettyDialog(activity);
                    dialog1.setTitle(title);
                    dialog1.setMessage(message);
                    dialog1.setIcon(com.albelix.myfitapplib.R.drawable.ic_flash_dialog_alert);
                    dialog1.setIconTint(com.albelix.myfitapplib.R.color.flash_dialog_icon_tint);
                    dialog1.addButton("Ok", com.albelix.myfitapplib.R.color.click_action_listener_color_2, new TaggedCallback(27, this, dialog1, false));
                    dialog1.show();
                }
            }
            break;

            // Kind 18 handles a cart count that has arrived. The count is stored on the booking
            // screen, and invalidateOptionsMenu makes Android prepare the menu again with the new
            // value in place.
            case 18: {
                DataRequest dataRequest = (DataRequest) this.payload;
                MultiCallback multiCallback = (MultiCallback) this.target;
                ((BookingBaseActivity) multiCallback.target).cartCount = dataRequest.orderCount;
                ((BookingBaseActivity) multiCallback.target).invalidateOptionsMenu();
                BookingBaseActivity activity = (BookingBaseActivity) multiCallback.target;
                ServerlessRequest request = (ServerlessRequest) this.request;
                AnalyticsEventRecorder recorder = activity.createEventRecorder();
                recorder.putHeadParam(AnalyticsEvent.SCHEDULE_CART_COUNT_SUCCESS.getValue(), "eventType");
                recorder.putDetailParam(dataRequest.orderCount, "count");
                recorder.putDetailParam(dataRequest.orderId, "cartId");
                // Response parameters are added only when a request was given. The event is
                // recorded either way.
                if (request != null) {
                    recorder.addResponseParams(request, true);
                }
                recorder.recordAndFlush();
            }
            break;

            // Kind 19 handles a failure to fetch the cart count. Only a failure event is recorded,
            // and the screen is left as it is.
            case 19: {
                MultiCallback multiCallback = (MultiCallback) this.target;
                BookingBaseActivity activity = ((BookingBaseActivity) multiCallback.target);
                ApiError error = (ApiError) this.payload;
                ServerlessRequest request = (ServerlessRequest) this.request;
                int originalTheme = BookingBaseActivity.DEFAULT_MODE;
                AnalyticsEventRecorder recorder = activity.createEventRecorder();
                recorder.addErrorParams(error);
                if (request != null) {
                    recorder.addResponseParams(request, false);
                }
                recorder.putHeadParam(AnalyticsEvent.SCHEDULE_CART_COUNT_FAILURE.getValue(), "eventType");
                recorder.recordAndFlush();
                if (error.getError() != null) {
                    error.getDescription();
                }
            }
            break;

            // Kind 20 handles bookings that have arrived for the list screen.
            case 20: {
                BookingsListListener bookingsListener = (BookingsListListener) this.target;
                MFBookingsListViewActivity activity = bookingsListener.activity;
                ArrayList entries = (ArrayList) this.payload;
                // An empty reply leaves both lists and the adapter untouched, so whatever was
                // shown before stays.
                if (entries.size() > 0) {
                    ServerlessRequest request = (ServerlessRequest) this.request;
                    // The request's payload picks the list. A value of 0 means upcoming, sorted by
                    // ItemComparator kind 19. Anything else means past, sorted by kind 20. The
                    // list is stored before sorting, but the field and entries are the same
                    // object, so the stored field sees the sorted order.
                    if (((Integer) request.payload).equals(0)) {
                        activity.upcomingItems = entries;
                        Collections.sort(entries, new ItemComparator(19));
                        ScheduleAdapter listViewAdapter = activity.adapter;
                        listViewAdapter.items = activity.upcomingItems;
                        listViewAdapter.notifyDataSetChanged();
                    } else {
                        activity.pastItems = entries;
                        Collections.sort(entries, new ItemComparator(20));
                        ScheduleAdapter listViewAdapter = activity.adapter;
                        listViewAdapter.items = activity.pastItems;
                        listViewAdapter.notifyDataSetChanged();
                    }
                    activity.tabLayout.setVisibility(View.VISIBLE);
                    activity.swipeRefresh.setRefreshing(false);
                    // When deepLinkFunction is "attendance", the booking dialog opens after the
                    // list loads.
                    if (activity.deepLinkFunction != null && activity.deepLinkFunction.equals("attendance")) {
                        activity.showBookingDialog();
                    }
                }
                // The empty state depends on the adapter's count, which still includes earlier
                // contents when this reply was empty. filterMode 0 shows the plain subtitle and
                // any other mode shows the filtered one. A NullPointerException here is caught and
                // the message is skipped.
                if (activity.adapter.getItemCount() == 0) {
                    try {
                        if (activity.filterMode == 0) {
                            activity.flashMessage.setTitleText(activity.getString(com.albelix.myfitapplib.R.string.schedule_empty_title));
                            activity.flashMessage.setSubTitleText(activity.getString(com.albelix.myfitapplib.R.string.schedule_empty_subtitle));
                            activity.flashMessage.hideButton();
                        } else {
                            activity.flashMessage.setTitleText(activity.getString(com.albelix.myfitapplib.R.string.schedule_empty_title));
                            activity.flashMessage.setSubTitleText(activity.getString(com.albelix.myfitapplib.R.string.schedule_empty_filtered_subtitle));
                            activity.flashMessage.hideButton();
                        }
                        activity.flashMessage.show();
                    } catch (NullPointerException ignored) {
                    }
                } else {
                    activity.flashMessage.hide(false);
                }
                activity.hideProgressWheel();
            }
            break;

            // Kind 21 handles a failure to load bookings. A grant action goes to handleError.
            // Otherwise the list for the current filterMode and the bookings are cleared before
            // the message is built.
            case 21: {
                ApiError error = (ApiError) this.payload;
                MFBookingsListViewActivity activity = ((BookingsListListener) this.target).activity;
                ApiResponse response = (ApiResponse) (ServerlessRequest) this.request;
                GrantResponse t = response.grantAction;
                if (t != null) {
                    activity.handleError(response, error);
                } else {
                    activity.swipeRefresh.setRefreshing(false);
                    if (activity.filterMode == 0) {
                        activity.upcomingItems.clear();
                    } else {
                        activity.pastItems.clear();
                    }
                    activity.bookings.clear();
                    activity.adapter.notifyDataSetChanged();
                    if (activity.deepLinkFunction != null && activity.deepLinkFunction.equals("attendance")) {
                        activity.showBookingDialog();
                    }
                    activity.hideProgressWheel();
                    activity.flashMessage.setTitleText(error.getError());
                    activity.flashMessage.setSubTitleText(error.getDescription());
                    activity.flashMessage.hideButton();
                    // Texts and listener depend on the code. 1007 uses the session-expired texts
                    // with a CallbackAdapter retry. 1002 uses other strings with a
                    // TaggedDispatcher retry. 1005 uses the not-found strings, read through
                    // App.instance, with a MultiCallback retry. Any other code keeps the error's
                    // own text.
                    int code = error.getCode();
                    if (code == 1007) {
                        activity.flashMessage.setTitleText(activity.getString(com.albelix.myfitapplib.R.string.session_expired_title));
                        activity.flashMessage.setSubTitleText(activity.getString(com.albelix.myfitapplib.R.string.session_expired_subtitle));
                        activity.flashMessage.setReTryButtonText(activity.getString(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
                        activity.flashMessage.setOnButtonClickListener(new CallbackAdapter(13, this));
                        activity.flashMessage.show();
                        Log.d("test", "tes");
                    } else if (code == 1002) {
                        activity.flashMessage.setTitleText(activity.getString(com.albelix.myfitapplib.R.string.video_not_available_message));
                        activity.flashMessage.setSubTitleText(activity.getString(com.albelix.myfitapplib.R.string.reservations_login_required_subtitle));
                        activity.flashMessage.setReTryButtonText(activity.getString(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));

                        activity.flashMessage.setOnButtonClickListener(new TaggedDispatcher(5, this));

                        activity.flashMessage.show();
                    } else {

                        activity.swipeRefresh.setRefreshing(false);
                        activity.flashMessage.setTitleText(error.getError());
                        activity.flashMessage.setSubTitleText(error.getDescription());

                        if (code == 1005) {
                            activity.flashMessage.setTitleText(App.instance.getString(com.albelix.myfitapplib.R.string.api_reservations_not_found_title));
                            activity.flashMessage.setSubTitleText(App.instance.getString(com.albelix.myfitapplib.R.string.api_reservations_not_found_desc));
                            activity.flashMessage.setReTryButtonText(activity.getString(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
                            activity.flashMessage.setOnButtonClickListener(new MultiCallback(11, this));

                        }

                        activity.flashMessage.show();

                    }

                    // This runs after the code-specific setup, so for any code other than 1008 the
                    // button is unhidden and its listener replaced by a GenericCallbackHandler of
                    // kind 16. For example, code 1007 keeps the session-expired texts but retries
                    // through that handler, while code 1008 keeps the button hidden.
                    if (code != 1008) {
                        activity.flashMessage.setReTryButtonText(activity.getString(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
                        FlashMessage flashMessage1 = activity.flashMessage;
                        flashMessage1.buttonHidden = false;
                        flashMessage1.setOnButtonClickListener(new GenericCallbackHandler(16, this));
                    }

                    activity.flashMessage.show();
                }

            }
            break;
            // Kinds 22 to 26 and 28 run in private helpers that read the same three slots.
            case 22:
                handleAttendanceSuccess();
                break;
            case 23:
                handleAttendanceFailure();
                break;
            case 24:
                handleCartListFailure();
                break;
            case 25:
                handleCartFailure();
                break;
            case 26:
                handleScheduleListFailure();
                break;
            // Kind 27 handles an event type detail that has arrived. The event from the
            // EventTypeListRequest is bound, the menu is rebuilt, and analytics are sent from the
            // request.
            case 27: {
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.target;
                EventTypeDetailActivity detailActivity = (EventTypeDetailActivity) callbackDispatcher.target;
                detailActivity.hideProgressWheel();

                EventTypeListRequest listRequest = (EventTypeListRequest) this.payload;
                detailActivity.event = listRequest.event;
                detailActivity.bindEventDetails();
                detailActivity.invalidateOptionsMenu();
                ServerlessRequest request = (ServerlessRequest) this.request;
                detailActivity.sendEventDetailAnalytics(request);
            }
            break;
            case 28:
                handleDetailFailure();
                break;
            // Any kind without a case arrives here. It binds an event type list from an
            // EventTypesRequest payload to the list screen, which is the payload of a
            // GenericCallbackHandler.
            default: {
                EventTypesRequest etr = (EventTypesRequest) this.payload;
                EventTypeListActivity activity = (EventTypeListActivity) ((GenericCallbackHandler) this.target).payload;
                try {
                    activity.swipeRefresh.setRefreshing(false);
                    // The adapter takes the events list itself. The layout is applied with false
                    // and the flash message is hidden before the empty check below may show it
                    // again.
                    EventTypeListAdapter listAdapter = activity.adapter;
                    listAdapter.events = etr.events;
                    listAdapter.notifyDataSetChanged();
                    EventTypeListActivity.applyLayout(activity, false);
                    activity.flashMessage.hide(false);
                    // The first menu item is shown only when the list has events. Nothing happens
                    // if the menu has not been created yet.
                    if (activity.optionsMenu != null) {
                        activity.optionsMenu.getItem(0).setVisible(true);
                        if (etr.events.size() == 0) {
                            activity.optionsMenu.getItem(0).setVisible(false);
                        }
                    }

                    // An empty list shows the flash message with only a subtitle, and its title is
                    // not set here.
                    if (etr.events.size() == 0) {
                        activity.flashMessage.setSubTitleText(activity.getString(com.albelix.myfitapplib.R.string.api_result_task_sub_title_text));
                        activity.flashMessage.show();
                    }

                    AnalyticsEventRecorder eventRecorder = activity.createEventRecorder();
                    eventRecorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_EVENT_TYPE_LIST_SUCCESS.getValue(), "eventType");
                    eventRecorder.putHeadParam(null, "sourceId");
                    activity.addEventParams(null, eventRecorder);
                    // List success is recorded with no sourceId and with the response marked
                    // successful.
                    eventRecorder.addResponseParams((ServerlessRequest) this.request, true);
                    eventRecorder.recordEvent();
                    eventRecorder.flushEvents();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                }
                // Progress is hidden after the try block, so it stops even when a
                // NullPointerException was caught above.
                activity.hideProgressWheel();
            }
            break;
        }

    }

    /**
     * Handles kind 22, a recorded attendance, for the bookings fragment reached through a
     * TaggedDispatcher's target. It rebuilds the list with the returned item, records analytics
     * with item details, reloads bookings and removes the progress wheel.
     */
    private void handleAttendanceSuccess() {

        BookingsListFragment fragment =
                (BookingsListFragment)((TaggedDispatcher) this.target).target;


            RecordAttendanceRequest recordAttenreq = ((RecordAttendanceRequest) this.payload);

            // When an item is returned, it is appended to entries. A fresh BookingListAdapter of
            // kind 3, with all three flags false, is then attached to the recycler view with a
            // vertical LinearLayoutManager.
            if (recordAttenreq.scheduleItem != null) {
                fragment.entries.add(recordAttenreq.scheduleItem);
                Context context = fragment.getContext();
                MFBookingModule module = fragment.module;

                BookingListAdapter listAdapter = new BookingListAdapter(3);
                listAdapter.items = new ArrayList<>();
                Boolean disabled = Boolean.FALSE;
                listAdapter.members = disabled;
                listAdapter.state = disabled;
                listAdapter.session = disabled;
                listAdapter.context = context;
                listAdapter.module = module;
                fragment.adapter = listAdapter;

                fragment.adapter.items = fragment.entries;
                fragment.adapter.notifyDataSetChanged();
                fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
                // The header drawable is cast to Animatable and started, so the
                // attendance_recorded_check resource has to be an animated drawable. A delayed
                // AppInitTask of kind 2 follows 1 second later.
                fragment.headerImage.setImageResource(com.albelix.myfitapplib.R.drawable.attendance_recorded_check);
                fragment.headerImage.setVisibility(View.VISIBLE);
                fragment.titleView.setText(com.albelix.myfitapplib.R.string.attendance_recorded_title);

                ((Animatable) fragment.headerImage.getDrawable()).start();
                fragment.actionButton.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new AppInitTask(2), 1000L);
                fragment.entries.size();


            }

            // Success analytics use the request's duration and a fixed httpStatus of 200, and are
            // recorded whether or not an item came back.
            AnalyticsEventRecorder eventRecorder = fragment.buildRequestParams();
            Analytics.putEventAndSource(AnalyticsEvent.MF_SCHEDULE_RECORD_ATTENDANCE_SUCCESS, eventRecorder, "eventType", "sourceId", null);
            eventRecorder.putApiRequestParam(((ServerlessRequest) this.request).duration, "duration");
            eventRecorder.putApiRequestParam(true, "success");
            eventRecorder.putApiRequestParam(200, "httpStatus");
            MFScheduleItem sItem = recordAttenreq.scheduleItem;
            HashMap<String, Object> extras = fragment.extras;

            // Reservation detail is added only when the item, its reservation and its availability
            // are all present. Each JSON block has its own try, so a failing put leaves out that
            // block's later keys but the object is still stored.
            MFReservation reservation = sItem != null ? sItem.reservation : null;
            if (reservation != null) {
                MFBookingAvailability availability = reservation.availability;
                if (availability != null) {
                    Boolean attended = reservation.attended;

                    JSONObject availabilityJSON = new JSONObject();
                    try {
                        availabilityJSON.put("capacity", availability.getCapacity());
                        availabilityJSON.put("attendees", availability.getAttendees());
                        availabilityJSON.put("available", availability.getAvailable());
                        availabilityJSON.put("waitingList", availability.getWaitlist());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JSONObject reservationMap = new JSONObject();
                    try {
                        reservationMap.put("enabled", reservation.getEnabled());
                        reservationMap.put("availability", availabilityJSON);

                        reservationMap.put("bookFrom", reservation.bookFrom);
                        reservationMap.put("bookUntil", reservation.bookUntil);
                        reservationMap.put("cancelFrom", reservation.cancelFrom);
                        reservationMap.put("cancelUntil", reservation.cancelUntil);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // These values go into fragment.extras, the fragment's own map, so keys
                    // written by earlier calls stay unless they are overwritten here. userStatus
                    // is left out when reading it throws, for instance when bookingStatus is null.
                    extras.put("reservation", reservationMap);
                    extras.put("attended", attended);
                    try {
                        extras.put("userStatus", sItem.bookingStatus.getToString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            MFScheduleItem sItem2 = recordAttenreq.scheduleItem;
            HashMap<String, Object> extras2 = fragment.extras;


            // Identification extras follow. eventId is added only when set. provider holds only
            // the non-null values of providerId and providerType, and may be an empty object.
            // location and type are added only when the item has them. The whole map goes into the
            // itemDetail detail parameter.
            if (sItem2 != null) {
                if (sItem2.eventId != null)
                    extras2.put("eventId", sItem2.eventId);

                extras2.put("id", sItem2.getId());
                extras2.put("itemName", sItem2.getTitle());

                JSONObject providerMap = new JSONObject();

                Integer providerId = sItem2.providerId;
                if (providerId != null)
                    try {
                        providerMap.put("providerId", providerId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                String providerType = sItem2.providerType;
                if (providerType != null) {
                    try {
                        providerMap.put("providerType", providerType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                extras2.put("provider", providerMap);


                if (sItem2.getSite() != null) {
                    JSONObject locationMap = new JSONObject();

                    try {
                        locationMap.put("id", sItem2.getSite().getLocId());
                        locationMap.put("name", sItem2.getSite().getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    extras2.put("location", locationMap);
                }
                if (sItem2.getType() != null) {
                    JSONObject type = new JSONObject();

                    try {
                        type.put("id", sItem2.getType().getId());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    extras2.put("type", type);
                }
                eventRecorder.putDetailParam(extras2, "itemDetail");
            }

            eventRecorder.recordEvent();
            eventRecorder.flushEvents();

        // Bookings are reloaded on the parent activity even when no item came back.
        MFBookingsListViewActivity mFBookingsListViewActivity = fragment.activity;
        mFBookingsListViewActivity.loadBookings(false);
            // Makes sure a wheel object exists, then detaches it from its parent and clears the
            // field. A wheel that was just created has no parent, so it stays in the field.
            if (fragment.progressWheel == null) {
                FragmentActivity fragmentActivity = fragment.getFragmentActivity();
                fragment.progressWheel = new MFProgressWheel(fragmentActivity);
            }

            ViewGroup wheelParent = (ViewGroup) fragment.progressWheel.getParent();
            if (wheelParent != null) {
                if (fragment.progressWheel == null) {
                    FragmentActivity fragmentActivity = fragment.getFragmentActivity();
                    fragment.progressWheel = new MFProgressWheel(fragmentActivity);
                }
                wheelParent.removeView(fragment.progressWheel);

                fragment.progressWheel = null;
            }



        ((TextView) fragment.createdView.findViewById(com.albelix.myfitapplib.R.id.attendance_error_text)).setVisibility(View.GONE);
        }


    /**
     * Handles kind 23, a failure to record attendance, for the same fragment.
     */
    private void handleAttendanceFailure() {

        ApiError apiError = (ApiError) this.payload;
        BookingsListFragment fragment = (BookingsListFragment)((TaggedDispatcher) this.target).target;


            ServerlessRequest request = (ServerlessRequest) this.request;
            ApiResponse apiResponse = (ApiResponse) request;

            GrantResponse t = apiResponse.grantAction;
            // With a grant action, the only effect is a session event when the grant has no url
            // and the code is 1013. No message or analytics follow.
            if (t != null) {

                if (t.url == null && apiError.getCode() == 1013) {
                    AppUtils.handleSessionEvent(fragment.getFragmentActivity(), apiError);
                }

            } else {
                // Otherwise the wheel is removed as in the success path, and the error's
                // description is shown in the attendance error text view before failure analytics
                // are recorded.
                if (fragment.progressWheel == null) {
                    FragmentActivity fragmentActivity = fragment.getFragmentActivity();
                    fragment.progressWheel = new MFProgressWheel(fragmentActivity);
                }

                ViewGroup wheelParent = (ViewGroup) fragment.progressWheel.getParent();
                if (wheelParent != null) {
                    if (fragment.progressWheel == null) {
                        FragmentActivity fragmentActivity = fragment.getFragmentActivity();
                        fragment.progressWheel = new MFProgressWheel(fragmentActivity);
                    }
                    wheelParent.removeView(fragment.progressWheel);

                    fragment.progressWheel = null;
                }
                TextView errorView = (TextView) fragment.createdView.findViewById(com.albelix.myfitapplib.R.id.attendance_error_text);
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(apiError.getDescription());

                AnalyticsEventRecorder eventRecorder = fragment.buildRequestParams();
                eventRecorder.addErrorParams(apiError);
                Analytics.putEventAndSource(AnalyticsEvent.MF_SCHEDULE_RECORD_ATTENDANCE_FAILURE, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putApiRequestParam(request.duration, "duration");
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
            }
        }

    /**
     * Handles kind 24, a failure to load the cart list.
     */
    private void handleCartListFailure(){
        ApiError inErr = (ApiError) this.payload;
        MFCartListActivity cartListActivity = (MFCartListActivity) ((MultiCallback) this.target).target;

        ApiResponse response = (ApiResponse) ((ServerlessRequest) this.request);
        // A grant action is handled by the activity and returns early, so the refresh indicator is
        // not stopped on that path.
        if (response.grantAction != null) {
            cartListActivity.handleError(response, inErr);
            cartListActivity.hideProgressWheel();
            return;
        }
        cartListActivity.hideProgressWheel();
        cartListActivity.swipeRefresh.setRefreshing(false);
        // The empty state shows the error only when both its title and description exist.
        // Otherwise the screen keeps its earlier content.
        if (inErr.getError() != null && inErr.getDescription() != null) {
            TextView incSubTitleTextView = cartListActivity.findViewById(
                    com.albelix.myfitapplib.R.id.cart_empty_subtitle);
            TextView incTitleTextView = cartListActivity.findViewById(com.albelix.myfitapplib.R.id.cart_empty_title);
            cartListActivity.findViewById(com.albelix.myfitapplib.R.id.cart_empty_image);

            cartListActivity.showEmptyState(inErr.getError(), inErr.getDescription(),
                                            Boolean.FALSE);
        }
    }

    /**
     * Handles kind 25, a failed action on the cart. The FontManager target carries the cart
     * activity and its recorder.
     */
    private void handleCartFailure(){
        ApiError inErr = (ApiError) this.payload;
        FontManager holder = (FontManager) this.target;
        MFCartListActivity cartActivity = (MFCartListActivity) holder.owner;
        cartActivity.hideProgressWheel();
        // Failure analytics are sent first, with eventName joined to "failure", so they are
        // recorded before either handling path below.
        String eventVal = Analytics.concat(new StringBuilder(), cartActivity.eventName,
                                                "failure");
        AnalyticsEventRecorder recorder = (AnalyticsEventRecorder) holder.recorder;
        ServerlessRequest serverlessRequest = (ServerlessRequest) this.request;
        recorder.addResponseParams(serverlessRequest, false);
        cartActivity.reportEvent(recorder, serverlessRequest, eventVal);


        String title;
        String msg;
        new Intent();
        ApiResponse response = (ApiResponse) serverlessRequest;
        // A grant action goes to handleError. Otherwise a dialog is shown only when both title and
        // description exist, and its OK button is an ActionHandler of kind 1 holding this task and
        // the dialog.
        if (response.grantAction != null) {
            cartActivity.handleError(response, inErr);
        } else if (inErr.getError() != null && inErr.getDescription() != null) {
            title = inErr.getError();
            msg = inErr.getDescription();
            PrettyDialog pDialog = new PrettyDialog(cartActivity);

            pDialog.setTitle(title);
            pDialog.setMessage(msg);
            pDialog.setIcon(com.albelix.myfitapplib.R.drawable.ic_flash_dialog_info);
            pDialog.setIconTint(com.albelix.myfitapplib.R.color.flash_dialog_icon_tint);
            pDialog.addButton("Ok", com.albelix.myfitapplib.R.color.click_action_listener_color_2, new ActionHandler(1, this, pDialog));
            pDialog.show();
        }
    }


    /**
     * Handles kind 26, a failure to load the schedule list on the filter fragment.
     */
    private void handleScheduleListFailure(){
        ApiError inErr = ((ApiError) this.payload);
        CallbackDispatcher dispatcher = (CallbackDispatcher) this.target;
        ScheduleFilterFragment filterFragment = (ScheduleFilterFragment) dispatcher.target;
        ServerlessRequest request2 = (ServerlessRequest) this.request;
        ApiResponse resp1 = (ApiResponse) request2;
        GrantResponse grant = resp1.grantAction;
        if (grant != null) {
            // A grant with a url is passed to the RequestHandler singleton. Its attempts counter,
            // listener, grant and context are all overwritten for this fragment before
            // handleRequest runs, so state left on the shared instance by earlier callers does not
            // carry over.
            if (grant.url != null) {

                RequestHandler requestHandler = RequestHandler.getInstance();
                FragmentActivity fragmentActivity = filterFragment.getFragmentActivity();
                LoginResultHandler resultHandler = new LoginResultHandler(filterFragment);
                requestHandler.attempts = 0;
                requestHandler.listenerOrPoints = resultHandler;
                requestHandler.grant = grant;
                requestHandler.contextOrMax = fragmentActivity;
                requestHandler.handleRequest(grant, false);

            } else if (inErr.getCode() == 1013) {
               // A grant without a url triggers the session event only when the code is 1013.
               AppUtils.handleSessionEvent(filterFragment.getFragmentActivity(), inErr);
            }

        } else {
            // Without a grant, the fragment is marked loaded and the failure is reported together
            // with the filter that produced the list.
            filterFragment.loaded = true;
            AnalyticsEventRecorder eventRecorder = filterFragment.buildAnalyticsParams();
            eventRecorder.putHeadParam(AnalyticsEvent.MF_SCHEDULE_LIST_FAILURE.getValue(), "eventType");
            JSONObject filterMap;

            // When the list came from an event type, the filter is built from the request read as
            // an ApiRequest, using program, untilMidnightInDays and includeTypes, and the source
            // is "eventTypeModule".
            if (filterFragment.fromEventType) {

                filterMap = new JSONObject();

                ApiRequest scheduleRequest =
                        (ApiRequest) request2;

                try {
                    if (scheduleRequest != null) {
                        filterMap.put("program", scheduleRequest.program);

                        filterMap.put("untilMidnightInDays",
                                      scheduleRequest.untilMidnightInDays);

                        filterMap.put("includeTypes",
                                      scheduleRequest.includeTypes);
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                }

                eventRecorder.putDetailParam(filterMap, "filter");
                eventRecorder.putDetailParam("eventTypeModule", "source");
            } else if ((MFBookingModule) filterFragment.getModule() != null) {
                MFBookingModule module = (MFBookingModule) filterFragment.getModule();
                if (module != null && module.getFilters() != null) {
                    try {
                        JSONObject filters = new JSONObject(module.getFilters());
                        eventRecorder.putDetailParam(filters, "filter");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            eventRecorder.addResponseParams(request2, true);
            eventRecorder.addErrorParams(inErr);
            eventRecorder.recordAndFlush();
            // After recording, progress and refresh are stopped, and the error is shown with a
            // retry through a GenericCallbackHandler of kind 18 holding this task.
            filterFragment.removeProgressWheel();
            filterFragment.swipeRefresh.setRefreshing(false);


            filterFragment.flashMessage.setTitleText(inErr.getError());
            filterFragment.flashMessage.setSubTitleText(inErr.getDescription());
            filterFragment.flashMessage.setReTryButtonText(
                    filterFragment.string(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
            filterFragment.flashMessage.setOnButtonClickListener(
                    new GenericCallbackHandler(18, this));
            filterFragment.flashMessage.show();

        }
    }

    /**
     * Handles kind 28, a failure to load an event type detail. The error is shown through
     * showFlashMessage before failure analytics are recorded.
     */
    private void handleDetailFailure(){
        CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.target;
        EventTypeDetailActivity etActivity = (EventTypeDetailActivity) callbackDispatcher.target;
        etActivity.hideProgressWheel();
        ApiError apiError = (ApiError) this.payload;
        etActivity.showFlashMessage(apiError.getError(), apiError.getDescription());
        AnalyticsEventRecorder r1 = etActivity.createEventRecorder();
        r1.addErrorParams(apiError);
        r1.addResponseParams(((ServerlessRequest) this.request), false);
        r1.putHeadParam(AnalyticsEvent.MF_SCHEDULE_DETAIL_FAILURE.getValue(), "eventType");
        Event event = etActivity.event;
        // sourceId falls back to articleId when no event or event id is known. Event fields are
        // added only when an id exists.
        if (event == null || event.getId() == null) {
            r1.putHeadParam(etActivity.articleId, "sourceId");
        } else {
            r1.putHeadParam(etActivity.event.getId(), "sourceId");
            etActivity.addEventParams(etActivity.event, r1);
        }
        r1.recordEvent();
        r1.flushEvents();
    }

}
