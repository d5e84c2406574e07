/*
 * Tests the default onNetworkFailure of OperationCallback through a subclass that records what
 * reaches onFailure and onResponse. Left as is, a NetworkException arrives at onFailure as the
 * same object; when the method is overridden, onFailure is not called.
 */
package operation;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.network.BillingException;
import app.network.NetworkException;
import graphql.Response;

import org.junit.Test;

/**
 * A GraphQL operation's callback: a network failure is reported as a failure unless the callback
 * handles network failures itself.
 */
public class OperationCallbackTest {

    /**
     * Keeps the last failure and response so the tests can check which callback ran.
     */
    static class Recording extends OperationCallback {
        BillingException failure;
        Response response;

        @Override
        public void onFailure(BillingException exception) {
            failure = exception;
        }

        @Override
        public void onResponse(Response response) {
            this.response = response;
        }
    }

    @Test
    public void aNetworkFailureIsReportedAsAFailure() {
        Recording callback = new Recording();
        NetworkException offline = new NetworkException("offline");

        callback.onNetworkFailure(offline);

        // The same instance, not a wrapper: onNetworkFailure hands the exception on unchanged.
        assertSame(offline, callback.failure);
        assertNull(callback.response);
    }

    @Test
    public void aCallbackThatHandlesNetworkFailuresKeepsThemFromOnFailure() {
        // A one-element array lets the anonymous class write a result the test can read, since
        // captured locals must be effectively final.
        NetworkException[] handled = new NetworkException[1];
        Recording callback = new Recording() {
            @Override
            public void onNetworkFailure(NetworkException networkException) {
                handled[0] = networkException;
            }
        };
        NetworkException timeout = new NetworkException("timeout");

        callback.onNetworkFailure(timeout);

        assertSame(timeout, handled[0]);
        // The override replaces the default entirely, so nothing reaches onFailure.
        assertNull(callback.failure);
    }
}
