package com.apollographql.apollo.api.internal;

/** An action: apply does something with one value. */
public interface ValueAction {
    void apply(Object value);
}
