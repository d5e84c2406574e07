package failures;

import java.util.List;

/** An image load that failed; the cause is the first cause the image loader gave. */
public class LoadException extends Exception {

    public LoadException(String message, List<Throwable> causes) {
        super(message, causes == null || causes.isEmpty() ? null : causes.get(0));
    }
}
