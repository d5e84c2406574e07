package com.albelix.utils;

import app.api.base.ServerlessRequest;

/**
 * An analytics event under the names the video screens use, handing on to the event recorder:
 * putValue sets a head value, put an API request value, putRequest the request's outcome, build
 * records the event and send flushes it.
 */
public final class AnalyticsLogger {
    public final AnalyticsEventRecorder recorder;

    public AnalyticsLogger(AnalyticsEventRecorder recorder) {
        this.recorder = recorder;
    }

    public void putValue(Object value, String key) {
        recorder.putHeadParam(value, key);
    }

    public void put(Object value, String key) {
        recorder.putApiRequestParam(value, key);
    }

    public void putRequest(ServerlessRequest request, boolean successful) {
        recorder.addResponseParams(request, successful);
    }

    public void build() {
        recorder.recordEvent();
    }

    public void send() {
        recorder.flushEvents();
    }
}
