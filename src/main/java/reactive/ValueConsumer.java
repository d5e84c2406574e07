package reactive;

/** A remote call: given the connected client and the completion to settle with its answer. */
public interface ValueConsumer {
    void accept(Object client, Object completion);
}
