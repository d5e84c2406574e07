package Q2;

/** Once a connection is connected (kind 0), moves its queued requests to those waiting for an answer by id. */
public final class QueuedRequestSender implements Runnable {
    public final MessengerConnection connection;
    public final int kind;

    public QueuedRequestSender(MessengerConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (connection) {
            while (connection.state == 2 && !connection.queuedRequests.isEmpty()) {
                MessengerRequest request = connection.queuedRequests.poll();
                connection.pendingRequests.put(request.id, request);
            }
        }
    }
}
