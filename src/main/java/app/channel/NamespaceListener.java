package app.channel;

import app.messaging.MessageListener;

/**
 * The listener registered for one message namespace; it receives each message sent on it.
 */
public interface NamespaceListener extends MessageListener {
    void deliver(String message);
}
