package apiclient;

import java.util.concurrent.locks.ReentrantLock;

import app.events.ErrorEvent;

/**
 * The primary side of a compound client's connection: result is its outcome (ErrorEvent.NONE when
 * connected), client the owner told of it. lock guards the state; suspensionPending marks a
 * suspension already passed on to the client.
 */
public class ConnectionCoordinator {
    public final Object lock = new ReentrantLock();
    public final Object client;
    public ErrorEvent result;
    public boolean suspensionPending;
    public ErrorEvent reported;

    public ConnectionCoordinator(ClientConnection client) {
        this.client = client;
    }

    /** Notes the outcome once there is one. Called with the lock held. */
    public static void evaluateResult(ConnectionCoordinator coordinator) {
        if (coordinator.result != null) {
            coordinator.reported = coordinator.result;
        }
    }

    /** Passes the suspension on to the client and forgets the outcome. Called with the lock held. */
    public static void dispatchSuspension(ConnectionCoordinator coordinator, int cause) {
        coordinator.result = null;
        ((ClientConnection) coordinator.client).handleSuspension(cause);
    }
}
