package inject;

/** Provides an instance of a component, made or looked up when asked. */
public interface Provider {
    Object get();
}
