package synchronization;

/** Thrown when a critical section could not get hold of the store. */
public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
