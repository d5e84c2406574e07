package app.handlers;

/** Takes the messages that arrive on a namespace. */
public interface NamespaceHandler {
    void handleMessage(String message);
}
