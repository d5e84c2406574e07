package app.apiclient;

/** Whether a client is connected to its service. */
public final class ConnectionState {
    private volatile boolean connected;

    public boolean isConnected() {
        return connected;
    }

    void set(boolean connected) {
        this.connected = connected;
    }
}
