package R;

/** Work that yields a value, run on a background thread; its result is handed to a ValueReceiver. */
public interface BackgroundCall {
    Object call() throws Exception;
}
