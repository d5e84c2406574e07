package app.playservices.common;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the state the copied library branch of app.callbacks.DispatchRunnable (kind 7) works on:
 * whether the availability-error notification was cancelled; the library keeps its own.
 */
public final class NotificationFlags {
    public static final AtomicBoolean canceled = new AtomicBoolean();

    private NotificationFlags() {
    }
}
