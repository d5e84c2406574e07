/*
 * Shows the details of one bookable class and lets the user book it, cancel a booking, share it,
 * add it to the device calendar and see its favourite state. onCreate takes the item from a parcel
 * in the intent, or only an article id, wires the buttons and calls refreshView. refreshView may
 * first start a token sync, a profile fetch or a class-detail load, hiding the content until then.
 * Steps that need an asynchronous round trip first store a BookingAction in pendingAction, and
 * onPostBooking later replays it through runPendingAction. The shared state is scheduleItem,
 * articleId, pendingAction and the lazily opened realm.
 */
package com.albelix.blClass;

import com.albelix.myfitapplib.R;

import app.parcel.ParcelUtils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.module.BLModule;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.ClubRecord;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MultiHelper;
import com.albelix.utils.SessionCallback;

import app.account.UserAccount;
import app.api.callback.PlatformHandler;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.booking4.BookingActionRequest;
import app.booking3.BookingState;
import app.booking4.BookingStatusRequest;
import app.booking4.LoginRequest;
import app.booking4.SessionDetailRequest;
import booking.BookingStatus;
import app.schedule3.ActivityActionClickListener;
import app.schedule3.ScheduleBaseActivity;
import app.schedule3.ScheduleCallback;
import app.schedule3.ScheduleDialogClickListener;
import app.splash.ApiRequest;
import app.ui.AlertDialogBuilder;
import app.ui2.ActionDelegate;
import app.ui2.AlertParams;
import dialog.DialogButtonListener;
import payment.PaymentStatus;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for a single schedule item; everything drawn on screen comes from scheduleItem,
 * plus the provider user state that the base class reports through hasProviderUser and
 * getProviderUser.
 */
public class BLActivityScheduleDetails extends ScheduleBaseActivity {

    public static final int REQUEST_CODE_DEFAULT;

    static {
        REQUEST_CODE_DEFAULT = 0;
    }

    /**
     * Stays null until the first favourite lookup. onDestroy closes it and sets it back to null,
     * so any later lookup opens a fresh instance.
     */
    public Realm realm;

    /**
     * Set from the intent only when no parcelled item arrived. It then serves as the class id for
     * reloadClassDetails and as the fallback sourceId in every analytics event.
     */
    public String articleId;
    /**
     * Null until it arrives by parcel or is loaded. refreshView returns early while it is null,
     * and the methods it calls afterwards rely on that check.
     */
    public BLScheduleItem scheduleItem;
    public FlashMessage flashMessage;

    /**
     * True only when the item came in the intent, which is the only case where onCreate logs the
     * open event straight away.
     */
    public boolean fromParcel = false;

    /**
     * The action to replay once an asynchronous step (login, deep link, sync) completes.
     * runPendingAction reads it and resets it.
     */
    public BookingAction pendingAction = BookingAction.None;

    /**
     * One callback object per request type, created once and reused for every request of that
     * kind. bookCallback goes to bookClass, cancelCallback to cancelBooking, deepLinkCallback to
     * createDeepLink and classDetailCallback to reloadClassDetails.
     */
    public final SessionCallback bookCallback = new SessionCallback(23, this);
    public final ScheduleCallback cancelCallback = new ScheduleCallback(this, 0);
    public final ActionDelegate deepLinkCallback = new ActionDelegate(10, this);
    public final PlatformHandler classDetailCallback = new PlatformHandler(17, this);

    /**
     * An invalid session drops the stored account for this provider and sends the user to login.
     * Any other error is shown in the flash banner instead of a dialog.
     */
    @Override
    public final void onBookingResult(ApiError apiError) {
        if (!apiError.isSessionValid()) {
            AppUtils.sendIdentityRequest(getModule().getProviderIdAsString(), null);
            UserAccount.deleteByProviderId(getModule().getProviderIdAsString());

            // Makes onPrepareOptionsMenu run again, so the login menu item is re-evaluated against
            // hasProviderUser after the account is deleted.
            invalidateOptionsMenu();
            BLLoginActivity.launchLogin(this, getModule(), getSourceInfo());
        } else {
            showFlash(apiError.getTitle(), apiError.getMessage());
        }
    }

    /**
     * Every booking-related completion ends by replaying whatever action was queued before the
     * request.
     */
    @Override
    public final void onPostBooking() {
        runPendingAction();
    }

    /**
     * Error code 1007 gets an action button plus a negative button. Every other code gets a single
     * button with no listener, which just closes the dialog. Both exception handlers only print
     * the trace, so a failed show, for example because the activity window is already gone, leaves
     * the screen unchanged.
     */
    public static void showErrorDialog(final BLActivityScheduleDetails context, ApiError apiError) {
        try {

            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            // Title and message go straight into the builder's params object before the buttons
            // are added.
            AlertParams params = (AlertParams) builder.params;
            params.message = apiError.getMessage();
            params.title = apiError.getTitle();

            if (apiError.getCode() == 1007) {
                builder.setPositiveButton(R.string.schedule_item_activity_button_text, new ScheduleDialogClickListener(context, 2));
                builder.setNegativeButton(R.string.bl_activity_schedule_details_negative_button, null);
            } else {
                builder.setPositiveButton(R.string.api_result_task_neutral_button, null);
            }

            builder.create().show();

        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values stored in pendingAction. runPendingAction acts on Book, AddToCalendar, Cancel and
     * UpdateView; any other value only reaches its final reset to None.
     */
    public enum BookingAction {
        Book, Pay, Cancel, UpdatePrice, AddToCalendar, Share, UpdateView, None
    }

    /**
     * Sharing needs a deep link first, so the click only records Share and starts the link
     * request.
     */
    public void didClickOnShareButton(View view) {
        pendingAction = BookingAction.Share;
        createDeepLink();
    }

    /**
     * Goes through the deep link so the link can be put into the event description. When
     * runPendingAction replays AddToCalendar, it calls addToCalendar with null, so the event then
     * has no link.
     */
    public void didClickOnAddToCalender(View view) {
        pendingAction = BookingAction.AddToCalendar;
        createDeepLink();
    }

    /**
     * Nothing is cancelled here; only the positive button's listener carries the cancellation
     * further.
     */
    public void didClickOnCancelButton(View view) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.bl_activity_schedule_details_title)
                .setMessage(R.string.bl_activity_schedule_details_message)
                .setPositiveButton(R.string.bl_activity_schedule_details_positive_button, new ScheduleDialogClickListener(this, 0))
                .setNegativeButton(R.string.bl_activity_schedule_details_negative_button_2, new DialogButtonListener(9))
                .show();
    }

    /**
     * Starts the top-up screen with request code 116. onActivityResult has no case for 116, so
     * only the superclass sees its result.
     */
    public void didClickOnTopUp(View view) {
        startActivityForResult(new Intent(this, GSTopUpCreditsActivity.class), 116);
    }

    /**
     * The tag is set by refreshView: 1 when booking is offered, 2 when there is no slot, 3 when
     * payment is offered. Only tag 1 is acted on here: it opens a confirmation dialog whose
     * positive listener continues the booking.
     */
    public void didClickOnMainActionButton(View view) {
        Button button = findViewById(R.id.button);
        int tag = (Integer) button.getTag();

        if (tag == 1) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.bl_activity_schedule_details_message_2)
                    .setPositiveButton(R.string.bl_activity_schedule_details_positive_button_2, new ScheduleDialogClickListener(this, 1))
                    .setNegativeButton(R.string.bl_activity_schedule_details_negative_button_3, null)
                    .show();
        }

        boolean showPay = scheduleItem.showPay;
    }

    /**
     * Builds a calendar ACTION_INSERT intent from the item. A NullPointerException while filling
     * it is caught, and whatever was already set is still launched. For example, with a null site
     * the inner catch skips the time zone, then getSite().getName() throws into the outer catch,
     * and the event opens without a location. With a null slot the first statement throws before
     * cal is assigned, so nothing is launched.
     */
    public final void addToCalendar(DeepLinkInfo info) {
        Intent intent;
        Intent cal = null;

        try {

            Intent baseIntent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, scheduleItem.getSlot().getStartTime().getTime())
                    .putExtra(CalendarContract.Events.TITLE, scheduleItem.title)
                    .putExtra(CalendarContract.Events.CUSTOM_APP_PACKAGE, getPackageName())
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

            cal = baseIntent;

            // Isolated so that a missing site or time zone drops only this one extra.
            try {
                baseIntent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, scheduleItem.getSite().getTimeZone());
            } catch (NullPointerException ignored) {

            }

            // The description lines are the class description, then the deep link URL, joined by a
            // newline; the extra is set only if at least one exists.
            List<String> string_array = new ArrayList<>();

            if (scheduleItem.getDescription() != null) {
                string_array.add(scheduleItem.getDescription());
            }

            if (info != null && info.getDeepLinkUrl() != null) {
                string_array.add(info.getDeepLinkUrl());
            }

            if (string_array.size() > 0) {
                cal.putExtra(CalendarContract.Events.DESCRIPTION, TextUtils.join("\n", string_array));
            }

            // The end time is the start plus duration minutes × 60000 plus 60 ms. For example, a
            // duration of 45 gives 2,700,000 + 60 = 2,700,060 ms after the start. Without a
            // duration the slot's end time is used, and with neither the end extra is left out.
            int extraTimeInMillis = 60;

            if (scheduleItem.getDuration() != null) {
                extraTimeInMillis += scheduleItem.getDuration() * 60000;
                cal.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, scheduleItem.getSlot().getStartTime().getTime() + extraTimeInMillis);
            } else if (scheduleItem.getSlot().getEndTime() != null) {
                cal.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, scheduleItem.getSlot().getEndTime().getTime());
            }

            cal.putExtra(CalendarContract.Events.EVENT_LOCATION, scheduleItem.getSite().getName());


        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        // Request code 26 makes onActivityResult log a calendar success. If no app handles the
        // insert intent, an error dialog appears and a BL_CALENDER_ERROR event is sent with the
        // item id, or articleId as a fallback.
        if (cal != null) {
            intent = cal;

            try {
                startActivityForResult(intent, 26);
            } catch (ActivityNotFoundException e) {
                MultiHelper.showErrorDialog(this, getString(R.string.bl_activity_schedule_details_error_dialog));
                AnalyticsEventRecorder params = createEventRecorder();
                params.putHeadParam(AnalyticsEvent.BL_CALENDER_ERROR.getValue(), "eventType");

                if (scheduleItem != null && scheduleItem.getId() != null) {
                    params.putHeadParam(scheduleItem.getId(), "sourceId");
                    fillAnalyticsParams(scheduleItem, params);
                } else {
                    params.putHeadParam(articleId, "sourceId");
                }

                params.complete();
                params.send();
            }
        }
    }

    /**
     * Only one action value is held, so at most one branch of each pair fires. The second check
     * reads pendingAction again, so a change made in the first branch also counts here. For
     * example, bookClass without a session sets UpdateView, which then runs refreshView. UpdateView
     * is cleared before refreshView runs, so a value it sets again is kept. Other actions are
     * cleared by the final reset, so each action runs at most once.
     */
    public final void runPendingAction() {

        if (pendingAction == BookingAction.Book) {
            bookClass();
        } else if (pendingAction == BookingAction.AddToCalendar) {
            addToCalendar(null);
        }

        if (pendingAction == BookingAction.Cancel) {
            cancelBooking();
        } else if (pendingAction == BookingAction.UpdateView) {
            pendingAction = BookingAction.None;
            refreshView();
            return;
        }

        pendingAction = BookingAction.None;
    }

    /**
     * Sends the booking id to the module base URL plus "/cancel", with the API key. The token
     * header is added only when a provider user exists, and the response is handled by
     * cancelCallback.
     */
    public final void cancelBooking() {
        showLoading();

        BLModule module = (BLModule) getModule();

        BookingActionRequest request = new BookingActionRequest(null, cancelCallback);
        BookingState bookingState = BookingState.Booked;
        request.path = module.getBaseUrl();
        request.url = request.path + "/cancel";
        request.addParam("bookingId", scheduleItem.getMyBookingId());
        request.addHeader("apikey", module.getApiKey());

        UserAccount user = getProviderUser();
        if (user != null) {
            request.addHeader("token", user.getToken());
        }

        request.execute();
    }

    /**
     * Without a provider user, only UpdateView is queued before login, not Book. The replay after
     * login therefore re-renders the screen rather than booking, and booking needs another press.
     */
    public final void bookClass() {
        if (!hasProviderUser()) {
            pendingAction = BookingAction.UpdateView;
            BLLoginActivity.launchLogin(this, getModule(), getSourceInfo());
        } else {
            showLoading();

            BLModule module = (BLModule) getModule();

            BookingStatusRequest request = new BookingStatusRequest(null, bookCallback);
            request.retry = false;
            request.bookingState = BookingState.None;
            request.path = module.getBaseUrl();
            request.url = request.path + "/book";
            // The booking is addressed by the schedule item's id sent as instanceId, with the
            // response going to bookCallback.
            request.addParam("instanceId", scheduleItem.getId());
            request.addHeader("apikey", module.getApiKey());

            UserAccount user = getProviderUser();
            if (user != null) {
                request.addHeader("token", user.getToken());
            }

            request.execute();
        }
    }


    /**
     * Requests a deep link for this instance and module, posting the module's filters as JSON. If
     * the filters string does not parse, the trace is printed and the request is sent without
     * filters. The loading indicator is shown before the request goes out.
     */
    public final void createDeepLink() {
        showLoading();

        BLModule activityModule = (BLModule) getModule();

        ApiRequest request = new ApiRequest("/BrightLime/createDeepLink", deepLinkCallback);

        try {
            request.putJsonObject("filters", new JSONObject(activityModule.getFilters()));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        request.addHeader("apikey", activityModule.getApiKey());
        request.addParam("instanceId", scheduleItem.getId().toString());
        request.addParam("moduleId", activityModule.getId().toString());
        request.execute();
    }

    /**
     * Routes each returned request code to its analytics or refresh step. Codes with no case here
     * reach only the superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            // Share success is recorded with confirmed=true and no shared channel, and is followed
            // by the AFTER_SUCCESSFULL_SHARE event.
            case 25:
                AnalyticsEventRecorder params = createEventRecorder();
                params.putHeadParam(AnalyticsEvent.BL_SHARE_SUCCESS.getValue(), "eventType");

                if (scheduleItem != null && scheduleItem.getId() != null) {
                    params.putHeadParam(scheduleItem.getId(), "sourceId");
                    fillAnalyticsParams(scheduleItem, params);
                } else {
                    params.putHeadParam(articleId, "sourceId");
                }

                params.putHeadParam(true, "confirmed");
                params.putHeadParam(null, "sharedChannel");
                params.complete();
                params.send();

                sendEvent("AFTER_SUCCESSFULL_SHARE", this);
                // falls through: a successful share is also recorded as a calendar success
            case 26:
                AnalyticsEventRecorder calendarParams = createEventRecorder();
                calendarParams.putHeadParam(AnalyticsEvent.BL_CALENDER_SUCCESS.getValue(), "eventType");

                if (scheduleItem != null && scheduleItem.getId() != null) {
                    calendarParams.putHeadParam(scheduleItem.getId(), "sourceId");
                    fillAnalyticsParams(scheduleItem, calendarParams);
                } else {
                    calendarParams.putHeadParam(articleId, "sourceId");
                }

                calendarParams.putHeadParam(true, "confirmed");
                calendarParams.complete();
                calendarParams.send();
                break;
            // Acts only if a provider user now exists: it refreshes the menu, reloads the class
            // and returns result code 24 with an empty intent to the caller.
            case 112:
                if (hasProviderUser()) {
                    invalidateOptionsMenu();
                    reloadClassDetails();
                    setResult(24, new Intent());
                }
                break;
            // Handles a payment result. Title and message extras override the default strings per
            // status, and each status shows its dialog under its own fragment tag. A status
            // outside the three cases shows no dialog. The class is reloaded afterwards in every
            // case, even when the intent is null.
            case 21:
                String title = null;
                String message = null;

                if (intent != null) {
                    PaymentStatus status = PaymentStatus.getFromString(intent.getStringExtra("status"));

                    try {
                        title = intent.getStringExtra("title");
                        message = intent.getStringExtra("message");
                    } catch (Exception ignored) {
                    }

                    switch (status) {
                        case SUCCESS:
                            GSActivityScheduleDetails.MessageDialogFragment.newInstance(
                                    title == null ? getString(R.string.bl_activity_schedule_details_text) : title,
                                    message == null ? getString(R.string.bl_activity_schedule_details_text_2) : message
                            ).show(getFragmentManager(), "pay_success");
                            break;
                        case FAILED:
                            GSActivityScheduleDetails.MessageDialogFragment.newInstance(
                                    title == null ? getString(R.string.bl_activity_schedule_details_text_3) : title,
                                    message == null ? getString(R.string.bl_activity_schedule_details_text_4) : message
                            ).show(getFragmentManager(), "pay_fail");
                            break;
                        case ABORTED:
                            GSActivityScheduleDetails.MessageDialogFragment.newInstance(
                                    title == null ? getString(R.string.bl_activity_schedule_details_text_5) : title,
                                    message == null ? getString(R.string.bl_activity_schedule_details_text_6) : message
                            ).show(getFragmentManager(), "pay_aborted");
                            break;
                    }
                }

                reloadClassDetails();
                break;
        }

    }


    /**
     * Requests base URL + "/classes/" + id, using the item's id or, when there is no item yet,
     * articleId. For example, id "42" gives ".../classes/42". The response goes to
     * classDetailCallback. Any exception while building or sending is only printed, and then no
     * loading indicator is shown.
     */
    public final void reloadClassDetails() {
        String classId = scheduleItem != null ? scheduleItem.getId() : articleId;

        try {
            String baseUrl = ((BLModule) getModule()).getBaseUrl();

            SessionDetailRequest request = new SessionDetailRequest(null, this.classDetailCallback);
            request.path = baseUrl;
            request.url = baseUrl + "/classes/" + classId;
            request.addHeader("apikey", ((BLModule) getModule()).getApiKey());

            UserAccount user = getProviderUser();
            if (user != null) {
                request.addHeader("token", user.getToken());
            }

            request.execute();

            showLoading();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks the banner up on every call. A null title or subtitle leaves the text already in the
     * banner unchanged.
     */
    public final void showFlash(String title, String subTitle) {
        this.flashMessage = this.findViewById(R.id.flash_message_2);
        if (title != null) {
            this.flashMessage.setTitleText(title);
        }

        if (subTitle != null) {
            this.flashMessage.setSubTitleText(subTitle);
        }

        this.flashMessage.prepare();
        this.flashMessage.show();
    }

    /**
     * Fills a row's text and icon and makes the row visible, so a row hidden earlier reappears
     * whenever it is filled again.
     */
    public static void setRowText(ViewGroup rowGroup, int iconResourceId, String text) {
        TextView row_text_view = rowGroup.findViewById(R.id.row_text_view);
        TextView detail = (TextView) row_text_view;
        detail.setText(text);

        rowGroup.setVisibility(View.VISIBLE);

        ImageView icon = rowGroup.findViewById(R.id.icon_2);
        icon.setImageResource(iconResourceId);
    }


    /**
     * Three checks can stop rendering, in this order: a logged-in user without a token queues
     * UpdateView and starts retrySync; a logged-in user whose last sync is older than 600 seconds
     * queues UpdateView and fetches the profile; a missing item loads the class by articleId. In
     * each of these cases the content is hidden until the replay or the reload comes back.
     */
    public final void refreshView() {
        NestedScrollView rootScrollView = this.findViewById(R.id.root_scroll_view);
        boolean loggedIn = this.hasProviderUser();

        if (loggedIn && this.getProviderUser().getToken() == null) {
            this.pendingAction = BookingAction.UpdateView;
            this.retrySync();
            rootScrollView.setVisibility(View.INVISIBLE);
            return;
        }

        if (loggedIn) {
            // The current time is in seconds, and a missing preference reads as 0, so the first
            // check for a logged-in user is stale. For example, lastUpdate 1000 with now 1700
            // gives 700 > 600 and a profile fetch, while now 1500 gives 500 and rendering
            // continues.
            long now = System.currentTimeMillis() / 1000L;
            com.fasterxml.jackson.databind.introspect.c_2.p();

            SharedPreferences prefs = App.instance.getSharedPreferences("com.myfitapp.config", 0);
            long lastUpdate = prefs.getLong("BLCONFIG_IS_LAST_SYNC_KEY", 0L);
            long DELTA = 600L;

            if (now - lastUpdate > DELTA) {
                this.pendingAction = BookingAction.UpdateView;
                this.showLoading();

                if (this.hasProviderUser()) {
                    BLModule module = (BLModule) this.getModule();
                    // UpdateView was queued just before this request, so a later runPendingAction
                    // call is what renders the screen.
                    LoginRequest request = new LoginRequest(null, new ScheduleCallback(this, 1));
                    request.path = module.getBaseUrl();
                    request.url = request.path + "/profile";
                    request.addHeader("apikey", module.getApiKey());
                    request.addHeader("token", getProviderUser().getToken());
                    request.execute();
                }
                rootScrollView.setVisibility(View.GONE);
                return;
            }
        }

        // Without an item there is nothing to draw. If articleId is also null, the screen stays
        // hidden and no request is made.
        if (scheduleItem == null) {
            rootScrollView.setVisibility(View.INVISIBLE);
            if (articleId != null) {
                reloadClassDetails();
            }
            return;
        } else {
            rootScrollView.setVisibility(View.VISIBLE);
        }

        ImageView imgImage = findViewById(R.id.img_image);

        // Only URLs longer than 5 characters count as images. Glide is not started once the
        // activity is finishing or destroyed, because loading into a destroyed activity makes
        // Glide throw.
        if (scheduleItem.imageURL != null && scheduleItem.imageURL.length() > 5) {
            imgImage.setVisibility(View.VISIBLE);
            Uri imagePath = Uri.parse(scheduleItem.imageURL);

            if (!this.isFinishing() && !this.isDestroyed()) {
                Glide.with(this)
                        .load(imagePath)
                        .into(imgImage);
            }

        } else {
            imgImage.setVisibility(View.GONE);
        }

        TextView header = findViewById(R.id.header);
        header.setText(scheduleItem.getTitle());

        TextView description = findViewById(R.id.description);
        if (scheduleItem.getDescription() != null && scheduleItem.getDescription().length() > 0) {
            description.setText(scheduleItem.getDescription());

        } else {
            description.setVisibility(View.GONE);
        }

        // The resource name and site name are joined with ",\n". For example, "Studio 1" and "Main
        // Site" give "Studio 1,\nMain Site". If both are missing, the location row keeps whatever
        // visibility the layout gives it.
        List<String> string_array = new ArrayList<>();

        if (scheduleItem.getResourceName() != null) {
            string_array.add(scheduleItem.getResourceName());
        }

        if (scheduleItem.getSite() != null && scheduleItem.getSite().getName() != null) {
            string_array.add(scheduleItem.getSite().getName());
        }

        if (string_array.size() > 0) {
            String location_text = TextUtils.join(", " + "\n", string_array);
            setRowText((ViewGroup) findViewById(R.id.bl_activity_schedule_details_view), R.drawable.bl_activity_schedule_details_icon, location_text);
        }

        ViewGroup typeRow = findViewById(R.id.type_row);

        if (scheduleItem.getType() != null) {
            setRowText(typeRow, R.drawable.bl_activity_schedule_details_icon_2, scheduleItem.getType().name);
        }

        ViewGroup duration = findViewById(R.id.duration);

        final String durationText = scheduleItem.getDurationToDisplay();
        if (durationText != null) {
            setRowText(duration, R.drawable.bl_activity_schedule_details_icon_3, durationText);
            duration.setVisibility(View.VISIBLE);
        } else {
            duration.setVisibility(View.GONE);
        }

        ViewGroup priceRow = findViewById(R.id.price_row);

        TextView priceDescription = findViewById(R.id.price_description);

        // The price row needs both a slot and a price display string; otherwise the row and its
        // description are hidden.
        if (scheduleItem.getSlot() != null && scheduleItem.getPriceDisplay() != null) {
            setRowText(priceRow, R.drawable.bl_activity_schedule_details_icon_4, scheduleItem.getPriceDisplay());
            priceDescription.setText(scheduleItem.getPriceDescription());
            priceDescription.setVisibility(View.GONE);
        } else {
            priceDescription.setVisibility(View.GONE);
            priceRow.setVisibility(View.GONE);
        }


        // Runs here because refreshView has already returned when scheduleItem is null, which
        // updateButtons relies on.
        updateButtons();

        ViewGroup bookingAlertView = findViewById(R.id.booking_alert_view);
        View bookingAlertRow = findViewById(R.id.booking_alert_row);
        Button bookBtn = findViewById(R.id.book_btn);

        // Without a slot there is no date, time or availability to show, so the whole booking
        // block is hidden.
        if (scheduleItem.getSlot() == null) {
            bookingAlertView.setVisibility(View.GONE);
            bookingAlertRow.setVisibility(View.GONE);
            bookBtn.setVisibility(View.GONE);
        } else {
            bookingAlertRow.setVisibility(View.VISIBLE);
            bookingAlertView.setVisibility(View.VISIBLE);

            if (scheduleItem.isShowBook()) {
                bookBtn.setVisibility(View.GONE);
            } else {
                bookBtn.setVisibility(View.GONE);
            }

            TextView bookingText = findViewById(R.id.booking_text);
            bookingText.setText(scheduleItem.getDateAndTimeToDisplay());

            TextView dayText = findViewById(R.id.title_view_2);
            dayText.setText(scheduleItem.getDay());

            TextView availability = findViewById(R.id.availability_2);
            String availableSpaces = scheduleItem.getAvailabilityInfo();

            if (availableSpaces != null) {
                availability.setText(availableSpaces);
                availability.setVisibility(View.VISIBLE);
            } else {
                availability.setVisibility(View.GONE);
            }
        }

        ViewGroup priceToDisplayRow = findViewById(R.id.price_to_display_row);
        View priceToDisplayRowSeparator = findViewById(R.id.price_to_display_row_separator);

        // The price-to-display row is shown only to a logged-in user viewing an item that has a
        // slot.
        if (scheduleItem != null && hasProviderUser()) {
            if (scheduleItem.getSlot() == null) {
                priceToDisplayRow.setVisibility(View.GONE);
                priceToDisplayRowSeparator.setVisibility(View.GONE);
            } else {

                priceToDisplayRowSeparator.setVisibility(View.VISIBLE);

                priceToDisplayRow.setVisibility(View.VISIBLE);
                TextView text = findViewById(R.id.text_2);
                text.setText(scheduleItem.getPriceToDisplay());
            }
        } else {
            priceToDisplayRow.setVisibility(View.GONE);
            priceToDisplayRowSeparator.setVisibility(View.GONE);
        }

        ViewGroup statusRow = findViewById(R.id.status_row);

        // The status row is hidden when the status is UNKNOWN or has no display name. The
        // indicator colour comes from the item's availability text colour.
        if (scheduleItem.getBookingStatus() == BookingStatus.UNKNOWN || scheduleItem.getBookingStatusDisplayName() == null) {
            statusRow.setVisibility(View.GONE);
        } else {
            statusRow.setVisibility(View.VISIBLE);
            TextView indicator = findViewById(R.id.indicator);

            indicator.setBackgroundColor(scheduleItem.getAvailabilityTextColor());

            TextView statusTitle = findViewById(R.id.price_view);
            statusTitle.setText(scheduleItem.getBookingStatusDisplayName());

            TextView statusDetail = findViewById(R.id.status_detail);

            // The detail text is chosen from fields of c_2.p(). If f is set and b is false, a
            // fixed string is appended to the status description. If f and c are set, a note
            // formatted from a, d and c (c as a medium date) is appended, falling back to the bare
            // description, without a newline, when a or d is missing. Otherwise only the
            // description is used.
            String infoDetail;
            if (com.fasterxml.jackson.databind.introspect.c_2.p().f != null
                    && !com.fasterxml.jackson.databind.introspect.c_2.p().b) {
                infoDetail = scheduleItem.getStatusDesc() + "\n" + getString(R.string.bl_activity_schedule_details_info_detail);
            } else if (com.fasterxml.jackson.databind.introspect.c_2.p().f != null
                    && com.fasterxml.jackson.databind.introspect.c_2.p().c != null) {
                StringBuilder builder = new StringBuilder().append(scheduleItem.getStatusDesc()).append("\n");
                com.fasterxml.jackson.databind.introspect.c_2 profile = com.fasterxml.jackson.databind.introspect.c_2.p();
                String statusNote = null;

                if (profile.c != null && profile.a != null && profile.d != null) {
                    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                    String format = App.instance.getString(R.string.bl_activity_schedule_details_format);
                    statusNote = String.format(format, profile.a, profile.d, dateFormat.format((Date) profile.c));
                }

                infoDetail = statusNote != null ? builder.append(statusNote).toString() : scheduleItem.getStatusDesc();
            } else {
                infoDetail = scheduleItem.getStatusDesc();
            }

            statusDetail.setText(infoDetail);
        }


        // For a logged-in user with f set and a known site id, showBook is recomputed and stays
        // true only if b is true, e contains the site id and c is null. The result is written back
        // into scheduleItem, so a false value carries into later refreshes, since nothing here
        // sets it back to true.
        if (scheduleItem.showBook && hasProviderUser()) {
            Integer currentSiteId = (Integer) com.fasterxml.jackson.databind.introspect.c_2.p().f;

            if (currentSiteId != null && scheduleItem.getSite().getId() != null) {
                com.fasterxml.jackson.databind.introspect.c_2 profile = com.fasterxml.jackson.databind.introspect.c_2.p();
                Integer siteId = Integer.valueOf(scheduleItem.getSite().getId());
                scheduleItem.showBook = profile.b
                        && ((ArrayList) profile.e).contains(siteId)
                        && com.fasterxml.jackson.databind.introspect.c_2.p().c == null;
            }
        }

        // The tags set here are what didClickOnMainActionButton reads. showBook takes priority
        // over showPay, and with neither set the button is hidden.
        Button actionButton = findViewById(R.id.button);
        Button cancelButton = findViewById(R.id.cancel_button_2);

        if (scheduleItem.getSlot() == null) {
            actionButton.setBackgroundResource(R.drawable.bl_activity_schedule_details_icon_5);
            actionButton.setTag(2);
            actionButton.setText(R.string.bl_activity_schedule_details_text_7);
            actionButton.setVisibility(View.VISIBLE);

        } else {
            if (scheduleItem.showBook) {
                actionButton.setBackgroundResource(R.drawable.bl_activity_schedule_details_icon_5);
                actionButton.setText(R.string.bl_activity_schedule_details_text_8);
                actionButton.setTag(1);
                actionButton.setVisibility(View.VISIBLE);

            } else if (scheduleItem.showPay) {
                actionButton.setBackgroundResource(R.drawable.bl_activity_schedule_details_icon_6);
                actionButton.setText(R.string.bl_activity_schedule_details_text_9);
                actionButton.setTag(3);
                actionButton.setVisibility(View.VISIBLE);

            } else {
                actionButton.setVisibility(View.GONE);
            }
        }

        if (scheduleItem.showCancel) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * The favourite toggle is enabled only when the item has an activity id and the module has a
     * non-empty list of favourite filters. Its checked state reflects whether a ClubRecord is
     * found. The calendar button is dimmed when there is no slot, because addToCalendar needs the
     * slot's start time.
     */
    public final void updateButtons() {
        ToggleButton favButton = findViewById(R.id.fav_button_2);

        if (scheduleItem.getActivityId() != null
                && ((BLModule) this.getModule()).getFavouriteFilters() != null
                && !((BLModule) this.getModule()).getFavouriteFilters().isEmpty()) {

            favButton.setAlpha(1.0F);
            favButton.setClickable(true);

            if (this.findFavouriteFilter() != null) {
                favButton.setChecked(true);
            } else {
                favButton.setChecked(false);
            }

        } else {
            favButton.setAlpha(0.6F);
            favButton.setClickable(false);
        }

        Button calendarButton = findViewById(R.id.calendar_button);

        if (this.scheduleItem == null || this.scheduleItem.getSlot() == null) {
            calendarButton.setAlpha(0.5F);
            calendarButton.setClickable(false);
        } else {
            calendarButton.setAlpha(1.0F);
            calendarButton.setClickable(true);
        }
    }

    /**
     * Opens the realm field once and reuses it; onDestroy closes it. Returns the matching record,
     * or null if there is none.
     */
    public final ClubRecord findFavouriteFilter() {
        App app = App.instance;
        if (this.realm == null || this.realm.isClosed()) {
            this.realm = Realm.x();
        }

        RealmQuery query = this.realm.A(ClubRecord.class);
        // Matches on the item's activity id together with a type condition, and takes a single
        // result.
        query.d("id", scheduleItem.getActivityId());
        query.c(1, "type");
        ClubRecord record = (ClubRecord) query.f();

        if (record != null) {
            return record;
        }

        return null;
    }

    @Override
    public void onDestroy() {
        // The realm is closed before the superclass is torn down, and the field is cleared so no
        // closed instance is kept.
        if (this.realm != null) {
            this.realm.close();
            this.realm = null;
        }
        super.onDestroy();
    }

    /**
     * The layout and toolbar must exist before refreshView, which looks up views, and before the
     * listeners are attached. A parcelled item takes precedence, and articleId is read only when
     * there is none.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bl_activity_schedule_details);
        AppUtils.setupToolbar(this, true);
        this.n().C("");
        this.applyThemeColors();

        scheduleItem = (BLScheduleItem) ParcelUtils.unwrap(getIntent().getParcelableExtra("BLScheduleItem_PARCEL_KEY"));

        if (scheduleItem == null) {
            articleId = getIntent().getStringExtra("detail_view_article_id");
        } else {
            fromParcel = true;
        }

        // A missing "from" extra defaults to BL_CLASS_LIST.
        ListSource source = (ListSource) getIntent().getSerializableExtra("from");

        if (source == null) {
            source = ListSource.BL_CLASS_LIST;
        }


        // This is the same view whose tag refreshView sets and didClickOnMainActionButton reads.
        Button bookBtn = findViewById(R.id.button);
        bookBtn.setOnClickListener(new ActivityActionClickListener(this, 4));

        Button cancelBtn = findViewById(R.id.cancel_button_2);
        cancelBtn.setOnClickListener(new ActivityActionClickListener(this, 0));

        Button shareBtn = findViewById(R.id.share_btn_2);
        shareBtn.setOnClickListener(new ActivityActionClickListener(this, 1));

        // Share is enabled unconditionally here, unlike the calendar and favourite buttons, whose
        // state updateButtons sets from the item.
        shareBtn.setAlpha(1.0F);
        shareBtn.setClickable(true);

        Button calBtn = findViewById(R.id.calendar_button);

        calBtn.setOnClickListener(new ActivityActionClickListener(this, 2));


        ToggleButton favBtn = findViewById(R.id.fav_button_2);

        favBtn.setOnClickListener(new ActivityActionClickListener(this, 3));

        refreshView();

        if (fromParcel) {
            logOpenSuccess(null);
        }
    }

    /**
     * Records a class-detail open event. When a request is passed, its duration and URL are
     * attached along with success=true and a fixed httpStatus of 200.
     */
    public final void logOpenSuccess(BaseRequest request) {
        AnalyticsEventRecorder params = createEventRecorder();

        params.putHeadParam(AnalyticsEvent.BL_CLASS_DETAIL_OPEN_SUCCESS.getValue(), "eventType");


        if (scheduleItem != null && scheduleItem.getId() != null) {
            params.putHeadParam(scheduleItem.getId(), "sourceId");
            fillAnalyticsParams(scheduleItem, params);
        } else {
            params.putHeadParam(articleId, "sourceId");
        }

        if (request != null) {
            params.putApiRequestParam(request.duration, "duration");
            params.putApiRequestParam(request.url, "url");
            params.putApiRequestParam(true, "success");
            params.putApiRequestParam(200, "httpStatus");
        }

        params.complete();
        params.send();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Log.d("TAG", "onCreateOptionsMenu");
        this.getMenuInflater().inflate(R.menu.menu_bl_activity_schedule_details, menu);
        return true;
    }

    /**
     * The first menu item is shown only while no provider user exists. It is hidden again after
     * login once the menu is invalidated.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem logMenuOutItem = menu.getItem(0);

        if (this.hasProviderUser()) {
            logMenuOutItem.setVisible(false);
        } else {
            logMenuOutItem.setVisible(true);
        }

        tintMenuIcons(menu);
        return true;
    }

    /**
     * Both the login entry and the home button still fall through to the superclass handler, whose
     * result is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bl_activity_schedule_details_view_2:
                BLLoginActivity.launchLogin(this, this.getModule(), this.getSourceInfo());
                break;
            case android.R.id.home:
                this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Read from the "from" intent extra in onCreate.
     */
    public enum ListSource {
        BL_CLASS_LIST, BL_MY_BOOKINGS
    }
}
