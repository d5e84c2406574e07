package reactions;

/** Ties a launch listener to the helper that reports launches to the embedded engine. */
public final class Reaction {
    public final Object host;

    public Reaction(Object host) {
        this.host = host;
    }
}
