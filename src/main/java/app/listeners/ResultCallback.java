package app.listeners;

/** Told of each event a registered listener holder delivers. */
public interface ResultCallback {
    void onResultReceived(Object event);
}
