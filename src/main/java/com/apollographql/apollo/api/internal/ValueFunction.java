package com.apollographql.apollo.api.internal;

/** A function: map maps one value to another. */
public interface ValueFunction {
    Object map(Object value);
}
