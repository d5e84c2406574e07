package app.playservices;

/**
 * Holds the state the copied library branches of app.callbacks.DispatchRunnable (kinds 8 and 9)
 * work on: the API client and its pending work; the library keeps its own.
 */
public abstract class GoogleApiClientHolder {
    public com.google.android.gms.common.api.GoogleApiClient client;

    public abstract void process();
}
