// Part of the stand-in for the AWS AppSync client (the SDK is not served for this build): how a
// call hands its outcome to either kind of call callback (operation.OperationCallback,
// k1.GraphQLCallback): an answer (its data and errors), an answer that can't be read, or a failure
// on the network.
package com.amazonaws.mobileconnectors.appsync;

import app.network.BillingException;
import app.network.NetworkException;
import java.util.List;
import operation.OperationCallback;

final class AppSyncUnavailable {
    static final String MESSAGE = "The AppSync service can't be reached";

    private AppSyncUnavailable() {
    }

    /** Tells the callback that the call failed on the network. */
    static void failCall(Object callback) {
        if (callback instanceof OperationCallback) {
            ((OperationCallback) callback).onNetworkFailure(new NetworkException(MESSAGE));
        } else if (callback instanceof k1.GraphQLCallback) {
            ((k1.GraphQLCallback) callback).onNetworkFailure(new q1.GraphQLNetworkException(MESSAGE, null));
        } else if (callback != null) {
            throw new IllegalArgumentException("Not a GraphQL call callback: " + callback.getClass().getName());
        }
    }

    /** Tells the callback that the service's answer could not be read. */
    static void failAnswer(Object callback, Exception cause) {
        String message = "The AppSync answer can't be read: " + cause;
        if (callback instanceof OperationCallback) {
            ((OperationCallback) callback).onFailure(new BillingException(message, cause));
        } else if (callback instanceof k1.GraphQLCallback) {
            ((k1.GraphQLCallback) callback).onFailure(new q1.GraphQLException(message, cause));
        }
    }

    /** Hands the answer (the operation's data, or null, and the errors the service listed) on. */
    static void answer(Object callback, Object data, List<String> errors) {
        if (callback instanceof OperationCallback) {
            ((OperationCallback) callback).onResponse(new graphql.Response(data, errors));
        } else if (callback instanceof k1.GraphQLCallback) {
            ((k1.GraphQLCallback) callback).onResponse(new l1.GraphQLResponse(data, errors));
        }
    }
}
