package com.albelix.utils;

/** The screen-view events of the event type screens, as the screens name them. */
public final class AnalyticsScreen {
    public static final AnalyticsEvent2 MODULE_OPEN = AnalyticsEvent2.MODULE_OPEN;
    public static final AnalyticsEvent2 NEWS_ARTICLE_VIEW = AnalyticsEvent2.NEWS_ARTICLE_VIEW;

    private AnalyticsScreen() {
    }
}
