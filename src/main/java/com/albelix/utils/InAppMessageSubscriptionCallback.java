/*
 * Receives in-app messages pushed by an AppSync subscription and shows each one that names a type;
 * the error and completion callbacks do nothing.
 */
package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.OnCreateInappMessageForUserSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.personalComm.PCMessage;

import graphql.Response;
import app.network.BillingException;

public final class InAppMessageSubscriptionCallback implements AppSyncSubscriptionCall.Callback {

    @Override
    public final void c(Response response) {


        // A reply without data, or data without a message, gives null, and the event is ignored.
        OnCreateInappMessageForUserSubscription.OnCreateInappMessageForUser inAppMessage = response.data != null ? ((OnCreateInappMessageForUserSubscription.Data) response.data).a : null;


        if( inAppMessage != null) {

            String type = inAppMessage.k;
            PCMessage message = new PCMessage(inAppMessage);

            // A message with a null or empty type is built but never shown.
            if (type != null && !type.isEmpty()) {
                MessagingManager.showInAppMessage(message, type);
            }

        }

    }

    @Override
    public final void a(BillingException e) {

    }

    @Override
    public final void b() {

    }
}
