package com.albelix.utils;

/**
 * How a screen or event came about, sent to analytics as "sourceTypeId". The values match the
 * source types of SourceInfo: 3 for a push message, 4 for ordinary navigation.
 */
public enum EventSourceType {
    MIGRATION(1),
    PUSH_MESSAGE(3),
    NATURAL(4);

    /** The intent extra an EventSourceType travels under. */
    public static final String PARCEL_KEY = "EventSourceType_PARCEL_KEY";

    private final int value;

    EventSourceType(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
