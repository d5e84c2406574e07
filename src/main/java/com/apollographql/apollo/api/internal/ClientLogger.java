package com.apollographql.apollo.api.internal;

/** The GraphQL client's logger: an optional log sink (an OptionalValue holding it, or absent). */
public final class ClientLogger {
    public final OptionalValue logger;

    public ClientLogger(OptionalValue logger) {
        this.logger = logger;
    }
}
