package mqtt;

/** One client connection the messaging service keeps: its handle, its client and its state. */
public final class ClientConnection {
    public final String clientHandle;
    public final Object client;
    public boolean disconnected = true;

    public ClientConnection(String clientHandle, Object client) {
        this.clientHandle = clientHandle;
        this.client = client;
    }
}
