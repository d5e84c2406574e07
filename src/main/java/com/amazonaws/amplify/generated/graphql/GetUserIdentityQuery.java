package com.amazonaws.amplify.generated.graphql;

import java.util.List;

/**
 * Reads one user identity by id. Its data is the identity (a), whose installations (k) each
 * have b appInstallationId, c endpointArn, d deviceName.
 */
public final class GetUserIdentityQuery {
    public final String id;

    public GetUserIdentityQuery(String id) {
        this.id = id;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String id;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public GetUserIdentityQuery build() {
            return new GetUserIdentityQuery(id);
        }
    }

    public static final class Data {
        public final GetUserIdentity a;

        public Data(GetUserIdentity getUserIdentity) {
            this.a = getUserIdentity;
        }
    }

    public static final class GetUserIdentity {
        public List<AppInstallation> k;
    }

    public static final class AppInstallation {
        public String b;
        public String c;
        public String d;
    }
}
