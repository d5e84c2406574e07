package app.playservices;

import app.events.ErrorEvent;

/**
 * Holds the state the copied library branch of app.callbacks.DispatchRunnable (kind 10) works on:
 * the listener told of a sign-out; the library keeps its own.
 */
public class SignOutPublisher {
    public interface ResultListener {
        void onResult(ErrorEvent event);
    }

    public ResultListener resultListener;
}
