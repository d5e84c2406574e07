/*
 * Runs on the UI thread after a notification-status request fails. It puts the notification switch
 * back through the host, records a failure analytics event and shows a centered toast.
 * NotificationStatusCallback builds it with type 0 for a GraphQL failure and type 1 for a network
 * failure. The type only chooses which error strings go into the analytics event, because both
 * branches show the same toast.
 */
package com.albelix.personalComm;

import android.view.Gravity;
import android.widget.Toast;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import app.api3.ApiError;

/**
 * NotificationFailureTask reports a failed notification status update.
 * This class is posted by {@link NotificationStatusCallback} on failure.
 */
public final class NotificationFailureTask implements Runnable {
    /**
     * Selects the error text sent to analytics: 0 gives the server-error title and description,
     * and any other value gives the generic pair.
     */
    public final int type;
    public final NotificationStatusCallback callback;

    public NotificationFailureTask(
            final NotificationStatusCallback callback,
            final int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Runs before the switch on type, so the switch is reset for every failure kind, using the
        // state the request was asked to set.
        callback.host.resetSwitch(callback.host.activity.notificationSwitch, callback.enabled);

        switch (type) {
            case 0:
                ApiError apiError = new ApiError();
                final NotificationToggleListener host = callback.host;
                apiError.setError(host.activity.getString(R.string.server_error));
                apiError.setDescription(host.activity.getString(R.string.server_error_description));
                AnalyticsEventRecorder rec = host.activity.getEventRecorder();
                rec.putHeadParam(AnalyticsEvent.PC_NOTIFICATION_STATUS_CHANGE_FAILURE.getValue(), "eventType");
                rec.addErrorParams(apiError);
                rec.recordEvent();
                rec.flushEvents();

                // Only hiding the progress indicator and the toast sit inside the
                // NullPointerException guard; the analytics event above is recorded and flushed
                // before it and is not covered.
                try {
                    host.activity.hideProgress();
                    // Built from the application context rather than the activity, lasts
                    // Toast.LENGTH_LONG and is centered below.
                    Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (NullPointerException ignored) {
                }
                break;
            // Type 1 from onNetworkFailure lands here, as would any other value.
            default:
                ApiError apiError1 = new ApiError();
                final NotificationToggleListener host1 = callback.host;
                apiError1.setError(host1.activity.getString(R.string.error_occurred));
                apiError1.setDescription(host1.activity.getString(R.string.something_went_wrong));
                AnalyticsEventRecorder rec1 = host1.activity.getEventRecorder();
                rec1.putHeadParam(AnalyticsEvent.PC_NOTIFICATION_STATUS_CHANGE_FAILURE.getValue(), "eventType");
                rec1.addErrorParams(apiError1);
                rec1.recordEvent();
                rec1.flushEvents();

                try {
                    host1.activity.hideProgress();
                    Toast toastTime = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
                    toastTime.setGravity(Gravity.CENTER, 0, 0);
                    toastTime.show();
                } catch (NullPointerException ignored) {
                }
                break;
        }

    }
}
