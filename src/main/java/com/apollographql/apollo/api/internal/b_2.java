package com.apollographql.apollo.api.internal;

/** An action: apply does something with one value. */
public interface b_2 {
    void apply(Object value);
}
