package R;

/** Receives the value of work run elsewhere, posted back to the waiting thread. */
public interface ValueReceiver {
    void accept(Object value);
}
