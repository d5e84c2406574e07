package app.messaging;

/**
 * A listener kept in a MessageHub under the namespace it listens on.
 */
public interface MessageListener {
}
