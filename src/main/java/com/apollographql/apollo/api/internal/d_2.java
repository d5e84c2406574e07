package com.apollographql.apollo.api.internal;

/** An optional value: g() whether it is there, f() the value (only when it is). */
public final class d_2 {
    private final Object value;

    public d_2(Object value) {
        this.value = value;
    }

    public boolean g() {
        return value != null;
    }

    public Object f() {
        if (value == null) {
            throw new IllegalStateException("Optional.get() cannot be called on an absent value");
        }
        return value;
    }
}
