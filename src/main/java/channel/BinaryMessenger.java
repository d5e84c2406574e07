package channel;

/** The messenger the platform channels of one engine are carried on. */
public interface BinaryMessenger extends messaging.Messenger {
}
