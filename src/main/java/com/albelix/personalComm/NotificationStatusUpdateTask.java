/*
 * Runs on the UI thread with the GraphQL response for a notification-status change. Progress is
 * hidden first on both paths. A response with errors resets the switch, records a failure event
 * with server-error text and shows a toast. An error-free one stores the requested status locally
 * and records a success event.
 */
package com.albelix.personalComm;

import android.view.Gravity;
import android.widget.Toast;

import com.amazonaws.amplify.generated.graphql.UpdateConversationNotificationStatusMutation;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.PCConversation;

import app.api3.ApiError;

/**
 * NotificationStatusUpdateTask handles the response of the notification status update.
 * On success the local conversation is updated, otherwise the failure is reported and shown.
 */
public final class NotificationStatusUpdateTask implements Runnable {
    public final NotificationStatusCallback callback;
    public final l1.GraphQLResponse response;

    public NotificationStatusUpdateTask(
            final NotificationStatusCallback callback,
            final l1.GraphQLResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        final boolean enabled = callback.enabled;
        final NotificationToggleListener host = callback.host;

        host.activity.hideProgress();

        // Errors carried in the response body are handled here, because such a request still
        // reaches onResponse rather than onFailure.
        if (response.hasErrors()) {
            host.resetSwitch(host.activity.notificationSwitch, enabled);
            AnalyticsEventRecorder rec = host.activity.getEventRecorder();
            rec.putHeadParam(AnalyticsEvent.PC_NOTIFICATION_STATUS_CHANGE_FAILURE.getValue(), "eventType");
            ApiError apiError = new ApiError();
            apiError.setError(host.activity.getString(R.string.server_error));
            apiError.setDescription(host.activity.getString(R.string.server_error_description));
            rec.addErrorParams(apiError);
            rec.recordEvent();
            rec.flushEvents();
            Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

        } else {
            // The cast expects the payload of the notification-status mutation; a null payload
            // skips both local writes.
            UpdateConversationNotificationStatusMutation.Data data = (UpdateConversationNotificationStatusMutation.Data) response.data;
            if (data != null) {
                // Updates the activity's conversation object, then the stored conversation through
                // PCConversation.update, using the conversation id and the account's user id.
                host.activity.conversation.realmSet$notificationStatus(enabled);
                PCConversation.update(host.activity.conversation.realmGet$conversationId(), callback.conversation.getUserId(), enabled);
            }

            // The success event is recorded even when data was null. Its status detail is
            // "enabled" or "disabled", taken from the requested state.
            String eventValue = enabled ? "enabled" : "disabled";
            AnalyticsEventRecorder rec = host.activity.getEventRecorder();
            rec.putHeadParam(AnalyticsEvent.PC_NOTIFICATION_STATUS_CHANGE_SUCCESS.getValue(), "eventType");
            rec.putDetailParam(eventValue, "status");
            rec.recordEvent();
            rec.flushEvents();

        }

    }
}
