package app.cast.listeners;

/** Told when a media request has finished, with its status code and timing. */
public interface ProgressListener {
    void onRequestFinished(String key, long requestId, int statusCode, long startTime, long endTime);
}
