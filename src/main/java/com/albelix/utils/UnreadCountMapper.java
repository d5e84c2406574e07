package com.albelix.utils;

import io.reactivex.functions.Function;

/**
 * Maps what the messaging subject emits for the screens that show the unread count. Kind 6 reads
 * the emitted value as the number of unread messages.
 */
public final class UnreadCountMapper implements Function<Object, Integer> {

    public final int kind;

    public UnreadCountMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Integer apply(Object value) {
        return (Integer) value;
    }
}
