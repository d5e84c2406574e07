package messaging;

/** Told of each message that arrives on the live connection. */
public interface MessageListener {
    void onMessage(IncomingMessage message);
}
