package messaging;

/** A message that arrived on the live connection: its type and body. */
public final class IncomingMessage {
    public final String type;
    public final String body;

    public IncomingMessage(String type, String body) {
        this.type = type;
        this.body = body;
    }
}
