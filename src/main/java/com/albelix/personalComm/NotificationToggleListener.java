/*
 * Reacts to a switch in ConversationInfoActivity. Offline, it records a
 * PC_NOTIFICATION_STATUS_CHANGE_FAILURE event with the activity's tracking params and shows a
 * centred toast. Online, it needs a cached account, an AppSync client from MessagingManager and a
 * conversation id; if any is missing, it returns and the switch keeps its new position. Otherwise
 * it shows progress and enqueues the mutation, handing NotificationStatusCallback this listener,
 * the requested state and the account.
 */
package com.albelix.personalComm;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.amazonaws.amplify.generated.graphql.UpdateConversationNotificationStatusMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.MessagingManager;

import app.account.UserAccount;
import app.api3.ApiError;
import checks.Preconditions;
import app.club.AppSettings;
import graphql.MutationDocument;

/**
 * Handles the conversation's notification switch by sending an
 * UpdateConversationNotificationStatus mutation through AppSync. Nothing is sent while offline.
 * When offline, or when the request fails, the switch is put back to its previous position.
 */
public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ConversationInfoActivity activity;

    public NotificationToggleListener(ConversationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ConversationInfoActivity conversationInfoActivity = this.activity;
        if (!AppUtils.isNetworkConnecting(conversationInfoActivity)) {
            ApiError apiError = new ApiError();
            apiError.setError(conversationInfoActivity.getString(R.string.pc_notification_status_error_title));
            apiError.setDescription(conversationInfoActivity.getString(R.string.pc_notification_status_error));
            AnalyticsEventRecorder analyticsEventRecorder = conversationInfoActivity.getTrackingParams();
            analyticsEventRecorder.putHeadParam(AnalyticsEvent.PC_NOTIFICATION_STATUS_CHANGE_FAILURE.getValue(), "eventType");
            analyticsEventRecorder.addErrorParams(apiError);
            analyticsEventRecorder.recordEvent();
            analyticsEventRecorder.flushEvents();
            // Duration 1 is Toast.LENGTH_LONG and gravity 17 is Gravity.CENTER, the same centred
            // long toast the conversation list uses.
            Toast makeText = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.pc_notification_status_error), 1);
            makeText.setGravity(17, 0, 0);
            makeText.show();
            // Nothing was sent, so the switch is reverted to match the unchanged stored state.
            resetSwitch(compoundButton, isChecked);
            return;
        }
        UserAccount userAccount = AppSettings.getInstance().getCachedSettings();
        if (userAccount == null) {
            return;
        }
        MessagingManager.getInstance();
        AWSAppSyncClient client = MessagingManager.getClient();
        if (client != null) {
            if (conversationInfoActivity.conversation == null || conversationInfoActivity.conversation.realmGet$conversationId() == null) {
                return;
            }
            MutationDocument mutationDocument = UpdateConversationNotificationStatusMutation.DOCUMENT;
            UpdateConversationNotificationStatusMutation.Builder builder = new UpdateConversationNotificationStatusMutation.Builder();
            builder.conversationId = conversationInfoActivity.conversation.realmGet$conversationId();
            builder.userId = userAccount.getUserId();
            // The requested state is the switch's new value, where true means on.
            builder.status = isChecked;
            // A null userId throws here; the conversation id was already checked by the guard
            // above.
            Preconditions.checkNotNull(builder.conversationId, "conversationId == null");
            Preconditions.checkNotNull(builder.userId, "userId == null");
            UpdateConversationNotificationStatusMutation updateConversationNotificationStatusMutation = new UpdateConversationNotificationStatusMutation(builder.conversationId, builder.userId, builder.status);
            // Progress is shown before the request is queued; the mutation's answer goes to
            // NotificationStatusCallback.
            conversationInfoActivity.showProgress();
            client.mutate(updateConversationNotificationStatusMutation).enqueue(new NotificationStatusCallback(this, isChecked, userAccount));
        }
    }

    /** Puts the switch back to where it was before the toggle, without sending a request. */
    public final void resetSwitch(CompoundButton compoundButton, boolean isChecked) {
        // Detaching first keeps setChecked from calling onCheckedChanged again, which would send a
        // request for the reverted value; the listener is reattached for later user taps.
        compoundButton.setOnCheckedChangeListener(null);
        compoundButton.setChecked(!isChecked);
        compoundButton.setOnCheckedChangeListener(this);
    }
}
