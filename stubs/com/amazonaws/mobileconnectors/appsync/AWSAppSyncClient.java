// Stands in for the AWS AppSync client (the SDK is not served for this build and the AppSync
// service can't be reached from here): it makes the calls the app asks for (b and mutate for
// mutations, a.a for queries, c for subscriptions). Queries and mutations go to the GraphQL
// endpoint the app's config names (its aws.appSync.url, which AppSettings stores as
// SHARED_PREFERENCE_APP_SUNC_URL; read at each call), see GraphQLCall. Subscriptions, which need
// the service's real-time socket, fail as "can't be reached": the app copes (its lists are read
// again when a screen opens). A closed client makes no more calls.
package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;

public class AWSAppSyncClient {
    /** The tag the client logs under. */
    public static final String g = "AWSAppSyncClient";

    public final Context context;
    public final AWSConfiguration configuration;
    public final Object credentialsProvider;
    /** The query side of the client. */
    public final Queries a = new Queries();
    private boolean closed;

    public static final class Builder {
        public Context l;
        public AWSConfiguration f;
        public Object b;

        public Builder(int unused) {
        }

        public AWSAppSyncClient a() {
            if (l == null) {
                throw new IllegalArgumentException("A valid Android Context is required.");
            }
            if (f == null) {
                throw new IllegalArgumentException("An AWSConfiguration is required.");
            }
            return new AWSAppSyncClient(l, f, b);
        }
    }

    public final class Queries {
        public GraphQLCall a(Object query) {
            return call(query);
        }
    }

    AWSAppSyncClient(Context context, AWSConfiguration configuration, Object credentialsProvider) {
        this.context = context;
        this.configuration = configuration;
        this.credentialsProvider = credentialsProvider;
    }

    public GraphQLCall b(Object mutation) {
        return call(mutation);
    }

    public GraphQLCall mutate(Object mutation) {
        return call(mutation);
    }

    public AppSyncSubscriptionCall c(Object subscription) {
        AppSyncSubscriptionCall call = new AppSyncSubscriptionCall(subscription);
        if (closed) {
            call.cancel();
        }
        return call;
    }

    private GraphQLCall call(Object operation) {
        GraphQLCall call = new GraphQLCall(this, operation);
        if (closed) {
            call.cancel();
        }
        return call;
    }

    /** The GraphQL endpoint the app's config names, or null when none is stored. */
    String endpoint() {
        String url = context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).getString("SHARED_PREFERENCE_APP_SUNC_URL", null);
        return url == null || url.isEmpty() ? null : url;
    }

    public void shutdown() {
        closed = true;
    }

    public void close() {
        closed = true;
    }
}
