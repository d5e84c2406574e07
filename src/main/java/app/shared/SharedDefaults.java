package app.shared;

/** The shared default instance a dispatcher of tag 3 works on. */
public final class SharedDefaults {
    public static final SharedDefaults DEFAULT = new SharedDefaults();

    private SharedDefaults() {}
}
