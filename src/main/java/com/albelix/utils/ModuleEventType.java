package com.albelix.utils;

/** The screen-view events of the message screen, as it names them. */
public final class ModuleEventType {
    public static final AnalyticsEvent2 MODULE_OPEN = AnalyticsEvent2.MODULE_OPEN;

    private ModuleEventType() {
    }
}
