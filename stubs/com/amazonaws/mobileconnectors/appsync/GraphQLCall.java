// Part of the stand-in for the AWS AppSync client (the SDK is not served for this build and the
// AppSync service can't be reached): one query or mutation. Enqueued (f or enqueue), it fails on
// the network at once, as a call does when the service can't be reached; a cancelled call tells
// nobody.
package com.amazonaws.mobileconnectors.appsync;

public class GraphQLCall {
    public final Object operation;
    private boolean cancelled;

    GraphQLCall(Object operation) {
        this.operation = operation;
    }

    /** The same call, answered from the network only. */
    public GraphQLCall g() {
        return this;
    }

    public void f(Object callback) {
        enqueue(callback);
    }

    public void enqueue(Object callback) {
        if (!cancelled) {
            AppSyncUnavailable.failCall(callback);
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
