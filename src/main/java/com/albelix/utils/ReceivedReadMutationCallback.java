/*
 * GraphQL callback for the received-and-read-time mutation on one PCMessage: on an error-free
 * response whose data.a.g is set, it calls PCMessage.update with FALSE; a failure is only logged.
 */
package com.albelix.utils;

import android.util.Log;

import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.albelix.personalComm.PCMessage;

public final class ReceivedReadMutationCallback extends k1.GraphQLCallback {
    public final PCMessage message;

    public ReceivedReadMutationCallback(PCMessage message2) {
        this.message = message2;
    }

    @Override
    public final void onResponse(l1.GraphQLResponse o1) {
        // Responses with errors are dropped without logging.
        if (!o1.hasErrors()) {
            UpdateReceivedAndReadTimeInMessageMutation.Data data = (UpdateReceivedAndReadTimeInMessageMutation.Data) o1.data;
            if (data != null && data.a.g != null) {
                PCMessage.update(this.message, Boolean.FALSE);
            }
        }
    }

    @Override
    public final void onFailure(q1.GraphQLException exception) {
        Log.e("ReceivedMutation", "Error response for update" + exception);
    }
}
