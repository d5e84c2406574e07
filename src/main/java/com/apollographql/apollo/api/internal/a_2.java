package com.apollographql.apollo.api.internal;

/** The GraphQL client's logger: an optional log sink (d_2 holding it, or absent). */
public final class a_2 {
    public final d_2 logger;

    public a_2(d_2 logger) {
        this.logger = logger;
    }
}
