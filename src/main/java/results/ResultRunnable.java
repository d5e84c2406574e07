package results;

/** Hands a parsed result on to whoever waits for it. */
public interface ResultRunnable {
    void deliver(Object result);
}
