/*
 * Handles a booking action's response on the schedule detail screen, taking the buttons, event
 * recorder, activity and action from a FontManager host. After hiding progress, a response with a
 * matrix opens spot booking (request code 66). A response with a payment template opens the
 * payment web view (request code 44) either directly or behind a Purchase/Cancel dialog. Both of
 * those branches return early. Otherwise it clears the selected spot and confirms success with a
 * dialog, a delayed animation, a toast or a plain reload. The closing steps, which a null payload
 * also reaches, mark the action done, advance to the next action, record a success event and set
 * result 24.
 */
package app.schedule2;

import com.albelix.myfitapplib.R;
import app.api.base.ServerlessRequest;
import app.api2.BookingResponse;
import app.callbacks.DispatchRunnable;
import app.callbacks.GenericCallbackHandler;
import app.common.Analytics;
import app.dispatch3.TaggedCallback;
import app.fonts.FontManager;
import app.parcel.ParcelUtils;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.SpotBookingActivity;
import com.albelix.mfClass.model.MFEventScheduleAction;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentTemplate;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.views.PrettyDialog;

import org.json.JSONObject;

public final class ScheduleBookingResultTask implements Runnable {

    public final FontManager host;
    public final BookingResponse payload;
    public final ServerlessRequest request;

    public ScheduleBookingResultTask(FontManager host, BookingResponse payload, ServerlessRequest request) {
        this.host = host;
        this.payload = payload;
        this.request = request;
    }

    @Override
    public final void run() {
        Integer iconRes = R.drawable.schedule_booking_result_task_icon_res;
        Integer buttonColor = R.color.click_action_listener_color_2;
        Boolean trueValue = Boolean.TRUE;
        FontManager host = this.host;
        // The host's fields are untyped and are cast here to the types this task needs.
        MFEventScheduleButtons buttons = (MFEventScheduleButtons) host.buttons;
        AnalyticsEventRecorder event = (AnalyticsEventRecorder) host.event;
        MFActivityScheduleDetail activity = (MFActivityScheduleDetail) host.activity;
        // Progress is hidden first so that every path, including the early returns, clears it.
        activity.hideProgress();
        ServerlessRequest request = this.request;
        BookingResponse payload = this.payload;
        if (payload != null) {
            if (payload.matrix != null) {
                // A view-only response triggers one reload while a refresh is pending, and the
                // flag is then cleared so later responses do not reload again.
                if (activity.hasPendingRefresh && payload.viewOnly) {
                    Boolean falseValue = Boolean.FALSE;
                    activity.loadScheduleDetail(falseValue);
                    activity.hasPendingRefresh = falseValue;
                }
                // The matrix is kept as pendingJson and passed to the spot booking screen as a
                // JSON string.
                if ((activity.pendingJson = payload.matrix) != null) {
                    // The event type defaults to the payment-triggered value; for example, buttons
                    // with eventName "BookSpot" record "BookSpot" instead.
                    String eventType = AnalyticsEvent.MF_SCHEDULE_PAYMENT_TRIGGERED.getValue();
                    if (buttons != null) {
                        String eventName = buttons.eventName;
                        if (eventName != null) {
                            eventType = eventName;
                        }
                    }
                    activity.trackActionEvent(event, request, eventType);
                    JSONObject scheduleJson = activity.pendingJson;
                    Intent intent = new Intent(activity, SpotBookingActivity.class);
                    intent.putExtra("spotData", scheduleJson.toString());
                    intent.putExtra("IS_M_MODAL", true);
                    activity.startActivityForResult(intent, 66);
                    return;
                }
                return;
            }
            if (payload.paymentTemplate != null) {
                event.addResponseParams(request, true);
                activity.trackActionEvent(event, request, AnalyticsEvent.MF_SCHEDULE_PAYMENT_TRIGGERED.getValue());
                Intent intent = new Intent(activity, SSOActivityWebView.class);
                MFPaymentTemplate template = payload.paymentTemplate;
                if (template != null) {
                    intent.putExtra("paymentTemplate", ParcelUtils.wrap(template));
                    intent.putExtra("isFromPayment", true);
                    intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrapTyped(WebModule.class, payload.paymentTemplate.getWebModule()));
                    // Without a proceed button, the payment page opens immediately. Otherwise the
                    // user confirms first: the Purchase handler (FontManager kind 11) carries the
                    // prepared intent, and Cancel only closes the dialog.
                    if (payload.paymentTemplate.getProceedButton() == null) {
                        activity.startActivityForResult(intent, 44);
                        return;
                    }
                    PrettyDialog dialog = new PrettyDialog(activity);
                    dialog.setTitle(payload.title);
                    dialog.setMessage(payload.message);
                    dialog.setIcon(iconRes);
                    dialog.setIconTint(buttonColor);
                    dialog.addButton("Purchase", buttonColor, new FontManager(activity, payload, intent, dialog, 11, false));
                    dialog.addButton("Cancel", buttonColor, new GenericCallbackHandler(14, dialog));
                    dialog.show();
                    return;
                }
                return;
            }
            // Once booking succeeds, the chosen spot no longer applies and is cleared.
            activity.selectedSpotId = null;
            activity.selectedSpotLabel = null;
            // buttons must be non-null from here on, unlike the matrix branch, which checks it.
            MFEventScheduleButtons.ClientSuccessAction clientSuccessAction = buttons.getClientSuccessAction();
            // Checked in priority order: OK dialog, success animation, toast, plain reload. If the
            // activity is finishing, the code falls through to the reload.
            if (!activity.isFinishing() && buttons.showOkButton) {
                PrettyDialog dialog = new PrettyDialog(activity);
                dialog.setTitle(payload.title);
                dialog.setMessage(payload.message);
                dialog.setIcon(iconRes);
                dialog.setIconTint(buttonColor);
                dialog.addButton("Ok", buttonColor, new TaggedCallback(26, this, dialog, false));
                dialog.show();
            } else if (!activity.isFinishing() && buttons.showSuccessAnimation) {
                activity.showLoading();
                // After 2000 ms, DispatchRunnable tag 23 continues with this task.
                new Handler().postDelayed(new DispatchRunnable(23, this), 2000L);
            } else if (!activity.isFinishing() && clientSuccessAction.equals(MFEventScheduleButtons.ClientSuccessAction.ShowToast)) {
                String message = payload.message;
                View toastView = activity.getLayoutInflater().inflate(R.layout.schedule_booking_result_task_item, (ViewGroup) activity.findViewById(R.id.toast_view));
                ((TextView) toastView.findViewById(R.id.schedule_booking_result_task_view)).setText(message);
                Toast toast = new Toast(activity.getApplicationContext());
                // Gravity 80 is Gravity.BOTTOM with a 200 px vertical offset, and duration 0 is
                // Toast.LENGTH_SHORT.
                toast.setGravity(80, 0, 200);
                toast.setDuration(0);
                toast.setView(toastView);
                toast.show();
                activity.loadScheduleDetail(Boolean.FALSE);
            } else {
                activity.loadScheduleDetail(Boolean.FALSE);
            }
        }
        // Also runs when payload is null.
        MFEventScheduleAction action = (MFEventScheduleAction) host.action;
        if (action != null) {
            action.done = trueValue;
        }
        activity.handleNextAction();
        activity.selectedButtonIndex = -1;
        // The success event name is built from the activity's eventName followed by "Success".
        String successEvent = Analytics.concat(new StringBuilder(), activity.eventName, "Success");
        event.addResponseParams(request, true);
        activity.trackActionEvent(event, request, successEvent);
        Intent intent = new Intent();
        // The comparison ignores case, and only booking actions send the AFTER_SUCCESSFULL_BOOKING
        // event.
        if (activity.eventName.equalsIgnoreCase("ScheduleBooking")) {
            activity.sendEvent("AFTER_SUCCESSFULL_BOOKING", activity);
        }
        // Result 24 is set here, but the activity is not finished.
        activity.setResult(24, intent);
    }
}
