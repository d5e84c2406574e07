/*
 * Handles the response to a schedule booking request on the cart screen, run as a Runnable with a
 * FontManager bundle carrying the screen, its buttons, an analytics recorder and the current
 * action. A response with a payment template logs a payment event and opens the payment web view,
 * either directly or behind a Purchase/Cancel dialog, and then stops. Otherwise the next action is
 * marked done and success is shown as a dialog, a toast or an animation before moving on. After
 * that, and also for a null response, the current action is marked done and a success event is
 * reported.
 */
package app.schedule2;

import com.albelix.myfitapplib.R;
import app.fonts.FontManager;

import analytics.Analytics;

import app.api2.BookingResponse;

import app.callbacks.CallbackAdapter;
import app.callbacks.DispatchRunnable;

import app.parcel.ParcelUtils;

import app.api.base.ServerlessRequest;

import android.content.Intent;
import android.os.Handler;

import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.MFEventScheduleAction;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentTemplate;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.views.PrettyDialog;

public final class ScheduleClickTask implements Runnable {

    public final FontManager bundle;
    public final BookingResponse eventData;
    public final ServerlessRequest listener;

    public ScheduleClickTask(FontManager bundle, BookingResponse eventData, ServerlessRequest listener) {
        this.bundle = bundle;
        this.eventData = eventData;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Integer icon = R.drawable.schedule_click_task_icon;
        Integer color = R.color.click_action_listener_color_2;
        Boolean success = Boolean.TRUE;
        FontManager bundle = this.bundle;

        MFEventScheduleButtons buttons = (MFEventScheduleButtons) bundle.buttons;
        AnalyticsEventRecorder recorder = (AnalyticsEventRecorder) bundle.recorder;
        MFCartListActivity mFCartListActivity = (MFCartListActivity) bundle.activity;

        // Clears the screen's state before any branch runs.
        mFCartListActivity.resetState();

        ServerlessRequest serverlessRequest = this.listener;
        BookingResponse bookingResponse = this.eventData;

        if (bookingResponse != null) {
            if (bookingResponse.paymentTemplate != null) {
                recorder.addResponseParams(serverlessRequest, true);
                mFCartListActivity.reportEvent(recorder, serverlessRequest, AnalyticsEvent.MF_SCHEDULE_PAYMENT_TRIGGERED.getValue());

                Intent intent = new Intent(mFCartListActivity, SSOActivityWebView.class);
                MFPaymentTemplate paymentTemplate = bookingResponse.paymentTemplate;
                if (paymentTemplate == null) return;

                intent.putExtra("paymentTemplate", ParcelUtils.wrap(paymentTemplate));
                intent.putExtra("isFromPayment", true);
                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrapTyped(WebModule.class, bookingResponse.paymentTemplate.getWebModule()));

                // Without a proceed button the payment page opens at once with request code 44 and
                // no dialog.
                if (bookingResponse.paymentTemplate.getProceedButton() == null) {
                    mFCartListActivity.startActivityForResult(intent, 44);
                    return;
                }

                // Ask for confirmation before opening the payment page.
                PrettyDialog paymentDialog = new PrettyDialog(mFCartListActivity);

                paymentDialog.setTitle(bookingResponse.title);
                paymentDialog.setMessage(bookingResponse.message);
                paymentDialog.setIcon(icon);
                paymentDialog.setIconTint(color);

                // Purchase gets a FontManager holding the screen, response, dialog and prepared
                // intent with code 13; Cancel gets a CallbackAdapter with the dialog.
                paymentDialog.addButton("Purchase", color, new FontManager(mFCartListActivity, bookingResponse, paymentDialog, intent, 13, false));
                paymentDialog.addButton("Cancel", color, new CallbackAdapter(15, paymentDialog));
                paymentDialog.show();
                return;
            } else {
                // The next action is marked done before any feedback is shown.
                buttons.getNextAction().done = success;
                MFEventScheduleButtons.ClientSuccessAction clientSuccessAction = buttons.getClientSuccessAction();

                if (!mFCartListActivity.isFinishing() && clientSuccessAction.equals(MFEventScheduleButtons.ClientSuccessAction.ShowOkButton)) {
                    PrettyDialog dialog = new PrettyDialog(mFCartListActivity);

                    dialog.setTitle(bookingResponse.title);
                    dialog.setMessage(bookingResponse.message);
                    dialog.setIcon(icon);
                    dialog.setIconTint(R.color.schedule_click_task_color);

                    // Ok is handled by ActionHandler kind 0, which dismisses this dialog and calls
                    // handleNextAction on the cart screen.
                    dialog.addButton("Ok", color, new ActionHandler(0, this, dialog));
                    dialog.show();
                } else if (!mFCartListActivity.isFinishing() && clientSuccessAction.equals(MFEventScheduleButtons.ClientSuccessAction.ShowToast)) {
                    mFCartListActivity.showToast(bookingResponse.message);
                    mFCartListActivity.handleNextAction();
                } else if (!mFCartListActivity.isFinishing() && clientSuccessAction.equals(MFEventScheduleButtons.ClientSuccessAction.ShowSuccessAnimation)) {
                    mFCartListActivity.playSuccessAnimation();
                    // A DispatchRunnable of kind 25 holding this task is posted to run 2000 ms
                    // later.
                    new Handler().postDelayed(new DispatchRunnable(25, this), 2000L);
                } else {
                    // Also reached when the screen is finishing, so the flow moves on without
                    // feedback.
                    mFCartListActivity.handleNextAction();
                }
            }
        }

        ((MFEventScheduleAction) bundle.action).done = success;

        // The event name is built from the screen's eventName and "Success".
        String actionName = Analytics.buildEventName(new StringBuilder(), mFCartListActivity.eventName, "Success");
        recorder.addResponseParams(serverlessRequest, true);

        mFCartListActivity.reportEvent(recorder, serverlessRequest, actionName);
    }
}
