package apiclient;

/** The owner of a compound client's connection: told when the connection is suspended. */
public interface ClientConnection {
    void handleSuspension(int cause);
}
