/*
 * Runs one deferred UI or state update chosen by an integer kind, using two untyped objects whose
 * meaning depends on that kind. The caller builds a task with kind, owner and payload and hands it
 * to whatever runs Runnables, and run switches on kind and casts both objects to the types that
 * branch expects. Most branches take a request result or an ApiError and update a screen (home,
 * slot picker, cart, payment, membership, login) and then record an analytics event. Other
 * branches sync cast-device state, bind or time out messenger requests, or apply a typeface. A
 * kind paired with the wrong object types fails with ClassCastException when run.
 */
package app.dispatch2;

import J2.CastListener;

import app.actions.DialogClickHandler;
import app.account.UserAccount;
import app.account.request.AccountRequest;
import app.analytics.Analytics;
import app.api.base.ServerlessRequest;
import app.api.base.TaggedClickListener;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.callbacks.CallbackAdapter;
import app.callbacks.CreditNoteCallback;
import app.callbacks.CreditNoteRefundCallback;
import app.callbacks.LoginCallback;
import app.callbacks.ModalResultCallback;
import app.callbacks.PaymentResultHandler;
import app.callbacks.RetryListener;
import app.callbacks.ScheduleDetailsFlowCallback;
import app.callbacks.SlotPickerFragment;
import app.club.AppSettings;
import app.club.Club;
import app.compat.VibrationHelper;
import app.dialog.TaggedDialogListener;
import app.dispatch3.TaggedCallback;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import app.legend.request.FacilityUsesRequest;
import app.legend.request.LegendRequest;
import app.dispatch.CallbackDispatcher;
import app.media.ResultDispatcher;
import app.ui.SharedHolder;
import app.ui.SheetActionRunnable;

import api.PartnerProfileRequest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Vibrator;
import android.util.Log;

import com.albelix.home.MainActivity;
import com.albelix.home.NFCReader;
import com.albelix.legend.LegendBaseActivity;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.DaySlots;
import com.albelix.legend.modal.LegendPayment;
import com.albelix.legend.modal.LegendReservationItem;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.OrderItem;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import app.refresh.RefreshFlags;
import com.albelix.v2.profile.ProfileActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Immutable carrier for one dispatch. In kinds 8 through 11 the payload is the long-lived state
 * object and the owner is the incoming value, and kind 28 swaps them the same way, so read each
 * branch before reusing a kind.
 */
public final class UiDispatchTask implements Runnable {
    /**
     * Selects the switch branch in run, and any value outside 0 to 28 falls through to the default
     * branch.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * Stores the three values as given, and the fields are final so a task cannot be retargeted
     * after it is built.
     */
    public UiDispatchTask(final int kind, final Object owner, final Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    // Same as the three-argument constructor, with payload and owner passed in the other order
    public UiDispatchTask(final int kind, final Object payload, final Object owner, final boolean swapped) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Handles kind 27: owner is a CallbackAdapter whose target is the SlotPickerFragment, and
     * payload is the ApiError of a failed slot load. Depending on the error code and whether any
     * pages are already held, it shows an error message, defers to the hosting activity, or just
     * refreshes the list that is already on screen.
     */
    private void refreshStatusView() {
        SlotPickerFragment fragment = (SlotPickerFragment) ((CallbackAdapter) owner).target;
        Context context = fragment.getContext();
        ApiError apiError = (ApiError) payload;
        // The error path runs unless the code is 1008 or 1005 and pages are already held; for
        // example, code 1005 with two stored pages skips to the list refresh at the end, while
        // code 1005 with no pages enters here.
        if (apiError.getCode() != 1008 && apiError.getCode() != 1005 || fragment.bookingModel.pages.size() <= 0) {
            // A detached fragment (null context) or code 1007 skips the message and goes to the
            // activity below; any other code shows the flash message and returns.
            if (context != null && apiError.getCode() != 1007) {
                fragment.swipeRefresh.setRefreshing(false);
                fragment.swipeRefresh.setEnabled(false);
                fragment.flashMessage.setTitleText(apiError.getError());
                fragment.flashMessage.setSubTitleText(apiError.getDescription());
                // Codes 1008 and 1005 get only a title and subtitle with no retry button; every
                // other code also gets a retry button whose listener holds this task.
                if (apiError.getCode() != 1008 && apiError.getCode() != 1005) {
                    fragment.flashMessage.setReTryButtonText(fragment.string(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
                    fragment.flashMessage.setOnButtonClickListener(new RetryListener(1, this));
                }
                fragment.flashMessage.show();
                return;
            }
            // The hosting activity is cast to LegendSlotPickerActivity, so hosting this fragment
            // in any other activity throws ClassCastException here.
            LegendBaseActivity activity = (LegendSlotPickerActivity) fragment.getFragmentActivity();
            if (activity != null) {
                activity.onRequestFailed();
            }
            return;
        }
        // Slots are already shown, so only the list is refreshed
        fragment.flashMessage.hide(false);
        fragment.adapter.refresh();
        // Stops the spinner and turns off pull-to-refresh, the same end state as the error path.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.swipeRefresh.setEnabled(false);
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                ((HomeResponseHandler) owner).fragment.updateBadgeCount((Integer) payload);
                break;
            }
            case 1: {
                // App settings failed
                ApiError apiError1 = (ApiError) payload;
                HomeFragment homeFragment1 = ((HomeRequestListener) owner).fragment;
                // With a current club the failure is hidden: cached settings are applied and the
                // home screen refreshed instead; only with no club is the error shown with a retry
                // button.
                if (AppSettings.getInstance().getCurrentClub() != null) {
                    AppSettings.getInstance().applyCachedSettings();
                    HomeFragment.refreshHome(homeFragment1);
                } else {
                    homeFragment1.finishRefresh();
                    homeFragment1.flashMessage.setTitleText(apiError1.getError());
                    homeFragment1.flashMessage.setSubTitleText(apiError1.getDescription());
                    homeFragment1.flashMessage.setReTryButtonText(homeFragment1.string(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
                    // The retry listener is tagged 21 and holds this task.
                    homeFragment1.flashMessage.setOnButtonClickListener(new TaggedClickListener(21, this));
                    homeFragment1.flashMessage.show();
                }
                break;
            }
            case 2: {
                // HomeScreenDidLoad - payload is HomeScreenRequest
                HomeFragment homeFragment = ((HomeLoadCallback) owner).fragment;
                HomeScreenRequest homeScreenRequest = (HomeScreenRequest) payload;
                // Tiles and layout attributes are stored on the fragment before the toolbar update
                // and tile render below are called.
                homeFragment.tiles = homeScreenRequest.tiles;
                homeFragment.headerConfig = homeScreenRequest.layoutAttributes;
                homeFragment.updateToolbarVisibility();
                AppSettings settings = AppSettings.getInstance();
                // The flag key is the flag name followed by the default club id, so club 42 writes
                // "isThemeColorLoaded42" and each club keeps its own flag.
                String key = String.valueOf(AppSettings.getInstance().getDefaultClubId());
                SharedPreferences.Editor editor = settings.getEditor();
                editor.putBoolean("isThemeColorLoaded" + key, true);
                // apply writes in the background and returns at once, unlike the commit calls in
                // kinds 5 and 7.
                editor.apply();

                homeFragment.renderTiles();
                homeFragment.finishRefresh();
                // Cleared only after the tiles are rendered and the refresh indicator is stopped.
                homeFragment.refreshPending = false;
                // A fragment with no activity makes the cast yield null and the call throw
                // NullPointerException, which is swallowed so the title, dynamic content and event
                // below still run.
                try {
                    ((BaseActivity) homeFragment.getFragmentActivity()).refreshToolbar();
                } catch (NullPointerException ignored) {

                }
                Club club = AppSettings.getInstance().getCurrentClub();
                // The title is set only when a club is current; otherwise the previous title
                // stays.
                if (club != null) {
                    homeFragment.setActivityTitle(club.realmGet$name());
                }

                homeFragment.requestDynamicContent();

                // The success event carries the home screen id from the response.
                AnalyticsEventRecorder event = new AnalyticsEventRecorder();
                Analytics.putEventType(AnalyticsEvent.HOME_SCREEN_API_SUCCESS, event, "eventType", "sourceId", null);
                Analytics.putValue(event, "homeScreenId", homeScreenRequest.homeScreenId);
                break;
            }
            case 3: {
                // HomeScreenDidFail
                ApiError apiError3 = (ApiError) payload;
                HomeFragment homeFragment3 = ((HomeLoadCallback) owner).fragment;
                // All view updates sit in one try so that any exception, null views included, is
                // logged and the failure event below is still sent.
                try {
                    homeFragment3.finishRefresh();
                    homeFragment3.flashMessage.setTitleText(apiError3.getError());
                    homeFragment3.flashMessage.setSubTitleText(apiError3.getDescription());
                    homeFragment3.flashMessage.setReTryButtonText(homeFragment3.string(com.albelix.myfitapplib.R.string.response_task_re_try_button_text));
                    homeFragment3.updateToolbarVisibility();
                    // The retry listener is tagged 21 and holds this task.
                    homeFragment3.flashMessage.setOnButtonClickListener(new ActivityHolder(21, this));
                    // For codes 1002, 1006 and 1004 the button text set above is replaced with the
                    // sign-in label; the listener stays the same.
                    if (apiError3.getCode() == 1002 || apiError3.getCode() == 1006 || apiError3.getCode() == 1004) {
                        homeFragment3.flashMessage.setReTryButtonText(homeFragment3.string(com.albelix.myfitapplib.R.string.home_screen_error_sign_in_button));
                    }
                    homeFragment3.flashMessage.show();
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The failure event is built by hand with the error fields and a null source id,
                // and is sent whether or not the view update above succeeded.
                AnalyticsEventRecorder event3 = new AnalyticsEventRecorder();
                event3.putHeadParam(AnalyticsEvent.HOME_SCREEN_API_FAILURE.getValue(), "eventType");
                event3.addErrorParams(apiError3);
                event3.putHeadParam(null, "sourceId");
                event3.recordEvent();
                event3.send();
                break;
            }
            case 4: {
                // Badge update
                MainActivity activity = (MainActivity) ((CallbackDispatcher) owner).target;
                Integer messageCount = (Integer) payload;
                activity.updateBadge(messageCount);

                break;
            }
            case 5: {
                MainActivity activity = (MainActivity) ((ActionDispatcher) owner).target;
                // Progress is hidden before the flag is written and the menu rebuilt.
                activity.hideProgress();

                // Stores settings_developer as 1 in the MYFITAPP_PREFS file; commit blocks until
                // written, so the value is on disk before refreshMenu runs.
                SharedPreferences prefs = App.instance.getApplicationContext().getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE);
                SharedPreferences.Editor settingsDeveloperEditor = prefs.edit();
                settingsDeveloperEditor.putInt("settings_developer", 1);
                settingsDeveloperEditor.commit();

                activity.refreshMenu();
                //api event
                AnalyticsEventRecorder event6 = activity.createEvent();
                event6.putHeadParam(AnalyticsEvent.DEVELOPER_CONSOLE_LOGIN_SUCCESS.getValue(), "eventType");
                BaseRequest response = (BaseRequest) payload;
                event6.putApiRequestParam(response.url, "url");
                event6.putApiRequestParam(response.duration, "duration");
                // Method 1 logs the request body under "body" with null params; any other method
                // logs the same body text under "params" with null body.
                if (response.method == 1) {
                    event6.putApiRequestParam(response.body, "body");
                    event6.putApiRequestParam(null, "params");
                } else {
                    event6.putApiRequestParam(null, "body");
                    event6.putApiRequestParam(response.body, "params");
                }
                // Success, HTTP 200 and the two detail flags are fixed values here, not read from
                // the response.
                event6.putApiRequestParam(true, "success");
                event6.putApiRequestParam(200, "httpStatus");
                event6.putDetailParam(true, "passwordCorrect");
                event6.putDetailParam(true, "appConsoleEnabled");
                event6.recordEvent();
                event6.send();
                //end of api event
                break;
            }
            case 6: {
                // Owner is the NFCReader activity and payload the scanned string.
                NFCReader activity = (NFCReader) this.owner;
                // Vibrates only when the service exists and the device has a vibrator; API 26 and
                // later use the helper's effect, older versions a plain 200 ms pulse.
                Vibrator v2 = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                if (v2 != null && v2.hasVibrator()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v2.vibrate(VibrationHelper.defaultEffect());
                    } else {
                        v2.vibrate(200);
                    }
                }
                // The scan type is stored as "NFC" before the link is handled.
                SharedPreferences.Editor scanEditor = AppSettings.getInstance().getEditor();
                scanEditor.putString("SHARED_PREFERENCE_SCAN_TYPE", "NFC");
                scanEditor.apply();
                String memNum0 = (String) payload;

                // The scanned string is passed to handleDeepLink as read.
                activity.handleDeepLink(memNum0);
                break;
            }
            case 7: {
                BaseRequest response0 = (BaseRequest) payload;

                PasswordDialogFragment fragment = (PasswordDialogFragment) ((ResultDispatcher) this.owner).target;
                // The profile activity is held by reference and may be gone; in that case nothing
                // at all happens, event included.
                ProfileActivity activity = (ProfileActivity) fragment.profileActivity.get();
                if (activity != null) {
                    activity.hideProgress();
                    // Same developer flag and event as kind 5, but the profile list adapter is
                    // refreshed instead of a menu.
                    SharedPreferences prefs2 = App.instance.getApplicationContext().getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor settingsDeveloperEditor2 = prefs2.edit();
                    settingsDeveloperEditor2.putInt("settings_developer", 1);
                    settingsDeveloperEditor2.commit();

                    activity.getAdapter().notifyDataSetChanged();

                    //api event
                    AnalyticsEventRecorder event7 = activity.createEvent();
                    event7.putHeadParam(AnalyticsEvent.DEVELOPER_CONSOLE_LOGIN_SUCCESS.getValue(), "eventType");
                    event7.putApiRequestParam(response0.url, "url");
                    event7.putApiRequestParam(response0.duration, "duration");
                    if (response0.method == 1) {
                        event7.putApiRequestParam(response0.body, "body");
                        event7.putApiRequestParam(null, "params");
                    } else {
                        event7.putApiRequestParam(null, "body");
                        event7.putApiRequestParam(response0.body, "params");
                    }
                    event7.putApiRequestParam(true, "success");
                    event7.putApiRequestParam(200, "httpStatus");
                    event7.putDetailParam(true, "passwordCorrect");
                    event7.putDetailParam(true, "appConsoleEnabled");
                    event7.recordEvent();
                    event7.send();
                    //end of api event
                }
                break;
            }
            case 8: {
                // Payload is the stored device state and owner the incoming status; each field is
                // compared and copied into the stored state, and callbacks fire as described
                // below.
                O2.CastDeviceState castClient = (O2.CastDeviceState) this.payload;
                O2.DeviceStatus deviceStatus = (O2.DeviceStatus) this.owner;
                boolean hasChanged = false;
                I2.ApplicationMetadata source = deviceStatus.application;
                I2.CastAudioFormat audioFormat = deviceStatus.audioFormat;
                CastListener listener = castClient.listener;
                // The metadata callback fires only on a real change and does not depend on the
                // first-update flag.
                if (!O2.CastValues.equal(source, castClient.application)) {
                    castClient.application = source;
                    listener.onApplicationMetadataChanged(source);
                }

                final double volume = deviceStatus.volume;
                // A NaN volume in the status is ignored and the stored volume is kept.
                if (!Double.isNaN(volume)) {
                    // Differences up to 0.0000001 are treated as equal; stored 0.5 and incoming
                    // 0.50000005 differ by 5e-8, so nothing changes, while 0.51 updates the value
                    // and sets the flag.
                    if (Math.abs(volume - castClient.volume) > 0.0000001) {
                        castClient.volume = volume;
                        hasChanged = true;
                    }
                }

                final boolean muted = deviceStatus.muted;
                if (muted != castClient.muted) {
                    castClient.muted = muted;
                    hasChanged = true;
                }

                O2.TagLogger logger = O2.CastDeviceState.LOG;
                logger.debugFormat("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", hasChanged, castClient.firstDeviceStatusUpdate);

                // While firstDeviceStatusUpdate is true, every listener callback below fires even
                // with no change. It is cleared only at the end of this case, so only the first
                // status update forces all three callbacks.
                if (listener != null && (hasChanged || castClient.firstDeviceStatusUpdate)) {
                    listener.onVolumeChanged();
                }

                // Reset so each of the following callbacks reflects only its own field.
                hasChanged = false;
                // Now set the input
                final int activeInput = deviceStatus.activeInput;
                if (activeInput != castClient.activeInput) {
                    castClient.activeInput = activeInput;
                    hasChanged = true;
                }

                logger.debugFormat("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", hasChanged, castClient.firstDeviceStatusUpdate);
                if (listener != null && (hasChanged || castClient.firstDeviceStatusUpdate)) {
                    listener.onActiveInputStateChanged(castClient.activeInput);
                }

                hasChanged = false;
                // Set standby state.
                final int standbyState = deviceStatus.standbyState;
                if (standbyState != castClient.standbyState) {
                    castClient.standbyState = standbyState;
                    hasChanged = true;
                }

                logger.debugFormat(
                        "hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", hasChanged, castClient.firstDeviceStatusUpdate);
                if (listener != null && (hasChanged || castClient.firstDeviceStatusUpdate)) {
                    listener.onStandbyStateChanged(castClient.standbyState);
                }

                // Set the advertised audio format
                if (!O2.CastValues.equal(castClient.audioFormat, audioFormat)) {
                    castClient.audioFormat = audioFormat;
                }

                castClient.firstDeviceStatusUpdate = false;
                break;
            }

            case 9: {
                // Payload is the stored device state and owner the incoming application status.
                O2.CastDeviceState castClient1 = (O2.CastDeviceState) this.payload;
                O2.ApplicationStatus appStatus = (O2.ApplicationStatus) this.owner;
                final String statusMessage = appStatus.statusText;
                boolean hasChanged0;
                // The status text is compared through CastValues.equal and stored only when it
                // differs.
                if (!O2.CastValues.equal(statusMessage, castClient1.applicationStatus)) {
                    castClient1.applicationStatus = statusMessage;
                    hasChanged0 = true;
                } else {
                    hasChanged0 = false;
                }

                O2.CastDeviceState.LOG.debugFormat("hasChanged=%b, mFirstApplicationStatusUpdate=%b", hasChanged0, castClient1.firstApplicationStatusUpdate);
                CastListener listener1 = castClient1.listener;
                // The same first-update rule as kind 8 applies, with firstApplicationStatusUpdate
                // as the flag instead of firstDeviceStatusUpdate.
                if (listener1 != null && (hasChanged0 || castClient1.firstApplicationStatusUpdate)) {
                    listener1.onApplicationStatusChanged();
                }

                // Cleared after the check so later updates need a real change to notify.
                castClient1.firstApplicationStatusUpdate = false;
                break;
            }

            case 10: {
                // Payload is the connection and owner the binder delivered for it; all work runs
                // while holding the connection's lock.
                Q2.MessengerConnection connection = (Q2.MessengerConnection) this.payload;
                IBinder binder = (IBinder) this.owner;
                synchronized (connection) {
                    // A null binder fails every pending request with a fixed message and leaves
                    // state unchanged.
                    if (binder == null) {
                        connection.failAll("Null service connection");
                    } else {
                        try {
                            // A RemoteException while wrapping the binder fails every pending
                            // request with its message and breaks out of the switch, so state is
                            // not set and no sender is queued.
                            connection.messenger = new B5.ServiceMessenger(binder);
                        } catch (RemoteException e) {
                            connection.failAll(e.getMessage());
                            break;
                        }

                        // State becomes 2 only after the messenger is built, and only then is a
                        // sender task handed to the client's executor.
                        connection.state = 2;
                        ((ScheduledExecutorService) connection.client.scheduledExecutor).execute(new Q2.QueuedRequestSender(connection, 0));
                    }
                }
                break;
            }

            case 11: {
                Q2.MessengerConnection connection2 = (Q2.MessengerConnection) this.payload;
                // Owner is the request being timed out; its id is looked up in the connection's
                // pending map under the connection lock.
                int messageId = ((Q2.MessengerRequest) this.owner).id;
                synchronized (connection2) {
                    Q2.MessengerRequest clientRequest = (Q2.MessengerRequest) connection2.pendingRequests.get(messageId);
                    // A request already answered or removed is no longer in the map, so a late
                    // timeout does nothing.
                    if (clientRequest != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + messageId);
                        // Removed from the map before it is failed, then the connection may unbind
                        // if no requests remain.
                        connection2.pendingRequests.remove(messageId);
                        clientRequest.fail(new Q2.MessengerRequestException("Timed out waiting for response", null));
                        connection2.unbindIfIdle();
                    }
                }
                break;
            }

            case 12: {
                ScheduleDetailsFlowCallback schedule = (ScheduleDetailsFlowCallback) owner;
                // Runs a sheet action tagged 29, carrying this task, on the details handler after
                // 100 ms.
                schedule.details.handler.postDelayed(new SheetActionRunnable(29, this), 100);
                break;
            }
            //Legend notifications

            case 13: {
                LegendCartListActivity activity0 = ((CreditNoteCallback) owner).activity;
                // The processing flag is set before the cart reload starts.
                activity0.isProcessing = true;
                activity0.loadCart();

                BaseRequest response1 = (BaseRequest) payload;
                //api event
                AnalyticsEventRecorder event13 = activity0.createAuthEvent((LegendRequest) response1);
                event13.putHeadParam(AnalyticsEvent.LEGEND_APPLY_CREDIT_SUCCESS.getValue(), "eventType");
                // Cart fields are logged only when a cart is loaded; the useable credit is read
                // from the first available payment, so that list must hold at least one entry.
                if (activity0.cart != null) {
                    event13.putHeadParam(activity0.cart.identifier, "sourceId");
                    DecimalFormat df = new DecimalFormat("#.####");
                    // The total price is logged as a double without rounding, unlike kind 18.
                    event13.putHeadParam((double) activity0.cart.getTotalPrice(), "price");
                    event13.putHeadParam(activity0.cart.orderItems.size(), "cartItemsCount");
                    event13.putDetailParam(activity0.cart.identifier, "cartId");
                    event13.putDetailParam(((LegendPayment) activity0.cart.availablePayments.get(0)).getUseableValue(), "useableCredit");
                }
                event13.putApiRequestParam(response1.url, "url");
                event13.putApiRequestParam(response1.duration, "duration");
                // The result fields are fixed as success and HTTP 200.
                Analytics.putResult(event13, "success", true, 200, "httpStatus");
                //end of api event
                break;
            }

            case 14: {
                BaseRequest response14 = (BaseRequest) payload;
                LegendCartListActivity activity14 = ((CreditNoteRefundCallback) this.owner).activity;

                // The cart reloads whether or not the activity is still alive.
                activity14.loadCart();

                // The dialog is shown only while the activity is alive; the event below is
                // recorded either way.
                if (!activity14.isFinishing() && !activity14.isDestroyed()) {
                    new AlertDialog.Builder(activity14)
                            .setTitle(activity14.getString(com.albelix.myfitapplib.R.string.cart_credit_removed_title))
                            .setMessage(activity14.getString(com.albelix.myfitapplib.R.string.cart_credit_removed_message))
                            .setPositiveButton(com.albelix.myfitapplib.R.string.api_result_task_neutral_button, new DialogClickHandler(9))
                            .setCancelable(false)
                            .show();
                }

                //api event
                AnalyticsEventRecorder event14 = activity14.createAuthEvent((LegendRequest) response14);
                event14.putHeadParam(AnalyticsEvent.LEGEND_REMOVE_CREDIT_SUCCESS.getValue(), "eventType");

                // Same cart fields as kind 13, including the first available payment.
                if (activity14.cart != null) {
                    event14.putHeadParam(activity14.cart.identifier, "sourceId");
                    DecimalFormat df = new DecimalFormat("#.####");
                    event14.putHeadParam((double) activity14.cart.getTotalPrice(), "price");
                    event14.putHeadParam(activity14.cart.orderItems.size(), "cartItemsCount");
                    event14.putDetailParam(activity14.cart.identifier, "cartId");
                    event14.putDetailParam(((LegendPayment) activity14.cart.availablePayments.get(0)).getUseableValue(), "useableCredit");
                }
                event14.putApiRequestParam(response14.url, "url");
                event14.putApiRequestParam(response14.duration, "duration");
                Analytics.putResult(event14, "success", true, 200, "httpStatus");
                //end of api event
                break;
            }

            case 15: {
                OrderItem modal15 = ((ModalResultCallback) this.owner).modal;
                LegendCartListActivity activity15 = ((ModalResultCallback) this.owner).activity;
                // The cart reload and voucher dialog mirror kind 14 with the voucher-applied
                // texts.
                activity15.loadCart();
                if (!activity15.isFinishing() && !activity15.isDestroyed()) {
                    new AlertDialog.Builder(activity15)
                            .setTitle(activity15.getString(com.albelix.myfitapplib.R.string.cart_voucher_applied_title))
                            .setMessage(activity15.getString(com.albelix.myfitapplib.R.string.cart_voucher_applied_message))
                            .setPositiveButton(com.albelix.myfitapplib.R.string.api_result_task_neutral_button, new DialogClickHandler(11))
                            .setCancelable(false)
                            .show();
                }

                BaseRequest response15 = (BaseRequest) payload;
                //api event
                AnalyticsEventRecorder event15 = activity15.createAuthEvent((LegendRequest) response15);
                event15.putHeadParam(AnalyticsEvent.LEGEND_APPLY_VOUCHER_SUCCESS.getValue(), "eventType");
                if (activity15.cart != null) {
                    event15.putHeadParam(activity15.cart.identifier, "sourceId");
                    DecimalFormat df = new DecimalFormat("#.####");

                    event15.putHeadParam((double) activity15.cart.getTotalPrice(), "price");
                    event15.putHeadParam(activity15.cart.orderItems.size(), "cartItemsCount");
                }
                // The order item id and its voucher id are logged outside the cart check, so the
                // owner's item must carry a voucher.
                event15.putDetailParam(modal15.identifier, "orderItemId");
                event15.putDetailParam(modal15.getVoucher().id, "voucherId");
                event15.putApiRequestParam(response15.url, "url");
                event15.putApiRequestParam(response15.duration, "duration");
                Analytics.putResult(event15, "success", true, 200, "httpStatus");
                //end of api event
                break;
            }

            case 16: {
                OrderItem modal16 = ((ModalResultCallback) this.owner).modal;
                LegendCartListActivity activity16 = ((ModalResultCallback) this.owner).activity;
                // The cart reload and dialog mirror kind 15 with the voucher-removed texts.
                activity16.loadCart();
                if (!activity16.isFinishing() && !activity16.isDestroyed()) {
                    new AlertDialog.Builder(activity16)
                            .setTitle(activity16.getString(com.albelix.myfitapplib.R.string.cart_voucher_removed_title))
                            .setMessage(activity16.getString(com.albelix.myfitapplib.R.string.cart_voucher_removed_message))
                            .setPositiveButton(com.albelix.myfitapplib.R.string.api_result_task_neutral_button, new DialogClickHandler(13))
                            .setCancelable(false)
                            .show();
                }

                BaseRequest response16 = (BaseRequest) payload;
                //api event
                AnalyticsEventRecorder event16 = activity16.createAuthEvent((LegendRequest) response16);
                event16.putHeadParam(AnalyticsEvent.LEGEND_REMOVE_VOUCHER_SUCCESS.getValue(), "eventType");
                if (activity16.cart != null) {
                    event16.putHeadParam(activity16.cart.identifier, "sourceId");
                    DecimalFormat df = new DecimalFormat("#.####");

                    event16.putHeadParam((double) activity16.cart.getTotalPrice(), "price");
                    event16.putHeadParam(activity16.cart.orderItems.size(), "cartItemsCount");
                }
                event16.putDetailParam(modal16.identifier, "orderItemId");
                // The voucher id comes from the item's first payment and is logged only when that
                // list is not empty.
                if (modal16.payments.size() > 0) {
                    event16.putDetailParam(((LegendPayment) modal16.payments.get(0)).getId(), "voucherId");
                }
                event16.putApiRequestParam(response16.url, "url");
                event16.putApiRequestParam(response16.duration, "duration");
                Analytics.putResult(event16, "success", true, 200, "httpStatus");
                //end of api event
                break;
            }

            case 17: {
                BaseRequest response1 = (BaseRequest) payload;
                LegendCartListActivity activity17 = ((ModalResultCallback) this.owner).activity;
                OrderItem modal = ((ModalResultCallback) this.owner).modal;
                // The removed item leaves the adapter list and the adapter is notified before the
                // cart reload, so the row disappears at once.
                activity17.cartAdapter.items.remove(modal);
                activity17.cartAdapter.notifyAllChanged();
                activity17.loadCart();
                // Sets the shared refresh flag and returns RESULT_OK with an empty intent to the
                // caller.
                RefreshFlags.instance.needsRefresh = true;
                activity17.setResult(Activity.RESULT_OK, new Intent());
                activity17.hideProgress();
                activity17.isNavigatingBack = Boolean.TRUE;
                // This dialog has no setCancelable(false), so unlike kinds 14 to 16 it can be
                // dismissed with back.
                if (!activity17.isFinishing() && !activity17.isDestroyed()) {
                    new AlertDialog.Builder(activity17)
                            .setTitle(com.albelix.myfitapplib.R.string.cart_refund_done_title)
                            .setMessage(com.albelix.myfitapplib.R.string.cart_refund_done_message)
                            .setPositiveButton(com.albelix.myfitapplib.R.string.api_result_task_neutral_button, new DialogClickHandler(15))
                            .show();

                }
                //api event
                AnalyticsEventRecorder event17 = activity17.createAuthEvent((LegendRequest) response1);
                event17.putHeadParam(AnalyticsEvent.LEGEND_REMOVE_FROM_CART_SUCCESS.getValue(), "eventType");
                // The cart id is read from the activity's cart and the removed item is logged as
                // the source.
                event17.putHeadParam(activity17.cart.identifier, "cartId");
                event17.putHeadParam(modal.identifier, "sourceId");
                event17.putApiRequestParam(response1.url, "url");
                event17.putApiRequestParam(response1.duration, "duration");
                event17.putApiRequestParam(response1.url, "url");
                Analytics.putResult(event17, "success", true, 200, "httpStatus");
                //end of api event
                break;
            }

            case 18: {
                BaseRequest response18 = (BaseRequest) payload;
                LegendCartListActivity activity18 = ((CreditNoteRefundCallback) this.owner).activity;

                // Every step, the event included, runs only while the activity is alive.
                if (!activity18.isFinishing() && !activity18.isDestroyed()) {
                    activity18.hideProgress();

                    // Sets the shared refresh flag and marks the activity as navigating back
                    // before the confirmation dialog.
                    RefreshFlags.instance.needsRefresh = true;
                    activity18.isNavigatingBack = Boolean.TRUE;

                    new AlertDialog.Builder(activity18)
                            .setTitle(activity18.getString(com.albelix.myfitapplib.R.string.reserve_item_success_text_2))
                            .setMessage(activity18.getString(com.albelix.myfitapplib.R.string.reserve_item_success_text))
                            .setPositiveButton(com.albelix.myfitapplib.R.string.api_result_task_neutral_button, new TaggedDialogListener(7, this))
                            .setCancelable(false)
                            .show();

                    //api event
                    AnalyticsEventRecorder event18 = activity18.createAuthEvent((LegendRequest) response18);
                    event18.putHeadParam(AnalyticsEvent.LEGEND_ORDER_CONFIRM_SUCCESS.getValue(), "eventType");

                    if (activity18.cart != null) {
                        event18.putHeadParam(activity18.cart.identifier, "sourceId");
                        // US symbols keep the decimal point a dot so parseDouble can read the text
                        // back; a total of 12.345678 formats as "12.3457" and becomes 12.3457, and
                        // 10.0 formats as "10".
                        DecimalFormat df = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
                        Double price = Double.parseDouble(df.format(activity18.cart.getTotalPrice()));
                        event18.putHeadParam(price, "price");
                        event18.putHeadParam(activity18.cart.orderItems.size(), "cartItemsCount");
                    }

                    event18.putApiRequestParam(response18.url, "url");
                    event18.putApiRequestParam(response18.duration, "duration");
                    Analytics.putResult(event18, "success", true, 200, "httpStatus");
                    //end of api event
                }
                break;
            }

            case 19: { // Handle profile sync
                // The payload carries the partner profile JSON fetched for the user.
                PartnerProfileRequest response00 = (PartnerProfileRequest) payload;
                JSONObject partnerProfile = response00.json;

                // Owner is the LoginCallback holding the login activity and the user account.
                LoginCallback cb = (LoginCallback) owner;
                LegendLoginActivity activity = cb.activity;
                UserAccount user = cb.user;

                // Builds request kind 5 for the user's address, with a new LoginCallback tagged 2
                // for the same activity and user to receive its response.
                ServerlessRequest serverlessRequest = new AccountRequest(5,
                        user.getAddress(),
                        new LoginCallback(activity, user, 2));

                // The fetched profile JSON is sent as the body field "partnerProfile" with the
                // user's token in a header.
                serverlessRequest.putBodyParam(partnerProfile, "partnerProfile");
                serverlessRequest.putHeader("token", user.getToken());

                // The providerid header is added only when the activity has a provider.
                if (activity.getProvider() != null) {
                    serverlessRequest.putHeader("providerid", activity.getProvider().getProviderIdAsString());
                }

                // The request is started before the success event for the fetch is recorded.
                serverlessRequest.execute();

                //api event
                AnalyticsEventRecorder event00 = activity.createEvent();
                Analytics.putEventType(AnalyticsEvent.MF_PROFILE_SUCCESS, event00, "eventType", "sourceId", null);
                Analytics.putRequest(event00, response00, true);
                //end of api event
                break;
            }

            case 20: { // Submit profile and handle the sync response
                LoginCallback cb0 = (LoginCallback) owner;
                // Submits the profile through the activity's static helper, then logs the payload
                // request as a successful sync.
                LegendLoginActivity.submitProfile(cb0.activity, cb0.user);
                AnalyticsEventRecorder event01 = cb0.activity.createEvent();
                Analytics.putEventType(AnalyticsEvent.MF_PROFILE_SYNC_SUCCESS, event01, "eventType", "sourceId", null);
                Analytics.putRequest(event01, (ServerlessRequest) payload, true);
                //end of api event
                break;
            }
            case 21: {
                // Owner is an ActivityHolder whose target is the membership screen; the data is
                // shown before progress is hidden.
                LegendMembershipActivity activity21 = (LegendMembershipActivity) ((ActivityHolder) this.owner).target;
                activity21.populateMembership();
                activity21.hideProgress();
                BaseRequest response21 = (BaseRequest) payload;
                //api event
                AnalyticsEventRecorder event21 = activity21.createAuthEvent((LegendRequest) response21);
                Analytics.putEventType(AnalyticsEvent.LEGEND_GET_CURRENT_CONTACT_SUCCESS, event21, "eventType", "sourceId", null);
                event21.putApiRequestParam(response21.url, "url");
                event21.putApiRequestParam(response21.duration, "duration");
                event21.putApiRequestParam(response21.url, "url");
                Analytics.putResult(event21, "success", true, 200, "httpStatus");
                //end of api event
                activity21.requestInProgress = Boolean.FALSE;
                break;
            }

            case 22: {
                LegendPaymentActivity activity22 = ((PaymentResultHandler) owner).activity;
                LegendScheduleItem scheduleItem = (LegendScheduleItem) payload;
                // The returned schedule item is stored on the activity before the completion
                // dialog is shown.
                activity22.item = scheduleItem;
                activity22.showActionDialog(com.albelix.myfitapplib.R.string.payment_complete_title, com.albelix.myfitapplib.R.string.payment_complete_message);
                activity22.hideProgress();
                break;
            }

            case 23: {
                TaggedCallback callback23 = (TaggedCallback) owner;
                // Secondary holds the payment activity and primary the card that was removed.
                LegendPaymentActivity activity23 = (LegendPaymentActivity) callback23.secondary;
                activity23.hideProgress();
                LegendReservationItem cardItem = (LegendReservationItem) callback23.primary;
                activity23.cards.remove(cardItem);
                // Uses selectedIndex for the removal and range notices, so it must be set before
                // this runs; it is reset to null at the end of this case.
                activity23.cardAdapter.notifyItemRemoved(activity23.selectedIndex);
                activity23.cardAdapter.notifyItemRangeChanged(activity23.selectedIndex, activity23.cards.size());
                LegendPaymentActivity.updateViews(activity23); // Pay waits for a card when none is left
                BaseRequest response2 = (BaseRequest) payload;
                //api event
                AnalyticsEventRecorder event = activity23.createAuthEvent((LegendRequest) response2);
                Analytics.putEventType(AnalyticsEvent.LEGEND_PAYMENT_CARD_REMOVAL_SUCCESS, event, "eventType", "sourceId", null);
                // The removed card's id is logged with the request details.
                event.putDetailParam(cardItem.id, "cardId");
                event.putApiRequestParam(response2.url, "url");
                event.putApiRequestParam(response2.duration, "duration");
                event.putApiRequestParam(response2.url, "url");
                Analytics.putResult(event, "success", true, 200, "httpStatus");
                //end of api event
                activity23.selectedIndex = null;
                break;
            }

            case 24: {
                FacilityUsesRequest response3 = (FacilityUsesRequest) payload;
                SharedHolder volleyRequestCallback = (SharedHolder) this.owner;
                LegendSlotPickerActivity activity3 = (LegendSlotPickerActivity) volleyRequestCallback.owner;
                // The schedule item is taken from the response only when none is set.
                if (activity3.item == null) {
                    activity3.item = response3.scheduleItem;
                }
                ((DaySlots) activity3.days.get(activity3.currentDayIndex)).pages.put(Integer.toString(response3.currentPage), response3.slots);
                ((DaySlots) activity3.days.get(activity3.currentDayIndex)).hasData = true;
                ((DaySlots) activity3.days.get(activity3.currentDayIndex)).loading = false;
                ((DaySlots) activity3.days.get(activity3.currentDayIndex)).loaded = true;
                // Called after the current day's page is stored and its flags set.
                activity3.adapter.g();
                //api event
                AnalyticsEventRecorder event2 = activity3.createEvent();
                Analytics.putEventType(AnalyticsEvent.LEGEND_ACTIVITY_LOTS_API_SUCCESS, event2, "eventType", "sourceId", null);
                Analytics.putResult(event2, "success", true, 200, "httpStatus");
                //end of api event
                activity3.requestInFlight = false;
                // The day counter advances only when the holder's flag is false.
                if (!volleyRequestCallback.flag) {
                    activity3.lastLoadedDay++;
                }
                // More days are requested while the counter is below 7; once a response brings it
                // to 7 the chain stops.
                if (activity3.lastLoadedDay < 7) {
                    activity3.loadNextDay();
                }
                // The pager moves to the last loaded day only while loadPending is false, and
                // setting it true makes later responses leave the selection alone.
                if (!activity3.loadPending) {
                    int nextIndex = activity3.lastLoadedDay;
                    activity3.adapter.previousPosition = activity3.selectedIndex;
                    activity3.selectedIndex = nextIndex;
                    activity3.viewPager.setCurrentItem(nextIndex, true);
                    activity3.loadPending = true;
                }
                break;
            }

            case 25: {
                SharedHolder volleyRequestCallback1 = (SharedHolder) this.owner;
                LegendSlotPickerActivity activity5 = (LegendSlotPickerActivity) volleyRequestCallback1.owner;
                // Cleared before branching so every error code lets a new request start.
                activity5.requestInFlight = false;
                ApiError apiError1 = (ApiError) payload;
                // Code 1007 reloads the current day with true as the second argument.
                if (apiError1.getCode() == 1007) {
                    activity5.loadDaySlots(activity5.currentDayIndex, true);
                } else if (apiError1.getCode() == 1005) {
                    ((DaySlots) activity5.days.get(activity5.currentDayIndex)).loading = false;
                    ((DaySlots) activity5.days.get(activity5.currentDayIndex)).loaded = true;
                    activity5.requestInFlight = false;
                    activity5.adapter.g();
                    if (!volleyRequestCallback1.flag) {
                        activity5.lastLoadedDay++;
                    }
                    if (activity5.lastLoadedDay < 7) {
                        activity5.loadNextDay();
                    }
                } else {
                    ((DaySlots) activity5.days.get(activity5.currentDayIndex)).loading = false;
                    activity5.adapter.g();
                    activity5.invalidateOptionsMenu();

                    AnalyticsEventRecorder eventious = activity5.createEvent();
                    eventious.addErrorParams(apiError1);
                    eventious.putHeadParam(AnalyticsEvent.LEGEND_ACTIVITY_LOTS_API_FAILED.getValue(), "eventType");
                    eventious.putHeadParam(null, "sourceId");
                    eventious.recordEvent();
                    eventious.send();
                }
                break;
            }

            case 26: {
                FacilityUsesRequest response4 = (FacilityUsesRequest) payload;
                // Owner is a CallbackAdapter whose target is the slot picker fragment, and payload
                // the page of slots.
                CallbackAdapter volleyRequestCallback2 = (CallbackAdapter) this.owner;
                SlotPickerFragment fragment2 = (SlotPickerFragment) volleyRequestCallback2.target;
                if (fragment2.scheduleItem == null) {
                    fragment2.scheduleItem = response4.scheduleItem;
                }
                // The page is stored only when a booking model exists, yet the lines below read
                // bookingModel.index without that check.
                if (fragment2.bookingModel != null) {
                    fragment2.bookingModel.totalCount = response4.totalRecords;
                    fragment2.bookingModel.pages.put(Integer.toString(response4.currentPage), response4.slots);
                }
                // Day flags are set on the hosting activity only while one is attached, using the
                // booking model's index as the day.
                LegendSlotPickerActivity activity6 = (LegendSlotPickerActivity) fragment2.getFragmentActivity();
                if (activity6 != null) {
                    int index = fragment2.bookingModel.index;
                    ((DaySlots) activity6.days.get(index)).hasData = true;
                    ((DaySlots) activity6.days.get(index)).loaded = true;
                    activity6.adapter.g();
                }

                // Schedules load for the booking model's index whether or not an activity is
                // attached.
                fragment2.loadSchedules(fragment2.bookingModel.index);
                break;
            }

            case 27:
                // Delegates to refreshStatusView, which reads owner and payload the same way as
                // kind 26.
                refreshStatusView();
                break;

            case 28: {
                // Owner is the loaded Typeface and payload a ResultDispatcher whose target
                // receives it.
                Typeface font0 = (Typeface) owner;
                ResultDispatcher typefaceCallback = (ResultDispatcher) this.payload;
                K.TypefaceHolder mutableTypefaceHolderView = (K.TypefaceHolder) typefaceCallback.target;

                // The typeface is applied only when a target exists.
                if (mutableTypefaceHolderView != null) {
                    mutableTypefaceHolderView.applyTypeface(font0);
                }
                break;
            }

            // Any kind not listed casts the payload to R.ValueReceiver and passes the owner to its
            // accept method.
            default:
                ((R.ValueReceiver) payload).accept(owner);
        }
    }
}
