package R;

/** Work that yields a value, run on a background thread; its result is handed to an f_2. */
public interface BackgroundCall {
    Object call() throws Exception;
}
