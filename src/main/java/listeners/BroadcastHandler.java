package listeners;

/** Handles a broadcast its receiver was registered for. */
public interface BroadcastHandler {
    void handleBroadcast();
}
