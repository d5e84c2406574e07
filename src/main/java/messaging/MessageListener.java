package messaging;

import java.util.List;

/** Told of each message that arrives on the live connection, and when the list of received items changes. */
public interface MessageListener {
    void onMessage(IncomingMessage message);

    default void onItemsChanged(List items) {
    }
}
