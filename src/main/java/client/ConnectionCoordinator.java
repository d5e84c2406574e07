package client;

import android.os.Bundle;

import java.util.concurrent.locks.ReentrantLock;

import common.ConnectionStatus;

/**
 * Joins the connections of two clients (primary and secondary) into one: the owner hears it is
 * connected once both have connected, and of the failure as soon as either outcome is a failure.
 * lock guards the state; relay is told of the joined events.
 */
public class ConnectionCoordinator {
    public final Object lock = new ReentrantLock();
    public final Object relay;
    public Object connectionHint;
    public Object primaryResult;
    public ConnectionStatus secondaryResult;
    public boolean suspendPending;

    public ConnectionCoordinator(ConnectionRelay relay) {
        this.relay = relay;
    }

    /** Tells the relay the joined outcome once both sides have one. Called with the lock held. */
    public static void updateState(ConnectionCoordinator coordinator) {
        ConnectionStatus primary = (ConnectionStatus) coordinator.primaryResult;
        ConnectionStatus secondary = coordinator.secondaryResult;
        if (primary == null || secondary == null) {
            return;
        }
        ConnectionRelay relay = (ConnectionRelay) coordinator.relay;
        if (primary.isSuccess() && secondary.isSuccess()) {
            relay.relayConnected((Bundle) coordinator.connectionHint);
        } else {
            relay.relayFailed(primary.isSuccess() ? secondary : primary);
        }
    }

    /** Tells the relay of the suspension and forgets both outcomes. Called with the lock held. */
    public static void handleSuspension(ConnectionCoordinator coordinator, int cause) {
        ((ConnectionRelay) coordinator.relay).relaySuspended(cause);
        coordinator.primaryResult = null;
        coordinator.secondaryResult = null;
    }
}
