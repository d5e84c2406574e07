package app.registry;

/** A registered decoder: the data class it takes and the resource class it makes. */
public final class RegistryEntry {
    public final Class dataClass;
    public final Class resourceClass;
    public final Object decoder;

    public RegistryEntry(Class dataClass, Class resourceClass, Object decoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.decoder = decoder;
    }
}
