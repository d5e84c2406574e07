/*
 * Lists analytics event kinds, each with a fixed integer code from 1 to 8; fromInt maps a code
 * back to its constant by scanning every value.
 */
package com.albelix.utils;

public enum AnalyticsEvent2 {
    MODULE_OPEN(1),
    CLUB_SEARCH(2),
    BEACON_ENTER(3),
    BEACON_EXIT(4),
    NEWS_ARTICLE_VIEW(5),
    INFO_ARTICLE_VIEW(6),
    SHARE(7),
    CODE_SCAN(8);

    private final int value;

    AnalyticsEvent2(final int newValue) {
        value = newValue;
    }

    public static AnalyticsEvent2 fromInt(int value) {
        for (AnalyticsEvent2 e : AnalyticsEvent2.values()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        // A code with no match, such as 0 or 9, returns MODULE_OPEN rather than null.
        return MODULE_OPEN;
    }

    public int getValue() {
        return value;
    }
}
