package registration;

/**
 * A pair of steps: how to register a listener (first) and how to take it off again (second); the
 * unregister step itself pairs its owner with the listener's key.
 */
public final class Registration {
    public final Object first;
    public final Object second;

    public Registration(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
