package com.apollographql.apollo.api.internal;

/** A function: apply_2 maps one value to another. */
public interface ValueFunction {
    Object map(Object value);
}
