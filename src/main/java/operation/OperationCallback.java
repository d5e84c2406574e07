/*
 * Receives an operation's outcome: subclasses handle responses and failures, and network failures
 * go to onFailure unless onNetworkFailure is overridden.
 */
package operation;

import app.network.BillingException;
import app.network.NetworkException;

import graphql.Response;

public abstract class OperationCallback {

    public void onNetworkFailure(NetworkException networkException) {
        onFailure(networkException);
    }

    public abstract void onFailure(BillingException exception);

    public abstract void onResponse(Response response);
}
