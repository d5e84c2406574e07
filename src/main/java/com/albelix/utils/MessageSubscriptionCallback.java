/*
 * Handles each user message pushed by an AppSync subscription. The message is shown as an in-app
 * message when it has a type, then stored through Realm. Its received and read times are updated
 * and its receipt is tracked. Last, it is published on the manager's newMessageSubject, and the
 * same PCMessage is used in every step.
 */
package com.albelix.utils;

import android.util.Log;

import com.amazonaws.amplify.generated.graphql.OnCreateMessageForUserSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.personalComm.PCMessage;

import io.realm.Realm;

import app.callbacks.CallbackDispatcher;
import graphql.Response;
import app.network.BillingException;

public final class MessageSubscriptionCallback implements AppSyncSubscriptionCall.Callback {

    public final MessagingManager messagingManager;

    public MessageSubscriptionCallback(MessagingManager messagingManager) {
        this.messagingManager = messagingManager;
    }

    @Override
    public final void c(Response response) {

        // Null data or a missing message means nothing is shown, stored or published.
        OnCreateMessageForUserSubscription.OnCreateMessageForUser message = response.data != null ? ((OnCreateMessageForUserSubscription.Data) response.data).a : null;

        if( message != null) {

            String type = message.r;
            PCMessage realmMessage = new PCMessage(message);

            if (type != null && !type.isEmpty()) {
                MessagingManager.showInAppMessage(realmMessage, type);
            }

            // The instance is closed in finally even if the write throws; the null check covers
            // Realm.x() throwing before realm is assigned.
            Realm realm = null;
            try {
                realm = Realm.x();
                realm.w(new CallbackDispatcher(29, realmMessage));
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

            MessagingManager.updateReceivedAndReadTime(realmMessage);
            MessagingManager.trackMessageReceived(realmMessage, true);
            messagingManager.newMessageSubject.c(realmMessage);

        }

    }


    @Override
    public final void a(BillingException e) {

    }

    @Override
    public final void b() {
        Log.d("scribeUserMessage", "onCompleted");
    }
}
