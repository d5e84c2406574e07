package app.providers;

/** Supplies an instance each time get() is called. */
public interface InstanceSource {
    Object get();
}
