// Part of the stand-in for the AWS AppSync client (the SDK is not served for this build and the
// AppSync service can't be reached): how a call tells its callback that it failed on the network.
package com.amazonaws.mobileconnectors.appsync;

import app.network.NetworkException;
import operation.OperationCallback;

final class AppSyncUnavailable {
    static final String MESSAGE = "The AppSync service can't be reached";

    private AppSyncUnavailable() {
    }

    /** Tells the callback (either kind of call callback) that the call failed on the network. */
    static void failCall(Object callback) {
        if (callback instanceof OperationCallback) {
            ((OperationCallback) callback).onNetworkFailure(new NetworkException(MESSAGE));
        } else if (callback instanceof k1.b_2) {
            ((k1.b_2) callback).b(new q1.d_2(MESSAGE, null));
        } else if (callback != null) {
            throw new IllegalArgumentException("Not a GraphQL call callback: " + callback.getClass().getName());
        }
    }
}
