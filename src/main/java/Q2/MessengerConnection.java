package Q2;

import android.util.SparseArray;

import java.util.ArrayDeque;

/**
 * A connection of the Play services messenger IPC client to its service: its state (0 idle,
 * 1 connecting, 2 connected, 3 unbinding, 4 unbound), the service's messenger, the requests
 * waiting to be sent and those waiting for an answer by id, and the client.
 */
public final class MessengerConnection {
    public int state;
    public B5.ServiceMessenger messenger;
    public final ArrayDeque<MessengerRequest> queuedRequests = new ArrayDeque<>();
    public final SparseArray<MessengerRequest> pendingRequests = new SparseArray<>();
    public final Client client;

    public MessengerConnection(Client client) {
        this.client = client;
    }

    /** The client a connection belongs to: scheduledExecutor is its scheduled executor. */
    public static final class Client {
        public final Object scheduledExecutor;

        public Client(Object scheduledExecutor) {
            this.scheduledExecutor = scheduledExecutor;
        }
    }

    /** Fails every waiting request with the reason and marks the connection unbound. */
    public synchronized void failAll(String reason) {
        MessengerRequestException failure = new MessengerRequestException(reason, null);
        for (MessengerRequest request : queuedRequests) {
            request.fail(failure);
        }
        queuedRequests.clear();
        for (int i = 0; i < pendingRequests.size(); i++) {
            pendingRequests.valueAt(i).fail(failure);
        }
        pendingRequests.clear();
        state = 4;
    }

    /** Unbinds once nothing waits any more. */
    public synchronized void unbindIfIdle() {
        if (state == 2 && queuedRequests.isEmpty() && pendingRequests.size() == 0) {
            state = 3;
        }
    }
}
