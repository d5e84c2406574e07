package app.fonts;

import android.app.Activity;
import android.content.Intent;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api2.ApiResponse;
import app.api2.BookingResponse;
import app.api3.ApiError;
import app.schedule2.BookingBaseActivity;
import app.schedule2.ScheduleBookingResultTask;
import app.schedule2.ScheduleClickTask;

import com.albelix.views.ActionCallback;
import com.albelix.views.PrettyDialog;

/**
 * One booking button's step, chosen by kind.
 * Kinds 10 (schedule detail) and 12 (cart) are the callback of the step's booking request, built
 * (activity, recorder, buttons, action, kind, flag): the answer runs ScheduleBookingResultTask
 * (10) or ScheduleClickTask (12) on the UI thread.
 * Kinds 11 (schedule detail, built with intent then dialog) and 13 (cart, dialog then intent) are
 * the "Purchase" button of the payment confirmation: it closes the dialog and opens the payment
 * page under request code 44, as the path without a confirmation does.
 * Kind 24 is the shared instance an OperationFactory hands to its operations.
 */
public final class FontManager implements ServerlessCallback, ActionCallback {

    public final int kind;
    public final boolean flag;
    public Activity activity;
    public Object recorder;
    public Object event;
    public Object buttons;
    public Object action;
    public BookingResponse response;
    public PrettyDialog dialog;
    public Intent intent;

    public FontManager(int kind) {
        this.kind = kind;
        this.flag = false;
    }

    public FontManager(Activity activity, Object first, Object second, Object third, int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.activity = activity;
        switch (kind) {
            case 11:
                this.response = (BookingResponse) first;
                this.intent = (Intent) second;
                this.dialog = (PrettyDialog) third;
                break;
            case 13:
                this.response = (BookingResponse) first;
                this.dialog = (PrettyDialog) second;
                this.intent = (Intent) third;
                break;
            default:
                this.recorder = first;
                this.event = first;
                this.buttons = second;
                this.action = third;
                break;
        }
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        BookingResponse answer = data instanceof BookingResponse ? (BookingResponse) data : null;
        if (kind == 12) {
            activity.runOnUiThread(new ScheduleClickTask(this, answer, request));
        } else {
            activity.runOnUiThread(new ScheduleBookingResultTask(this, answer, request));
        }
    }

    @Override
    public void onError(final ServerlessRequest request, final ApiError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BookingBaseActivity host = (BookingBaseActivity) activity;
                host.hideProgress();
                ApiResponse answer = (ApiResponse) request;
                // A grant answer goes to the activity's booking error handling; any other error
                // is shown to the user.
                if (answer != null && answer.grantAction != null) {
                    host.handleError(answer, error);
                } else {
                    host.showAlert(error.getError(), error.getDescription(), null);
                }
            }
        });
    }

    @Override
    public void onAction() {
        dialog.dismiss();
        activity.startActivityForResult(intent, 44);
    }
}
