package app.session;

/** A call made for a cast session manager, which handles its answer. */
public final class Reaction {
    public final Object manager;

    public Reaction(Object manager) {
        this.manager = manager;
    }
}
