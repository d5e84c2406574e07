// Part of the stand-in for the AWS AppSync client (the SDK is not served for this build and the
// AppSync service can't be reached): a subscription. Started with a (execute), it tells the
// callback that it failed, as a subscription does when the service can't be reached; cancel
// stops it.
package com.amazonaws.mobileconnectors.appsync;

import app.network.BillingException;
import app.network.NetworkException;
import graphql.Response;

public class AppSyncSubscriptionCall {
    public final Object subscription;
    private boolean cancelled;

    /** Told each event (c), a failure (a) and the end of the stream (b). */
    public interface Callback {
        void c(Response response);

        void a(BillingException exception);

        void b();
    }

    AppSyncSubscriptionCall(Object subscription) {
        this.subscription = subscription;
    }

    public void a(Callback callback) {
        if (!cancelled) {
            callback.a(new NetworkException(AppSyncUnavailable.MESSAGE));
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCanceled() {
        return cancelled;
    }
}
