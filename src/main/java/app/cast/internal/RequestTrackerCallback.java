package app.cast.internal;

/** Told how a tracked media request ended: replaced by a newer one, or completed with a status. */
public interface RequestTrackerCallback {
    void onRequestReplaced(String key, long requestId, long startTime, long endTime);

    void onRequestCompleted(String key, long requestId, int statusCode, Object data, long startTime, long endTime);
}
