package collections;

/** The value a screen callback gives back once it has handled what it was told: nothing more. */
public final class StreamStatus {
    public static final StreamStatus INSTANCE = new StreamStatus();

    private StreamStatus() {
    }
}
