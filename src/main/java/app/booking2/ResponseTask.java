/*
 * Runs the UI and analytics follow-up for one finished request or cleanup job, with `kind`
 * choosing one branch of `run`. Kinds 0–8 serve the GS activity details, booking and schedule list
 * screens. Kinds 10–13 serve the top-up credits screen, 14–15 tear down Realm listeners, 16–17
 * report a failed developer console login, and 18–19 route or acknowledge messages. Kinds 20–28
 * and the default serve the Legend list and details screens. Each branch casts `target`, `result`
 * and `request` to the types its kind implies, updates the screen, then usually records an
 * analytics event. The branches share `AppState.refreshFlags.needsRefresh`, which the GS branches
 * set and case 7 clears.
 */
package app.booking2;

import com.albelix.myfitapplib.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MultiRoleHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.albelix.gsActivity.entity.BookingResult;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.gsClass.modal.CreditsModel;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.home.MainActivity;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendBaseActivity;
import com.albelix.legend.modal.Site;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.ApiResultCode;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.v2.profile.ProfileActivity;

import io.realm.BaseRealm;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.StringUtils;

import app.account.UserAccount;
import app.adapter.CreditsAdapter;
import app.adapter.MultiItemAdapter;
import app.analytics.Analytics;
import app.api.base.CallbackAdapter;
import app.api.base.ServerlessRequest;
import app.api.request.BookingListRequest;
import app.api.request.BookingResponse;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking3.ApiRequest;
import app.booking3.SessionListRequest;
import app.callbacks.ScheduleDetailsCallback;
import app.callbacks.ScheduleDetailsDialogCallback;
import app.callbacks.ScheduleDetailsFlowCallback;
import app.callbacks.ScheduleDetailsPageCallback;
import app.club.AppSettings;
import app.dispatch.CallbackDispatcher;
import app.dispatch2.PasswordDialogFragment;
import app.dispatch3.MessageClient;
import app.dispatch3.MessageEvent;
import app.dispatch3.MessageRequest;
import com.google.android.gms.tasks.TaskExecutors;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import app.handlers.NamespaceHandler;
import app.legend.request.ActivityConceptsRequest;
import app.legend.request.LegendRequest;
import app.legend.request.ReservationRequest;
import app.media.ResultDispatcher;
import app.messages.MessageDispatcher;
import app.namespace.Namespace;
import app.realm.CustomRealmChangeListener;
import app.rx.ChangeListener;
import app.rx.RealmRegistry;
import app.rx.RegistryHolder;
import app.schedule.SiteSpinnerAdapter;
import state.AppState;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * Continuation run after a request finishes; {@link #kind} selects which screen and outcome it handles.
 */
public final class ResponseTask implements Runnable {
   /**
    * Picks the branch of run. Each value fixes the runtime types expected in target, result and
    * request, so a task built with a mismatched kind fails with a ClassCastException when its
    * branch casts them.
    */
   public final int kind;
   /**
    * The request whose completion is reported. Most branches read its url, endTime, body or method
    * for analytics, case 14 and 15 treat it as the change listener to remove, and case 18 uses it
    * as the namespace name.
    */
   public final Object request;
   /**
    * Outcome handed to the branch: an ApiError on failure kinds, a payload on success kinds, a
    * Realm or DynamicRealm in 14 and 15, the MessageDispatcher in 18 and a Context in 19.
    */
   public final Object result;
   /**
    * Receiver of the outcome, usually a callback or holder whose field leads to the screen to
    * update. In case 18 it is the message text and in case 19 a CountDownLatch.
    */
   public final Object target;

   /**
    * Argument order is target, result, request; all three are stored unchanged.
    */
   public ResponseTask(Object target, Object result, Object request, int kind) {
      this.kind = kind;
      this.target = target;
      this.result = result;
      this.request = request;
   }

   /**
    * Same fields, taken in the order result, request, target. The boolean only gives this overload
    * its own signature and is not stored.
    */
   public ResponseTask(Object result, Object request, Object target, int kind, boolean reordered) {
      this.kind = kind;
      this.result = result;
      this.request = request;
      this.target = target;
   }

   /**
    * Overload for API error callbacks: the callback becomes target and the error becomes result,
    * matching the failure branches that cast result to ApiError.
    */
   public ResponseTask(Callback callback, BaseRequest request, ApiError error, int kind) {
      this.kind = kind;
      this.target = callback;
      this.request = request;
      this.result = error;
   }

   @Override
   public void run() {
      // Every case ends in break or return, so one branch runs per call, and every kind above 28
      // falls to the default branch.
      switch(this.kind) {
         case 0: {
            // Price lookup failure on the GS details screen. The progress indicator is hidden, the
            // error dialog is shown, then an aggregate booking metric and a detailed
            // GS_ACTIVITY_PRICE_FAILURE event are sent.
            GSActivityScheduleDetails details = ((FlashMessageCallback)this.target).details;
            details.hideProgress();
            ApiError error = (ApiError)this.result;
            GSActivityScheduleDetails.showErrorDialog(details, error);
            GSActivityScheduleDetails.sendBookingAnalyticsWithError(details, ApiResultCode.ACTIVITY_PRICE_ERROR, error.getDescription(), ((BaseRequest)this.request).url);
            // The recorder is built from the failed request. This branch reads scheduleItem
            // without a null check, so it expects an item to be loaded.
            AnalyticsEventRecorder recorder = details.getRequestRecorder((ApiRequest)this.request);
            recorder.putHeadParam(AnalyticsEvent.GS_ACTIVITY_PRICE_FAILURE.getValue(), "eventType");
            recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
            details.putItemDetail(details.scheduleItem, recorder);
            recorder.addErrorParams(error);
            recorder.recordEvent();
            recorder.flushEvents();
            break;
         }
         case 1: {
            BaseRequest baseRequest = (BaseRequest)this.request;
            BookingResponse response = (BookingResponse)this.result;
            // Sets the shared refresh flag that only case 7 clears after a list reload.
            AppState.refreshFlags.needsRefresh = true;
            GSActivityScheduleDetails details = ((ListResultCallback)this.target).details;
            GSScheduleItem previousItem = details.scheduleItem;
            GSSlot slot;
            // The slot belongs to the previously shown item, so it is captured before that item is
            // replaced. A null previous item yields a null slot.
            if (previousItem != null) {
               slot = previousItem.getSlot();
            } else {
               slot = null;
            }

            // The fresh item from the response takes over and receives the saved slot, so the slot
            // survives the reload. response.scheduleItem must be non-null for setSlot to succeed.
            details.scheduleItem = response.scheduleItem;
            details.scheduleItem.setSlot(slot);
            details.globalInfo = response.globalInfo;
            // Hiding progress and redrawing come after scheduleItem and globalInfo are both
            // assigned, so the redraw uses the new data.
            details.hideProgress();
            details.refreshView();
            GSActivityScheduleDetails.sendBookingAnalytics(details, ApiResultCode.ACTIVITY_INFO_SUCCESS, baseRequest.url);
            details.sendDetailAnalytics(baseRequest);
            details.updateLinkedMemberButton();
            break;
         }
         case 2: {
            AppState.refreshFlags.needsRefresh = true;
            // Failure while loading activity info: a flash message built from the error's title
            // and description replaces the dialog used elsewhere.
            GSActivityScheduleDetails details = ((ListResultCallback)this.target).details;
            details.hideProgress();
            ApiError error = (ApiError)this.result;
            GSActivityScheduleDetails.showFlashMessage(details, error.getError(), error.getDescription(), true);
            GSActivityScheduleDetails.sendBookingAnalyticsWithError(details, ApiResultCode.ACTIVITY_INFO_ERROR, error.getDescription(), ((BaseRequest)this.request).url);
            AnalyticsEventRecorder recorder = details.getRequestRecorder((ApiRequest)this.request);
            recorder.putHeadParam(AnalyticsEvent.GS_SINGLE_ACTIVITY_FAILURE.getValue(), "eventType");
            recorder.addErrorParams(error);
            // sourceId and item details are attached only when an item with an id exists, so a
            // failure before any item was loaded still records the event.
            if (details.scheduleItem != null && details.scheduleItem.getId() != null) {
               recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
               details.putItemDetail(details.scheduleItem, recorder);
            }

            recorder.recordEvent();
            recorder.flushEvents();
            break;
         }
         case 3: {
            AppState.refreshFlags.needsRefresh = true;
            // Booking request answered. The result carries the booking reference, the raw response
            // body and a success flag that selects the next step below.
            BookingResultCallback callback = (BookingResultCallback)this.target;
            GSScheduleItem item = callback.details.scheduleItem;
            BookingResult bookingResult = (BookingResult)this.result;
            // The item is dereferenced here without a check, so the branch expects a loaded item
            // even though the analytics code below tests for null.
            item.setBookingRef(bookingResult.bookingRef);
            GSActivityScheduleDetails.sendBookingAnalytics(callback.details, ApiResultCode.ACTIVITY_BOOK_SUCCESS, ((BaseRequest)this.request).url);
            AnalyticsEventRecorder recorder = callback.details.getRequestRecorder((ApiRequest)this.request);
            recorder.putHeadParam(AnalyticsEvent.GS_ACTIVITY_BOOKING_SUCCESS.getValue(), "eventType");
            // When no item id is available, the screen's detailId is used as sourceId instead.
            if (callback.details.scheduleItem != null && callback.details.scheduleItem.getId() != null) {
               recorder.putHeadParam(callback.details.scheduleItem.getId(), "sourceId");
               callback.details.putItemDetail(callback.details.scheduleItem, recorder);
            } else {
               recorder.putHeadParam(callback.details.detailId, "sourceId");
            }

            recorder.putDetailParam("activity", "itemType");
            recorder.putDetailParam(bookingResult.responseBody, "bookingResponse");
            // The success flag and the 200 status are fixed values written on this path, not read
            // from the response.
            recorder.putApiRequestParam(true, "success");
            recorder.putApiRequestParam(200, "httpStatus");
            // A true success flag opens the payment flow. A false flag refetches the booking list
            // and sends AFTER_SUCCESSFULL_BOOKING through sendEvent. The analytics event is
            // recorded after either path.
            if (bookingResult.success) {
               callback.details.openPayment();
            } else {
               callback.details.fetchBookingList();
               BaseActivity activity = callback.details;
               activity.sendEvent("AFTER_SUCCESSFULL_BOOKING", activity);
            }

            recorder.recordEvent();
            recorder.flushEvents();
            break;
         }
         case 4: {
            AppState.refreshFlags.needsRefresh = true;
            // Booking failure: dialog, aggregate ACTIVITY_BOOK_ERROR metric and a
            // GS_ACTIVITY_BOOKING_FAILURE event, with sourceId falling back to detailId when there
            // is no item id.
            GSActivityScheduleDetails details = ((BookingResultCallback)this.target).details;
            details.hideProgress();
            ApiError error = (ApiError)this.result;
            GSActivityScheduleDetails.showErrorDialog(details, error);
            GSActivityScheduleDetails.sendBookingAnalyticsWithError(details, ApiResultCode.ACTIVITY_BOOK_ERROR, error.getDescription(), ((BaseRequest)this.request).url);
            AnalyticsEventRecorder recorder = details.getRequestRecorder((ApiRequest)this.request);
            recorder.addErrorParams(error);
            recorder.putHeadParam(AnalyticsEvent.GS_ACTIVITY_BOOKING_FAILURE.getValue(), "eventType");
            if (details.scheduleItem != null && details.scheduleItem.getId() != null) {
               recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
               details.putItemDetail(details.scheduleItem, recorder);
            } else {
               recorder.putHeadParam(details.detailId, "sourceId");
            }

            recorder.recordEvent();
            recorder.flushEvents();
            break;
         }
         case 5: {
            AppState.refreshFlags.needsRefresh = true;
            // Booking list result that carries a refreshed item for the details screen.
            GSActivityScheduleDetails details = ((ScheduleItemResultCallback)this.target).details;
            details.hideProgress();
            GSScheduleItem newItem = (GSScheduleItem)this.result;
            // A null result keeps the current item, but the view is still redrawn and the success
            // metric still sent.
            if (newItem != null) {
               // keep the payment choices made on the previous copy of the item
               if (details.scheduleItem != null && (newItem.showPay || newItem.showBook)) {
                  // Reached only when an old item exists and the new one has showPay or showBook
                  // set. Otherwise newItem keeps the selection flags it arrived with.
                  newItem.setSelectedLoyalty(details.scheduleItem.getSelectedLoyalty());
                  newItem.setSelectedCashLess(details.scheduleItem.getSelectedCashLess());
                  newItem.setEnableCashlessInInterface(details.scheduleItem.isEnableCashlessInInterface());
                  newItem.setEnableLoyaltyInInterface(details.scheduleItem.isEnableLoyaltyInInterface());
               }

               details.scheduleItem = newItem;
            }

            details.refreshView();
            GSActivityScheduleDetails.sendBookingAnalytics(details, ApiResultCode.BOOKING_LIST_SUCCESS, ((BaseRequest)this.request).url);
            break;
         }
         case 6: {
            AppState.refreshFlags.needsRefresh = true;
            // Booking list failure: an error dialog and an aggregate BOOKING_LIST_ERROR metric,
            // with no detailed event recorded.
            GSActivityScheduleDetails details = ((ScheduleItemResultCallback)this.target).details;
            details.hideProgress();
            ApiError error = (ApiError)this.result;
            GSActivityScheduleDetails.showErrorDialog(details, error);
            GSActivityScheduleDetails.sendBookingAnalyticsWithError(details, ApiResultCode.BOOKING_LIST_ERROR, error.getDescription(), ((BaseRequest)this.request).url);
            break;
         }
         case 7: {
            // Schedule list loaded. The result holds the sessions and global info for the list
            // screen.
            GSActivityScheduleList list = ((ScheduleListCallback)this.target).list;
            SessionListRequest sessionList = (SessionListRequest)this.result;
            ArrayList sessions = sessionList.sessions;
            // The sessions list is used as-is and must be non-null, since size() is called on it
            // right after.
            list.scheduleItems = sessions;
            list.globalInfo = sessionList.globalInfo;
            // Search is offered only when at least one session came back.
            if (sessions.size() > 0) {
               list.searchVisible = true;
            } else {
               list.searchVisible = false;
            }

            // The options menu is rebuilt only while scheduleLoaded is false, for example after
            // case 8 cleared it. This branch does not set scheduleLoaded itself.
            if (!list.scheduleLoaded) {
               list.invalidateOptionsMenu();
            }

            // Filtering runs after scheduleItems is replaced, so it works on the new data.
            list.applySearchFilter();
            list.swipeRefresh.setRefreshing(false);
            // A separate result event carries LIST_SUCCESS, plus the module id and scopeId when a
            // module is attached. execute dispatches it.
            app.splash.ApiRequest resultEvent = new app.splash.ApiRequest(ApiResultCode.LIST_SUCCESS);
            if (list.getModule() != null) {
               resultEvent.putParam("mod", list.getModule().getId());
               resultEvent.putStringParam("scopeId", list.getModule().getParam1());
            }

            resultEvent.execute();
            ArrayList items = list.scheduleItems;
            // A null or empty list shows a flash message with no button. layoutType 0 uses the
            // first pair of strings; any other value uses the second pair.
            if (items == null || items.size() == 0) {
               if (list.layoutType == 0) {
                  list.flashMessage.setTitleText(list.getString(R.string.response_task_title_text));
                  list.flashMessage.setSubTitleText(list.getString(R.string.response_task_sub_title_text));
               } else {
                  list.flashMessage.setTitleText(list.getString(R.string.response_task_title_text_2));
                  list.flashMessage.setSubTitleText(list.getString(R.string.response_task_sub_title_text_2));
               }

               list.flashMessage.hideButton();
               list.flashMessage.show();
            }

            list.hideProgress();
            // The flag is cleared here, after a full list load, undoing the flag set by the detail
            // and booking branches.
            AppState.refreshFlags.needsRefresh = false;
            list.updateLinkedBookings();
            // linkedMembersLoaded is set before the call, so linked members load at most once per
            // list instance, and only when the GS theme supports linked member booking.
            if (ThemeStyle.getGsStyle().supportsLinkedMemberBooking() && !list.linkedMembersLoaded) {
               list.linkedMembersLoaded = true;
               list.loadLinkedMembers();
            }

            AnalyticsEventRecorder recorder = list.getRequestRecorder((ApiRequest)this.request);
            recorder.putHeadParam(AnalyticsEvent.GS_CLASS_LIST_SUCCESS.getValue(), "eventType");
            // Only the first session's details go into the event, and a null first entry is
            // skipped.
            if (!list.scheduleItems.isEmpty()) {
               GSScheduleItem firstItem = (GSScheduleItem)list.scheduleItems.get(0);
               if (firstItem != null) {
                  list.putItemDetail(firstItem, recorder);
               }
            }

            // sourceId is recorded as null because the event describes the whole list, not one
            // item.
            recorder.putHeadParam((String)null, "sourceId");
            Analytics.logResult(recorder, "success", true, 200, "httpStatus");
            break;
         }
         case 8: {
            BaseRequest baseRequest = (BaseRequest)this.request;
            // Schedule list failure: the list is emptied, a flash message shows the error, and the
            // list state is reset.
            GSActivityScheduleList list = ((ScheduleListCallback)this.target).list;
            MultiItemAdapter adapter = list.activityAdapter;
            // Clearing the adapter items and refreshing removes the previous rows before the error
            // is shown.
            adapter.items = null;
            adapter.refresh();
            list.swipeRefresh.setRefreshing(false);
            list.searchVisible = false;
            FlashMessage flashMessage = list.flashMessage;
            ApiError error = (ApiError)this.result;
            flashMessage.setTitleText(error.getError());
            list.flashMessage.setSubTitleText(error.getDescription());
            // A retry button is added for every error code except 1005. Its listener is a
            // CallbackDispatcher built with 9 and this task.
            if (error.getCode() != 1005) {
               list.flashMessage.setReTryButtonText(list.getString(R.string.response_task_re_try_button_text));
               list.flashMessage.setOnButtonClickListener(new CallbackDispatcher(9, this));
            }

            list.flashMessage.show();
            // Clearing scheduleLoaded makes the next successful load in case 7 rebuild the options
            // menu. searchQuery is dropped as well.
            list.scheduleLoaded = false;
            list.searchQuery = null;
            list.invalidateOptionsMenu();
            list.hideProgress();
            // The error event carries the description, the request URL and, when a module is
            // attached, scopeId and module id.
            app.splash.ApiRequest resultEvent = new app.splash.ApiRequest(ApiResultCode.LIST_ERROR);
            Module module = list.getModule();
            resultEvent.putStringParam("err", error.getDescription());
            resultEvent.putStringParam("rURL", baseRequest.url);
            if (module != null) {
               resultEvent.putStringParam("scopeId", list.getModule().getParam1());
               resultEvent.putParam("mod", list.getModule().getId());
            }

            resultEvent.execute();
            AnalyticsEventRecorder recorder = list.getRequestRecorder((ApiRequest)this.request);
            recorder.addErrorParams(error);
            recorder.putHeadParam(AnalyticsEvent.GS_CLASS_LIST_FAILURE.getValue(), "eventType");
            recorder.putHeadParam((String)null, "sourceId");
            recorder.recordEvent();
            recorder.flushEvents();
            break;
         }
         case 9: {
            // Profile request failure on a booking screen reached through a CallbackAdapter. The
            // screen is marked expired and MF_PROFILE_FAILURE is logged with the request flagged
            // unsuccessful.
            ScheduleBookingBase screen = (ScheduleBookingBase)((CallbackAdapter)this.target).target;
            screen.markExpired();
            AnalyticsEventRecorder recorder = screen.createRecorder();
            recorder.addErrorParams((ApiError)this.result);
            Analytics.logEvent(AnalyticsEvent.MF_PROFILE_FAILURE, recorder, "eventType", "sourceId", (String)null);
            Analytics.logRequest(recorder, (ServerlessRequest)this.request, false);
            break;
         }
         case 10: {
            // Credits profile loaded on the top-up screen. The balance is shown, then the top-ups
            // list is requested.
            GSTopUpCreditsActivity activity = (GSTopUpCreditsActivity)((ResultDispatcher)this.target).target;
            activity.creditsData = (CreditsModel)this.result;
            View creditsView = (ViewGroup)activity.findViewById(R.id.credits_view);
            // A null credits model hides the whole credits panel. Otherwise the panel is shown
            // with the formatted balance.
            if (activity.creditsData == null) {
               creditsView.setVisibility(View.GONE);
            } else {
               TextView balanceView = (TextView)activity.findViewById(R.id.balance_view);

               // The try covers null fields along creditsData.profile. On a NullPointerException
               // the balance falls back to a formatted zero.
               try {
                  creditsView.setVisibility(View.VISIBLE);
                  balanceView.setText(activity.creditsData.profile.getTotalCashLessToDisplay());
               } catch (NullPointerException e) {
                  // no balance available: show a zero amount in pounds
                  NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
                  // Only the currency comes from the UK locale; the formatter itself uses the
                  // device's default locale, so symbol placement and separators follow the device.
                  currencyFormat.setCurrency(Currency.getInstance(Currency.getInstance(Locale.UK).getCurrencyCode()));
                  balanceView.setText(currencyFormat.format(0L));
                  balanceView.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
                  creditsView.setVisibility(View.VISIBLE);
               }
            }

            // Whatever the balance outcome, the top-ups list is requested next, so profile and
            // top-ups load in sequence. The activity's callbackAdapter and 3 are passed to the
            // request.
            CallbackAdapter retryListener = activity.callbackAdapter;
            BookingListRequest topUpsRequest = new BookingListRequest(retryListener, 3);
            topUpsRequest.items = new ArrayList();
            // The URL is the configured GS API base joined with /api/gettopups. authMode 1 and the
            // module's provider id as userKey are set before execute, so getModule must not be
            // null here.
            topUpsRequest.url = StringUtils.join(AppSettings.getInstance().getGsApi(), "/api/gettopups");
            topUpsRequest.authMode = 1;
            topUpsRequest.userKey = activity.getModule().getProviderIdAsString();
            topUpsRequest.execute();
            AnalyticsEventRecorder recorder = activity.getRequestRecorder((ApiRequest)this.request);
            Analytics.logEvent(AnalyticsEvent.GS_USER_PROFILE_SUCCESS, recorder, "eventType", "sourceId", (String)null);
            Analytics.logResult(recorder, "success", true, 200, "httpStatus");
            break;
         }
         case 11: {
            // Credits profile failure: the credits list is emptied, the error is flashed, and both
            // a LIST_ERROR result event and a GS_USER_PROFILE_FAILURE event are sent. The top-ups
            // request is not started.
            GSTopUpCreditsActivity activity = (GSTopUpCreditsActivity)((ResultDispatcher)this.target).target;
            CreditsAdapter adapter = activity.creditsAdapter;
            adapter.items = null;
            adapter.refresh();
            activity.swipeRefresh.setRefreshing(false);
            ApiError error = (ApiError)this.result;
            GSTopUpCreditsActivity.showFlashMessage(activity, error.getError(), error.getDescription());
            app.splash.ApiRequest resultEvent = new app.splash.ApiRequest(ApiResultCode.LIST_ERROR);
            Module module = activity.getModule();
            resultEvent.putStringParam("err", error.getDescription());
            BaseRequest baseRequest = (BaseRequest)this.request;
            resultEvent.putStringParam("rURL", baseRequest.url);
            if (module != null) {
               resultEvent.putStringParam("scopeId", activity.getModule().getParam1());
               resultEvent.putParam("mod", activity.getModule().getId());
            }

            resultEvent.execute();
            AnalyticsEventRecorder recorder = activity.getRequestRecorder((ApiRequest)this.request);
            Analytics.logEvent(AnalyticsEvent.GS_USER_PROFILE_FAILURE, recorder, "eventType", "sourceId", (String)null);
            recorder.addErrorParams(error);
            recorder.recordEvent();
            recorder.flushEvents();
            break;
         }
         case 12: {
            // Top-ups loaded. The result list becomes the adapter's items as-is and the spinners
            // are stopped.
            GSTopUpCreditsActivity activity = (GSTopUpCreditsActivity)((CallbackAdapter)this.target).target;
            CreditsAdapter adapter = activity.creditsAdapter;
            adapter.items = (ArrayList)this.result;
            adapter.refresh();
            activity.swipeRefresh.setRefreshing(false);
            activity.hideProgress();
            AnalyticsEventRecorder recorder = activity.getRequestRecorder((ApiRequest)this.request);
            Analytics.logEvent(AnalyticsEvent.GS_TOPUPS_SUCCESS, recorder, "eventType", "sourceId", (String)null);
            Analytics.logResult(recorder, "success", true, 200, "httpStatus");
            break;
         }
         case 13: {
            // Top-ups failure: same cleanup and reporting as the profile failure, but logged as
            // GS_TOPUPS_FAILURE and with the progress indicator hidden.
            GSTopUpCreditsActivity activity = (GSTopUpCreditsActivity)((CallbackAdapter)this.target).target;
            CreditsAdapter adapter = activity.creditsAdapter;
            adapter.items = null;
            adapter.refresh();
            activity.hideProgress();
            activity.swipeRefresh.setRefreshing(false);
            activity.swipeRefresh.setRefreshing(false);
            ApiError error = (ApiError)this.result;
            GSTopUpCreditsActivity.showFlashMessage(activity, error.getError(), error.getDescription());
            app.splash.ApiRequest resultEvent = new app.splash.ApiRequest(ApiResultCode.LIST_ERROR);
            Module module = activity.getModule();
            resultEvent.putStringParam("err", error.getDescription());
            BaseRequest baseRequest = (BaseRequest)this.request;
            resultEvent.putStringParam("rURL", baseRequest.url);
            if (module != null) {
               resultEvent.putStringParam("scopeId", activity.getModule().getParam1());
               resultEvent.putParam("mod", activity.getModule().getId());
            }

            resultEvent.execute();
            AnalyticsEventRecorder recorder = activity.getRequestRecorder((ApiRequest)this.request);
            Analytics.logEvent(AnalyticsEvent.GS_TOPUPS_FAILURE, recorder, "eventType", "sourceId", (String)null);
            recorder.addErrorParams(error);
            recorder.recordEvent();
            recorder.flushEvents();
            break;
         }
         case 14: {
            // Ends a RealmModel subscription: primaryRef holds the model and request holds the
            // listener to remove.
            MultiRoleHelper subscription = (MultiRoleHelper)this.target;
            RealmModel model = (RealmModel)subscription.primaryRef;
            BaseRealm realm = (Realm)this.result;
            // The listener is removed and the realm closed only while the realm is still open, so
            // a realm that is already closed is not touched again.
            if (!realm.isClosed()) {
               RealmObject.removeChangeListener(model, (ChangeListener)this.request);
               realm.close();
            }

            ((RealmRegistry)((RegistryHolder)subscription.tertiaryRef).registry.get()).unregister(model);
            // The registry entry is dropped even when the realm was already closed, so the model
            // stops being tracked either way. The registry is reached through tertiaryRef, whose
            // registry.get() must still return it.
            break;
         }
         case 15: {
            // Same teardown as case 14, for a DynamicRealmObject held in a DynamicRealm.
            CustomRealmChangeListener subscription = (CustomRealmChangeListener)this.target;
            DynamicRealmObject realmObject = (DynamicRealmObject)subscription.primaryRef;
            BaseRealm realm = (DynamicRealm)this.result;
            if (!realm.isClosed()) {
               RealmObject.removeChangeListener(realmObject, (ChangeListener)this.request);
               realm.close();
            }

            ((RealmRegistry)((RegistryHolder)subscription.tertiaryRef).registry.get()).unregister(realmObject);
            break;
         }
         case 16: {
            // Developer console login failure from the main screen: the progress indicator is
            // hidden, a toast is shown and a DEVELOPER_CONSOLE_LOGIN_FAILURE event is recorded.
            MainActivity activity = (MainActivity)((ActionDispatcher)this.target).target;
            activity.hideProgress();
            Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.response_task_toast), 1);
            // In Android's Toast and Gravity APIs, duration 1 is LENGTH_LONG and gravity 48 is
            // TOP, so the message stays longer and appears at the top.
            toast.setGravity(48, 0, 0);
            toast.show();
            AnalyticsEventRecorder recorder = activity.createRecorder();
            recorder.putHeadParam(AnalyticsEvent.DEVELOPER_CONSOLE_LOGIN_FAILURE.getValue(), "eventType");
            BaseRequest baseRequest = (BaseRequest)this.request;
            recorder.putApiRequestParam(baseRequest.url, "url");
            recorder.putApiRequestParam(baseRequest.endTime, "duration");
            // With method 1 the request body goes under body and params is null. Any other method
            // puts the body under params, so exactly one of the two fields carries it.
            if (baseRequest.method == 1) {
               recorder.putApiRequestParam(baseRequest.body, "body");
               recorder.putApiRequestParam((Object)null, "params");
            } else {
               recorder.putApiRequestParam((Object)null, "body");
               recorder.putApiRequestParam(baseRequest.body, "params");
            }

            recorder.addErrorParams((ApiError)this.result);
            // passwordCorrect and appConsoleEnabled are always recorded as false on this failure
            // path.
            recorder.putDetailParam(false, "passwordCorrect");
            recorder.putDetailParam(false, "appConsoleEnabled");
            recorder.recordEvent();
            recorder.flushEvents();
            return;
         }
         case 17: {
            BaseRequest baseRequest = (BaseRequest)this.request;
            // Same failure reached from the password dialog, whose profileActivity reference can
            // come back null. When it does, the branch returns with no UI change and no analytics.
            BaseActivity activity = (ProfileActivity)((PasswordDialogFragment)((ResultDispatcher)this.target).target).profileActivity.get();
            if (activity == null) {
               return;
            }

            activity.hideProgress();
            Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.response_task_toast), 1);
            toast.setGravity(48, 0, 0);
            toast.show();
            AnalyticsEventRecorder recorder = activity.createRecorder();
            recorder.putHeadParam(AnalyticsEvent.DEVELOPER_CONSOLE_LOGIN_FAILURE.getValue(), "eventType");
            recorder.putApiRequestParam(baseRequest.url, "url");
            recorder.putApiRequestParam(baseRequest.endTime, "duration");
            if (baseRequest.method == 1) {
               recorder.putApiRequestParam(baseRequest.body, "body");
               recorder.putApiRequestParam((Object)null, "params");
            } else {
               recorder.putApiRequestParam((Object)null, "body");
               recorder.putApiRequestParam(baseRequest.body, "params");
            }

            recorder.addErrorParams((ApiError)this.result);
            recorder.putDetailParam(false, "passwordCorrect");
            recorder.putDetailParam(false, "appConsoleEnabled");
            recorder.recordEvent();
            recorder.flushEvents();
            return;
         }
         case 18: {
            // Routes a message to a namespace handler: result is the dispatcher, request the
            // namespace name and target the message text.
            MessageDispatcher dispatcher = (MessageDispatcher)this.result;
            Namespace namespace;
            synchronized(dispatcher.handlers) {
               namespace = (Namespace)dispatcher.handlers.get((String)this.request);
            }

            // The lookup runs under the handlers map's lock, while handleMessage is called after
            // the block ends, so the handler runs without holding that lock.
            if (namespace != null) {
               String message = (String)this.target;
               ((NamespaceHandler)namespace).handleMessage(message);
            } else {
               // A namespace with no registered handler gets only a debug log line, and the
               // message is dropped.
               Object[] args = {(String)this.request};
               MessageDispatcher.logger.debug("Discarded message for unknown namespace '%s'", args);
            }
            return;
         }
         case 19: {
            // Acknowledges a received message: request is the MessageEvent, result a Context and
            // target a CountDownLatch.
            MessageEvent event = (MessageEvent)this.request;
            Intent intent = event.intent;
            // The id comes from google.message_id, falling back to message_id when that extra is
            // absent.
            String messageId = intent.getStringExtra("google.message_id");
            if (messageId == null) {
               messageId = intent.getStringExtra("message_id");
            }

            Task task;
            // Without an id nothing is sent, and an already completed task with a null result is
            // used so the completion step below still runs.
            if (TextUtils.isEmpty(messageId)) {
               task = Tasks.forResult((Object)null);
            } else {
               Bundle bundle = new Bundle();
               Intent messageIntent = event.intent;
               // The id lookup is repeated for the bundle with the same fallback, so the bundle
               // carries the same value as messageId.
               String bundleMessageId = messageIntent.getStringExtra("google.message_id");
               if (bundleMessageId == null) {
                  bundleMessageId = messageIntent.getStringExtra("message_id");
               }

               bundle.putString("google.message_id", bundleMessageId);
               Intent productIntent = event.intent;
               Integer productId;
               // product id is added only when the intent has that extra. The 0 default of
               // getIntExtra applies only if the extra cannot be read as an int.
               if (productIntent.hasExtra("google.product_id")) {
                  productId = productIntent.getIntExtra("google.product_id", 0);
               } else {
                  productId = null;
               }

               if (productId != null) {
                  bundle.putInt("google.product_id", productId);
               }

               Context context = (Context)this.result;
               bundle.putBoolean("supports_message_handled", true);
               MessageClient client = MessageClient.getInstance(context);
               int requestId;
               synchronized(client) {
                  // The counter is read and advanced under the client's lock, so concurrent
                  // acknowledgements get distinct request ids, for example 7 and then 8.
                  requestId = client.requestCounter++;
               }

               // The request is built from the new id, 2, the bundle and 0, and the task returned
               // by enqueue is what completes the latch step.
               task = client.enqueue(new MessageRequest(requestId, 2, bundle, 0));
            }

            CountDownLatch latch = (CountDownLatch)this.target;
            // The task's completion is delivered on the main thread to a CallbackDispatcher built
            // with 22 and the latch.
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new CallbackDispatcher(22, latch));
            return;
         }
         case 20: {
            // Legend activity list loaded, holding the sites for the filter and the activity
            // items.
            ActivityConceptsRequest conceptsRequest = (ActivityConceptsRequest)this.result;
            AppState.refreshFlags.needsRefresh = true;
            LegendActivityListActivity activity = (LegendActivityListActivity)((ActivityHolder)this.target).target;
            // On a reload, each new site whose id equals an old site's id inherits that site's
            // canShow, while sites new to this response keep their own. The scan is nested, so 5
            // old and 8 new sites cost 40 id comparisons, and old site ids must be non-null.
            if (activity.filterOptions != null) {
               // carry the visibility chosen for each site over to the new list
               Iterator oldSites = activity.filterOptions.iterator();

               while(oldSites.hasNext()) {
                  Site oldSite = (Site)oldSites.next();
                  Iterator newSites = conceptsRequest.sites.iterator();

                  while(newSites.hasNext()) {
                     Site newSite = (Site)newSites.next();
                     if (oldSite.getId().equals(newSite.getId())) {
                        newSite.canShow = oldSite.canShow;
                     }
                  }
               }
            }

            activity.filterOptions = conceptsRequest.sites;
            activity.scheduleItems = conceptsRequest.items;

            // A NullPointerException from filtering or from views not yet set up is printed and
            // swallowed, so the analytics below still run.
            try {
               LegendActivityListActivity.applyFilters(activity);
               activity.swipeRefresh.setRefreshing(false);
               activity.tabLayout.setVisibility(View.VISIBLE);
               activity.invalidateOptionsMenu();
            } catch (NullPointerException e) {
               e.printStackTrace();
            }

            AnalyticsEventRecorder recorder = activity.createAuthEvent((LegendRequest)this.request);
            Analytics.logEvent(AnalyticsEvent.LEGEND_ACTIVITY_LIST_SUCCESS, recorder, "eventType", "sourceId", (String)null);
            Analytics.logResult(recorder, "success", true, 200, "httpStatus");
            break;
         }
         case 21: {
            ApiError error = (ApiError)this.result;
            // Legend list failure: the refresh spinner stops, the site filter is reset, and a
            // flash message with a retry button is shown.
            LegendActivityListActivity activity = (LegendActivityListActivity)((ActivityHolder)this.target).target;
            activity.swipeRefresh.setRefreshing(false);
            SiteSpinnerAdapter filter = activity.filter;
            // The filter is rebuilt from a fresh empty sites list, so after addAll it holds only
            // the show-all entry.
            if (filter != null) {
               ArrayList sites = new ArrayList();
               filter.items = new ArrayList();
               filter.items.add(filter.getShowAllSite());
               filter.items.addAll(sites);
               filter.notifyDataSetChanged();
            }

            activity.flashMessage.setTitleText(error.getError());
            // The subtitle is set only for a non-null description; otherwise any earlier subtitle
            // text stays.
            if (error.getDescription() != null) {
               activity.flashMessage.setSubTitleText(error.getDescription());
            }

            activity.flashMessage.setReTryButtonText(activity.getString(R.string.response_task_re_try_button_text));
            // The retry button is always offered here, wired to a ResultDispatcher built with 24
            // and the activity.
            activity.flashMessage.setOnButtonClickListener(new ResultDispatcher(24, activity));
            activity.flashMessage.show();
            AnalyticsEventRecorder recorder = activity.createAuthEvent((LegendRequest)this.request);
            recorder.addErrorParams(error);
            recorder.putHeadParam(AnalyticsEvent.LEGEND_ACTIVITY_LIST_FAILURE.getValue(), "eventType");
            recorder.putHeadParam((String)null, "sourceId");
            recorder.recordEvent();
            recorder.flushEvents();
            break;
         }
         case 22: {
            BaseRequest baseRequest = (BaseRequest)this.request;
            // Order confirmation failure on the Legend details screen.
            LegendActivityScheduleDetails details = ((ScheduleDetailsCallback)this.target).details;
            details.hideProgress();
            ApiError error = (ApiError)this.result;
            // Error code 1013 restarts loading only when no user is logged in. The error dialog is
            // shown in both cases.
            if (error.getCode() == 1013 && !details.isLoggedIn()) {
               details.restartLoad();
            }

            details.showErrorDialog(error);
            AnalyticsEventRecorder recorder = details.createAuthEvent((LegendRequest)this.request);
            recorder.putHeadParam(AnalyticsEvent.LEGEND_ORDER_CONFIRM_FAILURE.getValue(), "eventType");
            recorder.putHeadParam(details.bookingData.identifier, "sourceId");
            // cartItemsCount is the size of bookingData.orderItems, so bookingData and its order
            // list must be present on this path.
            recorder.putHeadParam(details.bookingData.orderItems.size(), "cartItemsCount");
            if (details.item != null && details.item.getId() != null) {
               LegendBaseActivity.trackItemDetails(details.item, baseRequest, recorder);
            }

            recorder.addErrorParams(error);
            recorder.recordEvent();
            recorder.flushEvents();
            break;
         }
         case 23: {
            BaseRequest baseRequest = (BaseRequest)this.request;
            // Add-to-waitlist failure: same restart rule and dialog as case 22, logged as
            // LEGEND_ADD_TO_WAITLIST_FAILURE.
            LegendActivityScheduleDetails details = ((ScheduleDetailsPageCallback)this.target).details;
            details.hideProgress();
            ApiError error = (ApiError)this.result;
            if (error.getCode() == 1013 && !details.isLoggedIn()) {
               details.restartLoad();
            }

            details.showErrorDialog(error);
            AnalyticsEventRecorder recorder = details.createAuthEvent((LegendRequest)this.request);
            recorder.putHeadParam(AnalyticsEvent.LEGEND_ADD_TO_WAITLIST_FAILURE.getValue(), "eventType");
            if (details.item != null && details.item.getId() != null) {
               recorder.putHeadParam(details.item.getId(), "sourceId");
               LegendBaseActivity.trackItemDetails(details.item, baseRequest, recorder);
            }

            recorder.addErrorParams(error);
            recorder.recordEvent();
            recorder.flushEvents();
            break;
         }
         case 24: {
            BaseRequest baseRequest = (BaseRequest)this.request;
            ApiError error = (ApiError)this.result;
            LegendActivityScheduleDetails details = ((ScheduleDetailsDialogCallback)this.target).details;
            // Order cancel failure. When the screen is finishing or destroyed, the branch returns
            // without touching the UI or recording analytics.
            if (!details.isFinishing() && !details.isDestroyed()) {
               details.hideProgress();
               if (error.getCode() == 1013 && !details.isLoggedIn()) {
                  details.restartLoad();
               }

               details.showErrorDialog(error);
               AnalyticsEventRecorder recorder = details.createAuthEvent((LegendRequest)this.request);
               recorder.putHeadParam(AnalyticsEvent.LEGEND_ORDER_CANCEL_FAILURE.getValue(), "eventType");
               if (details.item != null && details.item.getId() != null) {
                  // The reservation id is recorded as bookingId, together with sourceId, only when
                  // the item has an id.
                  recorder.putHeadParam(details.item.getReservationId(), "bookingId");
                  recorder.putHeadParam(details.item.getId(), "sourceId");
                  LegendBaseActivity.trackItemDetails(details.item, baseRequest, recorder);
               }

               recorder.addErrorParams(error);
               recorder.recordEvent();
               recorder.flushEvents();
               break;
            }

            return;
         }
         case 25: {
            BaseRequest baseRequest = (BaseRequest)this.request;
            // Remove-from-waitlist failure. sourceId falls back to detailArticleId when the item
            // or its id is missing.
            LegendActivityScheduleDetails details = ((ScheduleDetailsCallback)this.target).details;
            details.hideProgress();
            ApiError error = (ApiError)this.result;
            if (error.getCode() == 1013 && !details.isLoggedIn()) {
               details.restartLoad();
            }

            details.showErrorDialog(error);
            AnalyticsEventRecorder recorder = details.createAuthEvent((LegendRequest)this.request);
            recorder.putHeadParam(AnalyticsEvent.LEGEND_REMOVE_FROM_WAITLIST_FAILURE.getValue(), "eventType");
            if (details.item != null && details.item.getId() != null) {
               recorder.putHeadParam(details.item.getId(), "sourceId");
               LegendBaseActivity.trackItemDetails(details.item, baseRequest, recorder);
            } else {
               recorder.putHeadParam(details.detailArticleId, "sourceId");
            }

            // bookingId is added whenever an item exists, even one without an id.
            if (details.item != null) {
               recorder.putHeadParam(details.item.getReservationId(), "bookingId");
            }
            recorder.addErrorParams(error);
            recorder.recordEvent();
            recorder.flushEvents();
            break;
         }
         case 26: {
            BaseRequest baseRequest = (BaseRequest)this.request;
            LegendActivityScheduleDetails details = ((ScheduleDetailsPageCallback)this.target).details;
            ApiError error = (ApiError)this.result;
            // Error code 1008 closes the screen at once: no progress hide, no dialog and no
            // analytics.
            if (1008 == error.getCode()) {
               details.finish();
               break;
            }

            details.hideProgress();
            if (error.getCode() == 1013 && !details.isLoggedIn()) {
               details.restartLoad();
            }

            details.showErrorDialog(error);
            AnalyticsEventRecorder recorder = details.createAuthEvent((LegendRequest)this.request);
            recorder.addErrorParams(error);
            recorder.putHeadParam(AnalyticsEvent.LEGEND_GET_RESERVATION_DETAILS_FAILURE.getValue(), "eventType");
            if (details.item != null && details.item.getId() != null) {
               recorder.putHeadParam(details.item.getId(), "sourceId");
               LegendBaseActivity.trackItemDetails(details.item, baseRequest, recorder);
            } else {
               recorder.putHeadParam(details.detailArticleId, "sourceId");
            }

            // Every other failure of the reservation details request sets isNewBookingFlow to
            // true.
            details.isNewBookingFlow = true;
            recorder.recordEvent();
            recorder.flushEvents();
            break;
         }
         case 27: {
            BaseRequest baseRequest = (BaseRequest)this.request;
            // Cancellation message loaded. The work is skipped when the screen is finishing or
            // destroyed.
            LegendActivityScheduleDetails details = ((ScheduleDetailsDialogCallback)this.target).details;
            if (!details.isFinishing() && !details.isDestroyed()) {
               // item is dereferenced before the null check below, so this step needs a loaded
               // item.
               details.item.setCancelMessage(((ReservationRequest)this.result).cancelMessage);
               int defaultCode = LegendActivityScheduleDetails.DEFAULT_CODE;
               // The cancel dialog is shown after the message is stored on the item, so the dialog
               // can read the new text.
               details.showCancelDialog();
               details.hideProgress();
               AnalyticsEventRecorder recorder = details.createAuthEvent((LegendRequest)this.request);
               recorder.putHeadParam(AnalyticsEvent.LEGEND_CANCELLATION_USER_MESSAGE_SUCCESS.getValue(), "eventType");
               if (details.item != null && details.item.getId() != null) {
                  recorder.putHeadParam(details.item.getId(), "sourceId");
                  LegendBaseActivity.trackItemDetails(details.item, baseRequest, recorder);
               } else {
                  recorder.putHeadParam(details.detailArticleId, "sourceId");
               }

               // Success analytics also carry the request duration and URL before the result is
               // logged.
               recorder.putApiRequestParam(baseRequest.endTime, "duration");
               recorder.putApiRequestParam(baseRequest.url, "url");
               Analytics.logResult(recorder, "success", true, 200, "httpStatus");
            }
            break;
         }
         case 28: {
            BaseRequest baseRequest = (BaseRequest)this.request;
            ApiError error = (ApiError)this.result;
            // Cancellation message failure: same lifecycle guard, restart rule and dialog as the
            // other Legend failures, logged as LEGEND_CANCELLATION_USER_MESSAGE_FAILURE.
            LegendActivityScheduleDetails details = ((ScheduleDetailsDialogCallback)this.target).details;
            if (!details.isFinishing() && !details.isDestroyed()) {
               details.hideProgress();
               if (error.getCode() == 1013 && !details.isLoggedIn()) {
                  details.restartLoad();
               }

               details.showErrorDialog(error);
               AnalyticsEventRecorder recorder = details.createAuthEvent((LegendRequest)this.request);
               recorder.addErrorParams(error);
               recorder.putHeadParam(AnalyticsEvent.LEGEND_CANCELLATION_USER_MESSAGE_FAILURE.getValue(), "eventType");
               if (details.item != null && details.item.getId() != null) {
                  recorder.putHeadParam(details.item.getId(), "sourceId");
                  LegendBaseActivity.trackItemDetails(details.item, baseRequest, recorder);
               } else {
                  recorder.putHeadParam(details.detailArticleId, "sourceId");
               }

               recorder.recordEvent();
               recorder.flushEvents();
            }
            break;
         }
         default: {
            // Profile failure on a Legend details flow callback. A flash message may be shown, and
            // MF_PROFILE_FAILURE is always logged.
            LegendActivityScheduleDetails details = ((ScheduleDetailsFlowCallback)this.target).details;
            details.hideProgress();
            ApiError error = (ApiError)this.result;
            // The flash message appears only when the code is not 1013, a current user exists and
            // that user's city is null. Code 1013 with a user skips it, as does a missing user;
            // code 500 with a city-less user shows it.
            if (error.getCode() != 1013 || details.getCurrentUser2() == null) {
               UserAccount user = details.getCurrentUser2();
               if (user != null && user.getCity() == null) {
                  details.flashMessage.setTitleText(error.getError());
                  // The button is hidden first. For any code except 1008, retry text, a
                  // ResultDispatcher built with 25 and this task, and autoHide false are then set.
                  details.flashMessage.hideButton();
                  if (error.getCode() != 1008) {
                     details.flashMessage.setReTryButtonText(details.getString(R.string.response_task_re_try_button_text));
                     FlashMessage flashMessage = details.flashMessage;
                     flashMessage.autoHide = false;
                     flashMessage.setOnButtonClickListener(new ResultDispatcher(25, this));
                  }

                  details.flashMessage.show();
               }
            }

            // Analytics are recorded whether or not the flash message was shown, with the request
            // flagged unsuccessful.
            AnalyticsEventRecorder recorder = details.createRecorder();
            recorder.addErrorParams(error);
            Analytics.logEvent(AnalyticsEvent.MF_PROFILE_FAILURE, recorder, "eventType", "sourceId", (String)null);
            Analytics.logRequest(recorder, (ServerlessRequest)this.request, false);
         }
      }

   }
}
