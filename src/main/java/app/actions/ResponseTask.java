/*
 * Carries one deferred response-handling step as a Runnable: `kind` chooses a branch of run(), and
 * the three untyped slots hold the objects that branch casts and uses. Most branches take a
 * callback or dispatcher from `host` to reach a screen, a response or ApiError from `first`, and
 * the request from `second`. Success branches store response data on the screen, refresh its
 * views, then send a ResultReport and/or analytics. Failure branches show an alert or flash
 * message, sometimes clear stored credentials, and record error analytics. Kinds 0, 26, 27 and 28
 * raise the shared AppState.refreshFlags.dirty flag. Kinds 6, 7 and 8 all read or write
 * GSLoginActivity.session2 in turn.
 */
package app.actions;

import app.account.ApiUser;
import app.account.LoginProvider;
import app.account.UserAccount;
import app.account.request.AccountRequest;
import app.analytics.Analytics;
import app.api.base.CallbackAdapter;
import app.api.base.ServerlessRequest;
import app.api.request.BookingResponse;
import app.api.request.ActivityListResponse;
import app.api.request.AvailabilityRequest;
import app.api.request.PriceRequest;
import app.api3.ApiError;
import app.api3.ApiRequest;
import app.booking.BookingFragment;
import app.booking2.BookingResultCallback;
import app.booking2.FlashMessageCallback;
import app.booking2.ListResultCallback;
import app.api3.BaseRequest;
import app.booking3.BookingRequest;
import app.booking3.BookingStatus;
import app.booking3.TokenRequest;
import app.channel.NamespaceListener;
import app.dialog.DialogClickHandler;
import app.dispatch.CallbackDispatcher;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import app.media.ResultDispatcher;
import app.messaging.MessageHub;
import app.messaging.MessageListener;
import app.messaging.MessagingApi;
import app.parcel.ParcelUtils;
import app.schedule.ActivitySlotStatusProvider;
import app.schedule.ScheduleData;
import app.schedule.ScheduleHelper;
import app.schedule.ScheduleListAdapter;
import app.schedule.SlotAvailability;
import app.club.AppSettings;
import app.club.Club;
import app.splash.DeferredLoadTaskC;
import app.splash.ResultReport;
import app.splash.SplashLoadTask;
import app.splash.SplashRequestCallback;
import state.AppState;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.BookingSchedule;
import com.albelix.gsActivity.entity.NamedEntity;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;
import com.albelix.myfitapplib.R;
import com.albelix.splash.SplashActivity;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.ApiResultCode;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DispatchingCallback;
import com.albelix.utils.FlashMessage;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseTask implements Runnable {

    /**
     * Selects the branch in run(). Kinds 0 to 28 each have their own case. Any other value,
     * negatives included, falls to the default branch, which treats the task as a price result.
     */
    public final int kind;
    /**
     * The slots are untyped, so nothing is checked when the task is built. A slot whose object
     * does not match the casts of the chosen kind fails with ClassCastException only when run()
     * executes. For kind 25 the roles shift: `first` holds the hub, `second` the namespace and
     * `host` the message text.
     */
    public final Object host, first, second;

    // kind 25: hands a message to the listener registered for its namespace
    public ResponseTask(MessageHub hub, String namespace, String message) {
        // Fixing the kind here keeps this constructor from being used for any branch other than
        // namespace delivery.
        this.kind = 25;
        this.first = hub;
        this.second = namespace;
        // The message goes into `host`, and case 25 reads it back from there as a String. Swapping
        // it with `first` or `second` would break that cast.
        this.host = message;
    }

    // 26
    private void onBookingSuccess() {
        // Expects `host` to be a ListResultCallback whose details screen shows the booked item.
        // `first` must be the BookingRequest carrying bookingRef, response, paymentRequired and
        // bookingStatus. `second` must be the ApiRequest whose url is reported.
        ListResultCallback cb = (ListResultCallback) this.host;
        GSActivityScheduleDetails det = cb.details;
        // The progress indicator is hidden before any alert or payment screen is opened, so it is
        // not left showing behind them.
        det.hideProgress();
        BookingRequest request = (BookingRequest) this.first;
        ApiRequest apiRequest = (ApiRequest) this.second;

        // The returned booking reference is stored on the displayed schedule item before analytics
        // and navigation read that item.
        det.scheduleItem.setBookingRef(request.bookingRef);
        // Raises the shared refresh flag, as kinds 0, 27 and 28 also do, so screens that check it
        // know booking data changed.
        AppState.refreshFlags.dirty = true;
        GSActivityScheduleDetails.sendBookingAnalytics(det, ApiResultCode.BOOK_SUCCESS, apiRequest.url);
        // The listener wraps this task and is passed only to the plain success alert. The
        // waiting-list alert gets a null listener.
        DialogClickHandler positiveListener = new DialogClickHandler(1, this);

        BaseRequest baseRequest = apiRequest;
        AnalyticsEventRecorder eventRecorder = det.buildRequestParams(baseRequest);
        // A detailType of 333 selects the activity success event and the "activity" item type. Any
        // other value selects the class variants.
        AnalyticsEvent event = det.detailType == 333
                ? AnalyticsEvent.GS_ACTIVITY_BOOKING_SUCCESS
                : AnalyticsEvent.GS_CLASS_BOOKING_SUCCESS;
        eventRecorder.putHeadParam(event.getValue(), "eventType");
        eventRecorder.putDetailParam(det.detailType == 333 ? "activity" : "class", "itemType");
        GSScheduleItem item = det.scheduleItem;
        // Without an item or item id, the screen's detailId becomes the sourceId and putItemDetail
        // is skipped, since it would need the item.
        if (item == null || item.getId() == null) {
            eventRecorder.putHeadParam(det.detailId, "sourceId");
        } else {
            eventRecorder.putHeadParam(det.scheduleItem.getId(), "sourceId");
            det.putItemDetail(det.scheduleItem, eventRecorder);
        }

        eventRecorder.putDetailParam(request.response, "bookingResponse");
        eventRecorder.putApiRequestParam(true, "success");
        eventRecorder.putApiRequestParam(HttpURLConnection.HTTP_OK, "httpStatus");

        SharedPreferences sharedPref = ThemeStyle.getGsStyle().getPreferences();
        // Add-on details are collected only when this style preference is set. A missing key reads
        // as false.
        if (sharedPref.getBoolean("SUPPORT_PARTY_BOOKING_CAPABILITY", false)) {
            try {
                JSONArray addOnOptionsArray = new JSONArray();
                // Only options with a selected count above zero are written. For example, three
                // options with counts 0, 2 and 1 produce a two-element array. When every count is
                // zero the array stays empty and no partyBookingAddons param is added.
                for (int i = 0; i < det.scheduleItem.getAddonOptions().size(); i++) {
                    AddOnOption option = (AddOnOption) det.scheduleItem.getAddonOptions().get(i);
                    if (option.getSelectedCount() > 0) {
                        JSONObject optionObj = new JSONObject();
                        optionObj.put("id", option.getId());
                        optionObj.put("name", option.getName());
                        optionObj.put("cost", option.getCost());
                        optionObj.put("count", option.getSelectedCount());
                        addOnOptionsArray.put(optionObj);
                    }
                }
                if (addOnOptionsArray.length() > 0) {
                    eventRecorder.putDetailParam(addOnOptionsArray, "partyBookingAddons");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The event is recorded before it is flushed. Reversing the two calls would flush without
        // this event.
        eventRecorder.recordEvent();
        eventRecorder.flushEvents();

        // When payment is required, the payment screen opens and the list refresh and alert are
        // skipped. Otherwise the booking list is fetched, then the alert is chosen by
        // bookingStatus: a waiting-list booking gets the waiting-list texts, and every other
        // status gets the success texts.
        if (request.paymentRequired) {
            det.openPayment();
        } else {
            det.fetchBookingList();
            if (request.bookingStatus == BookingStatus.BookedOnWaitingList) {
                det.showAlert(det.getString(R.string.waiting_list_title), det.getString(R.string.waiting_list_message), null);
            } else {
                det.showAlert(det.getString(R.string.booking_success), det.getString(R.string.booking_success_message), positiveListener);
            }
        }
    }

    // 27
    private void onBookingFailure() {
        // Expects `host` to be a ListResultCallback, `first` the ApiError and `second` the failed
        // ApiRequest.
        ListResultCallback cb = (ListResultCallback) this.host;
        ApiRequest apiRequest = (ApiRequest) this.second;
        GSActivityScheduleDetails det = cb.details;
        ApiError error = (ApiError) this.first;

        // The dialog is shown outside the try block, so it appears even when a later call throws.
        GSActivityScheduleDetails.showErrorDialog(det, error);
        // A NullPointerException from any of these three calls is swallowed, and the calls after
        // it in the block are skipped. The refresh flag and the analytics below still run.
        try {
            det.hideProgress();
            det.fetchBookingList();
            GSActivityScheduleDetails.sendBookingAnalyticsWithError(det, ApiResultCode.BOOK_ERROR, error.getDescription(), apiRequest.url);
        } catch (NullPointerException ignored) { }

        AppState.refreshFlags.dirty = true;
        AnalyticsEventRecorder eventRecorder = det.buildRequestParams(apiRequest);
        eventRecorder.addErrorParams(error);
        // Unlike the success path, the event type here does not depend on detailType.
        eventRecorder.putHeadParam(AnalyticsEvent.GS_CLASS_BOOKING_FAILURE.getValue(), "eventType");
        GSScheduleItem item = det.scheduleItem;
        // Uses the same sourceId fallback as onBookingSuccess: detailId when there is no item or
        // item id.
        if (item == null || item.getId() == null) {
            eventRecorder.putHeadParam(det.detailId, "sourceId");
        } else {
            eventRecorder.putHeadParam(det.scheduleItem.getId(), "sourceId");
            det.putItemDetail(det.scheduleItem, eventRecorder);
        }

        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
    }

    // 28
    private void onCancelFailure() {
        // The refresh flag is raised before any screen work, so it is set even if a later call
        // throws.
        AppState.refreshFlags.dirty = true;

        // Expects `host` to be a BookingResultCallback, `first` the ApiError and `second` the
        // cancel ApiRequest.
        BookingResultCallback resultCallback = (BookingResultCallback) this.host;
        GSActivityScheduleDetails details = resultCallback.details;
        details.hideProgress();
        ApiError error = (ApiError) this.first;

        GSActivityScheduleDetails.showErrorDialog(details, error);
        // The booking state is re-read after the error dialog, so the screen reflects whatever the
        // server still holds.
        details.refreshBookingState();

        GSActivityScheduleDetails.sendBookingAnalyticsWithError(details, ApiResultCode.CANCEL_ERROR, error.getDescription(), ((ApiRequest) this.second).url);

        AnalyticsEventRecorder eventRecorder = details.buildRequestParams((ApiRequest) this.second);
        eventRecorder.putHeadParam(AnalyticsEvent.GS_CANCEL_FAILURE.getValue(), "eventType");
        // Unlike the booking paths, there is no null check here. A null scheduleItem throws
        // NullPointerException at this point.
        eventRecorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
        details.putItemDetail(details.scheduleItem, eventRecorder);
        eventRecorder.addErrorParams(error);

        eventRecorder.recordEvent();
        eventRecorder.flushEvents();
    }

    @Override
    public final void run() {
        // Each case casts the three slots to the types that kind expects. The breaks keep cases
        // from falling into one another.
        switch (this.kind) {
            case 0: {
                AppState.refreshFlags.dirty = true;
                // Expects `host` to be a ResultDispatcher whose target is the
                // ActivityListFragment, `first` the ActivityListResponse and `second` the
                // ApiRequest.
                ActivityListFragment fragment = (ActivityListFragment) ((ResultDispatcher) this.host).target;
                ActivityListResponse response = (ActivityListResponse) this.first;
                fragment.groupingOptions = response.groupingOptions;
                fragment.allItems = response.allItems;
                fragment.globalInfo = response.globalInfo;
                // In expand-all mode, every grouping option and entry is marked visible before
                // regrouping, so regroup sees them all expanded.
                if (fragment.isExpandAll()) {
                    for (final NamedEntity cat : response.groupingOptions) {
                        cat.visible = true;
                    }
                    for (final NamedEntity item : response.entries) {
                        item.visible = true;
                    }
                }
                // A NullPointerException in these view updates is printed and skipped. The
                // remaining view steps in the block do not run, but the analytics below still do.
                try {
                    ActivityListFragment.regroup(fragment);
                    fragment.refreshLayout.setRefreshing(false);
                    fragment.isLoading = false;
                    fragment.tabLayout.setVisibility(View.VISIBLE);
                    // The options menu is rebuilt only when hideEmpty is false.
                    if (!fragment.hideEmpty) {
                        fragment.getFragmentActivity().invalidateOptionsMenu();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                AnalyticsEventRecorder eventRecorder = fragment.buildRequestParams((ApiRequest) this.second);
                Analytics.track(AnalyticsEvent.GS_ACTIVITY_LIST_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                Analytics.trackFields(eventRecorder, "success", true, HttpURLConnection.HTTP_OK, "httpStatus");
                fragment.updateBookingButton();
                // linkedPromptShown makes the linked-member prompt appear at most once per
                // fragment, and only when the style supports linked booking.
                if (ThemeStyle.getGsStyle().supportsLinkedMemberBooking() && (!fragment.linkedPromptShown)) {
                    fragment.linkedPromptShown = true;
                    fragment.showLinkedMembers();
                }
                break;
            }
            case 1: {
                Log.d("ActivityListView", "ActivityListViewFragment 4");
                // Expects `host` to be a ResultDispatcher targeting the list fragment and `first`
                // the ApiError.
                ActivityListFragment fragment = (ActivityListFragment) ((ResultDispatcher) this.host).target;
                fragment.refreshLayout.setRefreshing(false);
                ApiError error = (ApiError) this.first;

                String header = error.getError();
                String body = error.getDescription();
                fragment.flashMessage.setTitleText(header);
                // The subtitle is set only for a non-null description, so a missing description
                // leaves the previous subtitle text in place.
                if (body != null)
                    fragment.flashMessage.setSubTitleText(body);
                fragment.flashMessage.setReTryButtonText(fragment.string(R.string.title_retry));
                // The retry button is wired to a CallbackDispatcher of kind 1 holding the
                // fragment.
                fragment.flashMessage.setOnButtonClickListener(new CallbackDispatcher(1, fragment));
                fragment.flashMessage.show();
                fragment.isLoading = false;
                AnalyticsEventRecorder eventRecorder = fragment.buildRequestParams((ApiRequest) this.second);
                eventRecorder.addErrorParams(error);
                eventRecorder.putHeadParam(AnalyticsEvent.GS_ACTIVITY_LIST_FAILURE.getValue(), "eventType");
                // sourceId is sent explicitly as null for list failures.
                eventRecorder.putHeadParam(null, "sourceId");
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                break;
            }
            case 2: {
                // Expects `host` to be a TaggedDispatcher whose obj2 is the GSLoginActivity,
                // `first` the ApiError and `second` the ServerlessRequest.
                TaggedDispatcher dispatcher = (TaggedDispatcher) this.host;
                ApiError error2 = (ApiError) this.first;
                AnalyticsEventRecorder eventRecorder2 = ((GSLoginActivity) dispatcher.obj2).createEventRecorder();
                eventRecorder2.addErrorParams(error2);
                Analytics.track(AnalyticsEvent.MF_PROFILE_FAILURE, eventRecorder2, "eventType", "sourceId", null);
                Analytics.trackRequest(eventRecorder2, (ServerlessRequest) this.second, false);
                // The activity is finished after the profile failure is recorded, so recording
                // always comes first.
                GSLoginActivity.finishWithResult((GSLoginActivity) dispatcher.obj2);
                break;
            }
            case 3: {
                // Same flow as kind 2, but the activity comes from a LoginCallback and the event
                // is the profile-sync failure.
                LoginCallback callback = (LoginCallback) this.host;
                ApiError error3 = (ApiError) this.first;
                AnalyticsEventRecorder eventRecorder3 = callback.activity.createEventRecorder();
                eventRecorder3.addErrorParams(error3);
                Analytics.track(AnalyticsEvent.MF_PROFILE_SYNC_FAILURE, eventRecorder3, "eventType", "sourceId", null);
                Analytics.trackRequest(eventRecorder3, (ServerlessRequest) this.second, false);
                GSLoginActivity.finishWithResult(callback.activity);
                break;
            }
            case 4: {
                ApiRequest apiRequest = (ApiRequest) this.second;
                // Expects `host` to be a CallbackAdapter whose target is GSLoginActivity, `first`
                // the BookingResponse holding globalInfo and `second` the ApiRequest.
                GSLoginActivity activity = (GSLoginActivity) ((CallbackAdapter) this.host).target;

                TextInputLayout til = (TextInputLayout) activity.findViewById(R.id.userNameInputLayout);
                EditText emailEdit = null;
                // A lookup failure leaves emailEdit null. The try block below then throws on first
                // use and is skipped.
                try {
                    emailEdit = activity.findViewById(R.id.userNameEdit);
                } catch (Exception ignored) {
                }
                BookingResponse response = (BookingResponse) this.first;
                activity.globalInfo = response.globalInfo;
                if (activity.globalInfo != null) {
                    activity.globalInfo.isAllowsSelfRegistration();
                }
                // A null globalInfo, view or label makes this block throw. The exception is
                // swallowed, so the field keeps its layout input type and hint.
                try {
                    int userKeyBoardType = activity.globalInfo.authUserKbType;
                    // The email variation is combined with the text class and the no-suggestions
                    // flag. Any other keyboard type from globalInfo is applied exactly as given.
                    if (InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS == userKeyBoardType) {
                        emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    } else {
                        emailEdit.setInputType(userKeyBoardType);
                    }
                    til.setHint(activity.globalInfo.getAuthUserLabel());
                } catch (Exception ignored) {
                }

                TextInputLayout pwInputLayout = (TextInputLayout) activity.findViewById(R.id.passwordInputLayout);
                EditText pwEdit = null;
                try {
                    pwEdit = activity.findViewById(R.id.passwordEdit);
                } catch (Exception ignored) {
                }


                try {
                    pwInputLayout.setHint(activity.globalInfo.getAuthPassLabel());
                    // The password variation bit is ORed with authPassKbType, so the server value
                    // decides the class and extra flags.
                    pwEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | activity.globalInfo.authPassKbType);
                } catch (Exception ignored) {
                }
                activity.hideProgress();
                // A success report is sent whether or not the field setup above succeeded. scopeId
                // and mod are added only when a module is present.
                ResultReport report = new ResultReport(ApiResultCode.ACTIVITY_GLOBAL_INFO_SUCCESS);
                Module module = activity.getModule();
                report.putString("rURL", apiRequest.url);
                if (module != null) {
                    report.putString("scopeId", activity.getModule().getParam1());
                    report.putValue("mod", activity.getModule().getId());
                }
                report.send();
                AnalyticsEventRecorder eventRecorder4 = activity.buildRequestParams(apiRequest);
                Analytics.track(AnalyticsEvent.GS_GLOBAL_INFO_SUCCESS, eventRecorder4, "eventType", "sourceId", null);
                Analytics.trackFields(eventRecorder4, "success", true, HttpURLConnection.HTTP_OK, "httpStatus");
                break;
            }
            case 5: {
                // Expects `host` to be a CallbackAdapter targeting GSLoginActivity, `first` the
                // ApiError and `second` the ApiRequest.
                GSLoginActivity activity = (GSLoginActivity) ((CallbackAdapter) this.host).target;
                activity.hideProgress();
                ApiError error5 = (ApiError) this.first;
                String cause = error5.getDescription();
                ApiRequest request = (ApiRequest) this.second;
                String what = request.url;
                ResultReport report = new ResultReport(ApiResultCode.ACTIVITY_GLOBAL_INFO_ERROR);
                Module module = activity.getModule();
                // The report carries the error description under "err" and the request url under
                // "rURL".
                report.putString("err", cause);
                report.putString("rURL", what);
                if (module != null) {
                    report.putString("scopeId", activity.getModule().getParam1());
                    report.putValue("mod", activity.getModule().getId());
                }
                report.send();
                AnalyticsEventRecorder eventRecorder5 = activity.buildRequestParams(request);
                Analytics.track(AnalyticsEvent.GS_GLOBAL_INFO_FAILURE, eventRecorder5, "eventType", "sourceId", null);
                eventRecorder5.addErrorParams(error5);
                eventRecorder5.recordEvent();
                eventRecorder5.flushEvents();
                break;
            }
            case 6: {
                ApiRequest apiRequest3 = (ApiRequest) this.second;
                // Expects `host` to be a LoginCallback, `first` the UserAccount result and
                // `second` the login ApiRequest.
                LoginCallback callback3 = (LoginCallback) this.host;
                GSLoginActivity redirectContext = callback3.activity;
                Club currentClub = AppSettings.getInstance().getCurrentClub();
                // Without a current club or club account id, nothing happens: no session, no
                // analytics and no token request.
                if (currentClub != null) {
                    if (currentClub.getAccountId() != null) {
                        UserAccount res = (UserAccount) this.first;
                        // The entered username and password are stored on the account with
                        // setEmail and setPhone. They are read back with getEmail and getPhone as
                        // the token request's user and pw params.
                        res.setEmail(redirectContext.username);
                        res.setPhone(redirectContext.password);
                        res.setProviderId(redirectContext.getModule().getProviderIdAsString());
                        res.setCreatedAt(currentClub.getAccountId());
                        // session2 set here is the session that kinds 7 and 8 later read and save.
                        redirectContext.session2 = res;
                        AnalyticsEventRecorder eventRecorder6 = redirectContext.buildRequestParams(apiRequest3);
                        Analytics.track(AnalyticsEvent.GS_LOGIN_SUCCESS, eventRecorder6, "eventType", "sourceId", null);
                        eventRecorder6.putApiRequestParam(true, "success");
                        eventRecorder6.putApiRequestParam(HttpURLConnection.HTTP_OK, "httpStatus");
                        eventRecorder6.putApiRequestParam(null, "body");
                        eventRecorder6.putHeadParam(redirectContext.session2.getUserId(), "externalIdentityId");
                        eventRecorder6.putHeadParam(callback3.token, "username");
                        eventRecorder6.putApiRequestParam(null, "params");
                        // Only the part before the first "?" is reported. For example,
                        // "/login?a=1" is recorded as "/login".
                        eventRecorder6.putApiRequestParam(apiRequest3.url.split("\\?")[0], "url");
                        eventRecorder6.recordEvent();
                        eventRecorder6.flushEvents();
                        UserAccount.findMfUser();
                        // The token request is built with an ActivityHolder of kind 3 for the
                        // activity. It is allowed to run without an existing user session.
                        TokenRequest request2 = new TokenRequest(new ActivityHolder(3, redirectContext));
                        request2.userKey = redirectContext.getModule().getProviderIdAsString();
                        request2.addParam("user", redirectContext.session2.getEmail());
                        request2.addParam("pw", redirectContext.session2.getPhone());
                        request2.allowAnonymous = true;
                        request2.execute();
                    }
                }

                break;
            }
            case 7: {
                UserAccount.findMfUser();
                // Expects `host` to be an ActivityHolder targeting GSLoginActivity, `first` the
                // TokenRequest holding jwtToken and `second` the ApiRequest.
                GSLoginActivity activity = (GSLoginActivity) ((ActivityHolder) this.host).target;
                TokenRequest req = (TokenRequest) this.first;
                String token = req.jwtToken;
                // The account request is sent only when session2, set by kind 6, and the token
                // both exist. The token-success analytics below are recorded either way.
                if (activity.session2 != null) {
                    if (token != null) {
                        // The LoginCallback carries the token and kind 2.
                        AccountRequest request4 = new AccountRequest(token, new LoginCallback(activity, token, 2));
                        UserAccount mfUser = UserAccount.findMfUser();
                        // The existing user's id is added to the body only when a stored user is
                        // found.
                        if (mfUser != null) {
                            request4.putBodyParam(mfUser.getUserId(), "id");
                        }
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("id", activity.session2.getUserId());
                            Module m = activity.getModule();
                            // providerId is added only when the module and its provider id string
                            // exist. Its value is session2's local id.
                            if (m != null) {
                                if (m.getProviderIdAsString() != null) {
                                    obj.put("providerId", activity.session2.getLocalId());
                                }
                            }
                            obj.put("type", 1);
                            request4.putBodyParam(obj, "externalIdentity");
                        } catch (JSONException ignored) {
                        }
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("username", activity.session2.getEmail());
                            request4.putBodyParam(obj, "profile");
                        } catch (JSONException ignored) {
                        }
                        request4.execute();
                    }
                }
                AnalyticsEventRecorder eventRecorder7 = activity.buildRequestParams((ApiRequest) this.second);
                eventRecorder7.putHeadParam(AnalyticsEvent.GS_TOKEN_SUCCESS.getValue(), "eventType");
                eventRecorder7.putHeadParam("fetchTokenForLogin", "sourceId");
                Analytics.trackFields(eventRecorder7, "success", true, HttpURLConnection.HTTP_OK, "httpStatus");
                break;
            }
            case 8: {
                // Expects `host` to be a LoginCallback, `first` the UserAccount and `second` the
                // ServerlessRequest.
                LoginCallback callback4 = (LoginCallback) this.host;
                GSLoginActivity activity = callback4.activity;
                // Any exception is swallowed silently. For example, a null session2 throws before
                // the analytics, so nothing is recorded for that attempt.
                try {
                    UserAccount res = (UserAccount) this.first;
                    // With a null result, nothing is saved, but success analytics are still
                    // recorded.
                    if (res != null) {
                        // Order matters: the token and returned user id are stored on session2 and
                        // saved before AccountRequest.logout runs and the login attempt is
                        // reported.
                        activity.session2.setTokenValue(callback4.token);
                        activity.session2.setAddress(res.getUserId());

                        activity.session2.save();
                        AccountRequest.logout();
                        GSLoginActivity.reportLoginAttempt(activity);
                    }
                    AnalyticsEventRecorder eventRecorder8 = activity.createEventRecorder();
                    eventRecorder8.putHeadParam(AnalyticsEvent.SL_LOGIN_USER_SUCCESS.getValue(), "eventType");
                    eventRecorder8.putHeadParam(null, "sourceId");
                    eventRecorder8.putApiRequestParam(null, "body");
                    eventRecorder8.putApiRequestParam(null, "params");
                    eventRecorder8.putHeadParam(activity.session2.getUserId(), "memberId");
                    eventRecorder8.putHeadParam(activity.session2.getUserId(), "externalIdentityId");
                    eventRecorder8.addResponseParams((ServerlessRequest) this.second, true);
                    eventRecorder8.recordEvent();
                    eventRecorder8.flushEvents();
                } catch (Exception e) {
                }
                break;
            }
            case 9: {
                ApiRequest apiRequest4 = (ApiRequest) this.second;
                // Expects `host` to be a CallbackAdapter targeting BookingsFragment, `first` the
                // ScheduleData and `second` the ApiRequest.
                BookingsFragment fragment2 = (BookingsFragment) ((CallbackAdapter) this.host).target;
                ScheduleData response4 = (ScheduleData) this.first;
                // A null response skips the list update, but the empty state, redirect and
                // analytics still run.
                if (response4 != null) {
                    fragment2.globalInfo = response4.globalInfo;
                    ScheduleListAdapter adapter = fragment2.bookingAdapter;
                    // Logs the item count from before the new data replaces it.
                    Log.d("onSuccessResponse", Integer.toString(adapter.getActiveItems().size()));
                    // The adapter's data is replaced before notifyDataSetChanged, so the list
                    // redraws from the new response.
                    adapter.data = response4;
                    adapter.notifyDataSetChanged();
                    fragment2.tabLayout.setVisibility(View.VISIBLE);
                    fragment2.refreshLayout.setRefreshing(false);
                }
                fragment2.updateEmptyState();
                BookingsFragment.redirectToUrl(fragment2, ApiResultCode.BOOKING_LIST_SUCCESS, apiRequest4.url);
                AnalyticsEventRecorder eventRecorder9 = fragment2.buildRequestParams(apiRequest4);
                Analytics.track(AnalyticsEvent.GS_MYBOOKINGS_SUCCESS, eventRecorder9, "eventType", "sourceId", null);
                Analytics.trackFields(eventRecorder9, "success", true, HttpURLConnection.HTTP_OK, "httpStatus");
                break;
            }
            case 10: {
                ApiRequest apiRequest5 = (ApiRequest) this.second;
                // Expects `host` to be a CallbackAdapter targeting BookingsFragment, `first` the
                // ApiError and `second` the ApiRequest.
                BookingsFragment fragment3 = (BookingsFragment) ((CallbackAdapter) this.host).target;
                fragment3.refreshLayout.setRefreshing(false);
                ApiError error10 = (ApiError) this.first;
                // Error code 1007 shows the fragment's retry message instead of a flash message
                // with the server's texts.
                if (error10.getCode() == 1007) {
                    fragment3.showRetryMessage();
                } else {
                    fragment3.flashMessage.setTitleText(error10.getError());
                    fragment3.flashMessage.setSubTitleText(error10.getDescription());
                    fragment3.flashMessage.buttonContainer.setVisibility(View.VISIBLE);
                    // The flash button is wired to a ResultDispatcher of kind 3 holding this task.
                    fragment3.flashMessage.setOnButtonClickListener(new ResultDispatcher(3, this));
                    fragment3.flashMessage.show();
                }

                // The error redirect and analytics run for both branches above.
                BookingsFragment.redirectWithError(fragment3, ApiResultCode.BOOKING_LIST_ERROR, error10.getDescription(), apiRequest5.url);
                AnalyticsEventRecorder eventRecorder10 = fragment3.buildRequestParams(apiRequest5);
                Analytics.track(AnalyticsEvent.GS_MYBOOKINGS_FAILURE, eventRecorder10, "eventType", "sourceId", null);
                eventRecorder10.addErrorParams(error10);
                eventRecorder10.recordEvent();
                eventRecorder10.flushEvents();
                break;
            }
            case 11: {
                ApiRequest apiRequest6 = (ApiRequest) this.second;
                // Expects `host` to be a CallbackAdapter targeting SingleDaySlotPickerActivity,
                // `first` the AvailabilityRequest and `second` the ApiRequest.
                SingleDaySlotPickerActivity a = (SingleDaySlotPickerActivity) ((CallbackAdapter) this.host).target;
                a.hideProgress();
                a.loading = false;
                a.hideFlashMessage();
                AvailabilityRequest availabilityRequest = (AvailabilityRequest) this.first;
                // A null result or an empty bookable list shows the network-error flash. In that
                // case no cache entry, report or analytics is produced.
                if (availabilityRequest == null ||
                        availabilityRequest.availability.bookableItems.size() == 0) {
                    a.getFlashMessage().setSubTitleText(a.getResources().getString(R.string.network_error));
                    a.getFlashMessage().show();
                } else {
                    Long mb = availabilityRequest.availability.maxBookableTime;
                    // The month list is rebuilt and the day picker redrawn only when the new
                    // maximum bookable time differs from the one the adapter already holds.
                    if (mb != a.dayAdapter.fourth) {
                        ScheduleHelper dpa = a.dayAdapter;
                        dpa.buildMonths(mb);
                        a.dayPickerView.invalidate();
                    }

                    // The slot offset uses the wider density dimension only when the module shows
                    // density and the availability reports it.
                    int blankWidth = (int) a.getResources().getDimension(R.dimen.gs_slot_picker_width);
                    if (a.getModule().getShowActivityDensity()
                            && availabilityRequest.availability.hasAvailability) {
                        blankWidth = (int) a.getResources().getDimension(R.dimen.gs_slot_picker_width_density);
                    }
                    a.slotPickerView.offsetX = blankWidth;
                    // Results are cached under the request code as a string. pendingRequests
                    // records the same key in arrival order for eviction.
                    a.slotCache.put(Integer.toString(availabilityRequest.requestCode), availabilityRequest.availability);
                    ActivitySlotStatusProvider adp = a.slotPickerAdapter;
                    BookingSchedule bs = availabilityRequest.availability;
                    GSScheduleItem scheduleItem = a.scheduleItem;
                    List<BookableItem> bookableItemList = scheduleItem.getBookableItems();
                    // The adapter gets the schedule and bookable items before layout and
                    // invalidate, so the redraw uses the new day.
                    adp.activeSchedule = bs;
                    adp.scheduleItems = bookableItemList;
                    a.pendingRequests.add(Integer.toString(availabilityRequest.requestCode));
                    // keep at most six cached days, dropping the oldest request first
                    if (a.slotCache.size() > 6) {
                        // For example, the seventh distinct day brings the cache to 7 entries. The
                        // oldest key is polled from the queue and removed, leaving 6.
                        String index = (String) a.pendingRequests.poll();
                        a.slotCache.remove(index);
                    }
                    a.slotPickerView.updateLayout(true);
                    a.slotPickerView.invalidate();
                    ResultReport report = new ResultReport(ApiResultCode.ACTIVITY_AVAILABILITY_SUCCESS);
                    Module module = a.getModule();
                    report.putString("rURL", apiRequest6.url);
                    if (module != null) {
                        report.putString("scopeId", a.getModule().getParam1());
                        report.putValue("mod", a.getModule().getId());
                    }
                    report.putString("activityId", a.scheduleItem.getId());
                    report.send();
                    AnalyticsEventRecorder eventRecorder11 = a.buildRequestParams(apiRequest6);
                    eventRecorder11.putHeadParam(AnalyticsEvent.GS_ACTIVITY_AVAILABILITY_SUCCESS.getValue(), "eventType");
                    a.putItemDetail(a.scheduleItem, eventRecorder11);
                    eventRecorder11.putHeadParam(a.scheduleItem.getId(), "sourceId");
                    Analytics.trackFields(eventRecorder11, "success", true, HttpURLConnection.HTTP_OK, "httpStatus");
                }

                break;
            }
            case 12: {
                ApiRequest apiRequest7 = (ApiRequest) this.second;
                // Expects `host` to be a CallbackAdapter targeting the single-day picker, `first`
                // the ApiError and `second` the ApiRequest.
                SingleDaySlotPickerActivity a = (SingleDaySlotPickerActivity) ((CallbackAdapter) this.host).target;
                a.loading = false;
                a.hideProgress();
                a.hideFlashMessage();
                ApiError error4 = (ApiError) this.first;
                a.getFlashMessage().setTitleText(error4.getError());
                a.getFlashMessage().setSubTitleText(error4.getDescription());
                // Code 1007 starts the forced-logout path: stored ApiUser rows for the module's
                // identity provider are looked up, a logout event is recorded, and the button
                // becomes "Login". Other codes get a ResultDispatcher of kind 4.
                if (error4.getCode() == 1007) {
                    int providerId = a.getModule().getIdentityProviderId();
                    // A Realm from getDefaultInstance must be closed on the same thread. The close
                    // call follows the lookup below.
                    Realm realm = Realm.getDefaultInstance();

                    RealmQuery<ApiUser> realmQuery = realm.where(ApiUser.class);
                    realmQuery.c(providerId, "providerId");
                    RealmResults<ApiUser> result = realmQuery.e();
                    realm.w(new DispatchingCallback(3, result));
                    if (result.size() > 0) {
                        // The stored provider type string is converted with Enum.valueOf, which
                        // throws IllegalArgumentException when it names no LoginProvider constant.
                        LoginProvider type = Enum.valueOf(LoginProvider.class, ((ApiUser) result.o.p()).getProviderType());
                        switch (type) {
                            case BL:
                                com.fasterxml.jackson.databind.introspect.c_2.p();
                                com.fasterxml.jackson.databind.introspect.c_2.g = null;
                                break;
                            default:
                                break;
                        }
                    }
                    realm.close();
                    AnalyticsEventRecorder logoutEvent = a.createEventRecorder();
                    logoutEvent.putHeadParam(AnalyticsEvent.GS_FORCED_LOGOUT.getValue(), "eventType");
                    logoutEvent.recordEvent();
                    logoutEvent.flushEvents();
                    a.getFlashMessage().setButtonText("Login");
                    // The Login button is wired to an ActionDispatcher of kind 4 holding this
                    // task.
                    a.getFlashMessage().setOnButtonClickListener(new ActionDispatcher(4, this));
                } else {
                    a.getFlashMessage().setOnButtonClickListener(new ResultDispatcher(4, this));

                }

                // The flash message is shown for both branches, after its button has been
                // configured.
                a.getFlashMessage().show();

                // The availability error report and analytics are sent for every error code,
                // including 1007.
                ResultReport report = new ResultReport(ApiResultCode.ACTIVITY_AVAILABILITY_ERROR);
                Module module = a.getModule();
                report.putString("err", error4.getDescription());
                report.putString("rURL", apiRequest7.url);
                if (module != null) {
                    report.putString("scopeId", a.getModule().getParam1());
                    report.putValue("mod", a.getModule().getId());
                }
                report.putString("activityId", a.scheduleItem.getId());
                report.send();
                AnalyticsEventRecorder eventRecorder12 = a.buildRequestParams(apiRequest7);
                eventRecorder12.putHeadParam(AnalyticsEvent.GS_ACTIVITY_AVAILABILITY_FAILURE.getValue(), "eventType");
                eventRecorder12.putHeadParam(a.scheduleItem.getId(), "sourceId");
                a.putItemDetail(a.scheduleItem, eventRecorder12);
                eventRecorder12.addErrorParams(error4);
                eventRecorder12.recordEvent();
                eventRecorder12.flushEvents();

                break;
            }
            case 13: {
                ApiRequest apiRequest8 = (ApiRequest) this.second;
                // Expects `host` to be an ActionDispatcher targeting SlotPickerActivity, `first`
                // the AvailabilityRequest and `second` the ApiRequest.
                SlotPickerActivity act = (SlotPickerActivity) ((ActionDispatcher) this.host).target;
                act.hideProgress();

                AvailabilityRequest availabilityRequest = (AvailabilityRequest) this.first;
                // The parser is stored even when empty. The empty branch then leaves isRequested
                // and the view's loading flag unchanged.
                act.cachedSlots = availabilityRequest.parser;
                if (act.cachedSlots == null || act.cachedSlots.slots.size() == 0) {
                    FlashMessage fm = new FlashMessage(act, null);
                    fm.setSubTitleText(act.getResources().getString(R.string.network_error));
                    ViewGroup flashContainer = (ViewGroup) act.findViewById(R.id.flashContainer);
                    // The flash message is created fresh and added to flashContainer each time
                    // this branch runs.
                    flashContainer.addView(fm);
                    fm.show();
                } else {

                    int blankWidth = (int) act.getResources().getDimension(R.dimen.gs_slot_picker_width);
                    if (act.getModule().getShowActivityDensity()
                            && act.cachedSlots.densityEnabled) {
                        blankWidth = (int) act.getResources().getDimension(R.dimen.gs_slot_picker_width_density);
                    }
                    act.slotPickerView.offsetX = blankWidth;

                    // The slot-selection flag is only ever set to true here, never reset.
                    if (act.cachedSlots.available) {
                        act.slotPickerView.didSelectSlotListener = true;
                    }
                    act.slotPickerAdapter.parser = act.cachedSlots;
                    // one "dd-M-yy" key per day, counted from the start date
                    SlotAvailability availability = act.slotPickerAdapter;
                    // For example, a count of 3 yields keys for the start day and the two days
                    // after it.
                    int dayCount = availability.getDaysUntil();
                    // The pattern gives a two-digit day, an unpadded month and a two-digit year.
                    // Consumers of slotDays must use the same pattern.
                    DateFormat dateFormat = new SimpleDateFormat("dd-M-yy");
                    availability.slotDays = new ArrayList<>();
                    for (int day = 0; day < dayCount; day++) {
                        // Each day works on a clone, so availability.calendar itself is never
                        // moved.
                        Calendar calendar = (Calendar) availability.calendar.clone();
                        // Calendar is lenient by default, so a day past the month end rolls over.
                        // Day 30 plus 3 in a 31-day month normalizes to the 2nd of the next month.
                        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + day);
                        availability.slotDays.add(dateFormat.format(calendar.getTime()));
                    }
                    act.slotPickerView.invalidate();

                    // Both loading flags are cleared only after the new layout is in place.
                    act.slotPickerView.loading = false;
                    act.isRequested = false;
                    ResultReport report = new ResultReport(ApiResultCode.ACTIVITY_AVAILABILITY_SUCCESS);
                    Module module = act.getModule();
                    report.putString("rURL", apiRequest8.url);
                    if (module != null) {
                        report.putString("scopeId", act.getModule().getParam1());
                        report.putValue("mod", act.getModule().getId());
                    }
                    report.send();
                    AnalyticsEventRecorder eventRecorder13 = act.buildRequestParams(apiRequest8);
                    eventRecorder13.putHeadParam(AnalyticsEvent.GS_ACTIVITY_AVAILABILITY_SUCCESS.getValue(), "eventType");
                    act.putItemDetail(act.scheduleItem, eventRecorder13);
                    // sourceId is the bookable item's id, not the schedule item's id.
                    eventRecorder13.putHeadParam(act.bookableItem.bookableId, "sourceId");
                    Analytics.trackFields(eventRecorder13, "success", true, HttpURLConnection.HTTP_OK, "httpStatus");
                }
                break;
            }
            case 14: {
                ApiRequest r2 = (ApiRequest) this.second;
                // Expects `host` to be an ActionDispatcher targeting SlotPickerActivity, `first`
                // the ApiError and `second` the ApiRequest.
                SlotPickerActivity act = (SlotPickerActivity) ((ActionDispatcher) this.host).target;
                // isRequested is cleared before anything else, so the picker can request again
                // even if later steps throw.
                act.isRequested = false;
                act.hideProgress();
                ApiError serverError = (ApiError) this.first;
                // Code 1007 sends an identity request and deletes the stored account for the
                // module's provider, and shows no flash message. Other codes get a flash message
                // with an ActivityHolder of kind 5 on its button.
                if (serverError.getCode() == 1007) {
                    AppUtils.sendIdentityRequest(act.getModule().getProviderIdAsString(), null);
                    UserAccount.deleteByProviderId(act.getModule().getProviderIdAsString());
                } else {
                    FlashMessage fm = new FlashMessage(act, null);
                    fm.setTitleText(serverError.getError());
                    fm.setSubTitleText(serverError.getDescription());
                    fm.setOnButtonClickListener(new ActivityHolder(5, this));

                    ViewGroup flashContainer = (ViewGroup) act.findViewById(R.id.flashContainer);
                    flashContainer.addView(fm);
                    fm.show();
                }
                ResultReport report = new ResultReport(ApiResultCode.ACTIVITY_AVAILABILITY_ERROR);
                Module module = act.getModule();
                report.putString("err", serverError.getDescription());
                report.putString("rURL", r2.url);
                if (module != null) {
                    report.putString("scopeId", act.getModule().getParam1());
                    report.putValue("mod", act.getModule().getId());
                }
                report.send();
                AnalyticsEventRecorder eventRecorder13 = act.buildRequestParams(r2);
                eventRecorder13.addErrorParams(serverError);
                eventRecorder13.putHeadParam(AnalyticsEvent.GS_ACTIVITY_AVAILABILITY_FAILURE.getValue(), "eventType");
                // sourceId and item detail are added only when a bookable item with an id exists.
                // Otherwise sourceId is null.
                if (act.bookableItem != null &&
                        act.bookableItem.bookableId != null) {
                    eventRecorder13.putHeadParam(act.bookableItem.bookableId, "sourceId");
                    act.putItemDetail(act.scheduleItem, eventRecorder13);
                } else {
                    eventRecorder13.putHeadParam(null, "sourceId");
                }
                eventRecorder13.recordEvent();
                eventRecorder13.flushEvents();
                break;
            }
            case 15: {
                BaseRequest request = (BaseRequest) this.second;
                ApiError error14 = (ApiError) this.first;
                // Expects `host` to be a SplashRequestCallback, `first` the ApiError and `second`
                // the BaseRequest.
                SplashRequestCallback callback9 = (SplashRequestCallback) this.host;
                SplashActivity act = callback9.activity;
                act.hideProgress();

                // A last sync value of 0 means no configuration has been synced yet, so startup
                // cannot continue and the error is shown. Otherwise the sync time is stamped and
                // startup proceeds.
                if (AppSettings.getInstance().getLastConfigSync().longValue() == 0) {
                    String description = error14.getDescription();
                    SplashActivity.showError(
                            act,
                            error14.getError(),
                            description + SplashActivity.buildLogKey(request.logTag, error14.getHttpStatusCode(), null));
                } else {
                    AppSettings.getInstance().updateLastConfigSync();
                    act.proceedToNextStep();
                }
                break;
            }
            case 16: {
                ApiError error14 = (ApiError) this.first;
                // Shows the error with a log key built from the request's auth type, the HTTP
                // status and the request id header. Kind 20 runs the same body, and kind 17 does
                // the same with a SplashLoadTask host.
                DeferredLoadTaskC task = (DeferredLoadTaskC) this.host;
                SplashActivity act = task.activity;
                act.hideProgress();
                String description = error14.getDescription();
                ServerlessRequest request = (ServerlessRequest) this.second;
                SplashActivity.showError(
                        act,
                        error14.getError(),
                        description + SplashActivity.buildLogKey(request.authType, error14.getHttpStatusCode(), request.requestIdHeader));
                break;
            }
            case 17: {
                ApiError error14 = (ApiError) this.first;
                // Same body as kind 16, but `host` must be a SplashLoadTask rather than a
                // DeferredLoadTaskC.
                SplashLoadTask task = (SplashLoadTask) this.host;
                SplashActivity act = task.activity;
                act.hideProgress();
                String description = error14.getDescription();
                ServerlessRequest request = (ServerlessRequest) this.second;
                SplashActivity.showError(
                        act,
                        error14.getError(),
                        description + SplashActivity.buildLogKey(request.authType, error14.getHttpStatusCode(), request.requestIdHeader));
                break;
            }
            case 18: {
                // Expects `host` to be a TaggedDispatcher whose obj2 is the SplashActivity. A
                // profile failure here does not block startup, which proceeds after the event is
                // flushed.
                TaggedDispatcher tag = (TaggedDispatcher) this.host;
                SplashActivity act = (SplashActivity) tag.obj2;
                AnalyticsEventRecorder eventRecorder15 = act.createEventRecorder();

                eventRecorder15.addErrorParams((ApiError) this.first);
                Analytics.track(AnalyticsEvent.MF_PROFILE_FAILURE, eventRecorder15, "eventType", "sourceId", null);
                eventRecorder15.addResponseParams((ServerlessRequest) this.second, false);

                eventRecorder15.recordEvent();
                eventRecorder15.flushEvents();
                act.proceedToNextStep();
                break;
            }
            case 19: {
                SplashRequestCallback callback15 = (SplashRequestCallback) this.host;
                SplashActivity act = callback15.activity;
                // Unlike kind 18, startup proceeds before the sync failure is recorded.
                act.proceedToNextStep();
                AnalyticsEventRecorder eventRecorder4 = act.createEventRecorder();
                eventRecorder4.addErrorParams((ApiError) this.first);
                Analytics.track(AnalyticsEvent.MF_PROFILE_SYNC_FAILURE, eventRecorder4, "eventType", "sourceId", null);
                Analytics.trackRequest(eventRecorder4, (ServerlessRequest) this.second, false);
                break;
            }
            case 20: {
                ApiError error14 = (ApiError) this.first;
                // Identical to kind 16, with a DeferredLoadTaskC host.
                DeferredLoadTaskC task = (DeferredLoadTaskC) this.host;
                SplashActivity act = task.activity;
                act.hideProgress();
                String description = error14.getDescription();
                ServerlessRequest request = (ServerlessRequest) this.second;
                SplashActivity.showError(
                        act,
                        error14.getError(),
                        description + SplashActivity.buildLogKey(request.authType, error14.getHttpStatusCode(), request.requestIdHeader));
                break;
            }
            // Kind 21: always shows the error, built from the request's tag.
            case 21: {
                ApiError error14 = (ApiError) this.first;
                SplashRequestCallback callback21 = (SplashRequestCallback) this.host;
                SplashActivity act = callback21.activity;
                act.hideProgress();
                String description = error14.getDescription();
                // Unlike kinds 16, 17 and 20, no request id header goes into the log key.
                BaseRequest base = (BaseRequest) this.second;
                SplashActivity.showError(
                        act,
                        error14.getError(),
                        description + SplashActivity.buildLogKey(base.logTag, error14.getHttpStatusCode(), null));
                break;
            }
            case 22: {
                // Expects `host` to be an ActionDispatcher targeting BookingFragment. The fragment
                // handles the expired token before the failure is recorded.
                BookingFragment fragment = (BookingFragment) ((ActionDispatcher) this.host).target;
                fragment.onTokenExpired();
                AnalyticsEventRecorder eventRecorder16 = fragment.buildEventParams();
                eventRecorder16.addErrorParams((ApiError) this.first);
                Analytics.track(AnalyticsEvent.MF_PROFILE_FAILURE, eventRecorder16, "eventType", "sourceId", null);
                Analytics.trackRequest(eventRecorder16, (ServerlessRequest) this.second, false);
                break;
            }
            case 23: {
                TaggedDispatcher callback22 = (TaggedDispatcher) this.host;
                // Expects `host` to be a TaggedDispatcher whose obj2 is the CockpitWebViewActivity
                // and whose obj3 is the staff username String.
                CockpitWebViewActivity act = (CockpitWebViewActivity) callback22.obj2;
                act.hideProgress();
                ApiError error23 = (ApiError) this.first;
                // Code 1007 removes the stored trainer and opens TrainerLoginActivity with a new
                // empty Module, using request code 112. That path records no analytics.
                if (error23.getCode() == 1007) {
                    Trainer.remove();
                    Intent i = new Intent(act, TrainerLoginActivity.class);
                    i.putExtra("Module_PARCEL_KEY", ParcelUtils.toParcelable(Module.class, new Module()));
                    act.startActivityForResult(i, 112);
                } else {
                    // IllegalArgumentException and IllegalStateException from showing the alert
                    // are swallowed, so the failure event is still recorded.
                    try {
                        act.showAlert(error23.getError(), error23.getDescription(), null);
                    } catch (IllegalArgumentException | IllegalStateException e) {
                    }
                    AnalyticsEventRecorder eventRecorder17 = act.createEventRecorder();
                    eventRecorder17.addErrorParams(error23);
                    eventRecorder17.putHeadParam(AnalyticsEvent.MF_STAFF_LOGIN_FAILED.getValue(), "eventType");
                    eventRecorder17.putHeadParam((String) callback22.obj3, "staffUsername");
                    eventRecorder17.putHeadParam(null, "sourceId");
                    Analytics.trackRequest(eventRecorder17, (ServerlessRequest) this.second, false);
                }
                break;
            }
            case 24: {
                ApiError error24 = (ApiError) this.first;
                // Expects `host` to be an ActionDispatcher targeting TrainerLoginActivity.
                // Failures are reported like kind 23's non-1007 path, with the username taken from
                // the activity.
                TrainerLoginActivity act = (TrainerLoginActivity) ((ActionDispatcher) this.host).target;
                act.hideProgress();
                try {
                    act.showAlert(error24.getError(), error24.getDescription(), null);
                } catch (IllegalArgumentException | IllegalStateException e) {
                }
                AnalyticsEventRecorder eventRecorder18 = act.createEventRecorder();
                eventRecorder18.addErrorParams(error24);
                eventRecorder18.putHeadParam(AnalyticsEvent.MF_STAFF_LOGIN_FAILED.getValue(), "eventType");
                eventRecorder18.putHeadParam(act.userName, "staffUsername");
                eventRecorder18.putHeadParam(null, "sourceId");
                Analytics.trackRequest(eventRecorder18, (ServerlessRequest) this.second, false);
                break;
            }
            case 25: {
                MessageHub thisRef = ((MessageHub) this.first);
                // Reads the hub's namespace map. The lock below covers only the lookup, and
                // writers must lock the same map for it to be consistent.
                HashMap<String, MessageListener> map = thisRef.channels.namespaces;
                String namespace = (String) this.second;
                MessageListener listener;
                synchronized (map) {
                    listener = map.get(namespace);
                }
                // Delivery happens outside the lock. The listener must be a NamespaceListener, or
                // the cast throws ClassCastException.
                if (listener != null) {
                    String message = (String) this.host;
                    ((NamespaceListener) listener).deliver(message);
                } else {
                    // A message for an unregistered namespace is logged with that namespace and
                    // dropped.
                    MessagingApi.LOG.warn("Discarded message for unknown namespace '%s'", namespace);
                }
                break;
            }
            case 26: {
                onBookingSuccess();
                break;
            }
            case 27: {
                onBookingFailure();
                break;
            }
            case 28: {
                onCancelFailure();
                break;
            }
            default: {
                // Reached for kind 29 and above and for negative kinds. Expects `host` to be a
                // FlashMessageCallback, `first` the PriceRequest and `second` the ApiRequest.
                PriceRequest result = (PriceRequest) this.first;
                ApiRequest apiRequest = (ApiRequest) this.second;
                FlashMessageCallback request5 = (FlashMessageCallback) this.host;
                GSActivityScheduleDetails det = request5.details;
                // The price is set only for items with a slot. Pay option, add-ons and the loyalty
                // flag are set whether or not there is a slot.
                if (det.scheduleItem.getSlot() != null)
                    det.scheduleItem.setPriceFromString(result.price);
                det.scheduleItem.setPayOption(result.payOption);
                det.scheduleItem.setAddonOptions(result.addOnOptions);
                det.scheduleItem.setEnableLoyalty(true);
                // Progress is hidden and the view refreshed after all item fields are updated, so
                // the redraw shows the new price and options.
                det.hideProgress();
                det.refreshView();

                GSActivityScheduleDetails.sendBookingAnalytics(det, ApiResultCode.ACTIVITY_PRICE_SUCCESS, apiRequest.url);
                AnalyticsEventRecorder eventRecorder3 = det.buildRequestParams(apiRequest);
                eventRecorder3.putHeadParam(AnalyticsEvent.GS_ACTIVITY_PRICE_SUCCESS.getValue(), "eventType");
                det.putItemDetail(det.scheduleItem, eventRecorder3);
                eventRecorder3.putHeadParam(det.scheduleItem.getId(), "sourceId");
                Analytics.trackFields(eventRecorder3, "success", true, HttpURLConnection.HTTP_OK, "httpStatus");
                break;
            }
        }
    }

    /**
     * The arguments fill `host`, `first` and `second` in that order, with `kind` last. Nothing
     * checks that the kind is in range or that the objects match its casts.
     */
    public ResponseTask(Object a, Object b, Object c, int kind) {
        this.kind = kind;
        this.host = a;
        this.first = b;
        this.second = c;
    }
}
