package com.apollographql.apollo.api.internal;

/** A function: apply_2 maps one value to another. */
public interface c_2 {
    Object apply_2(Object value);
}
