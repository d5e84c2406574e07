package features;

/** A named, versioned capability a service must offer before a listener is registered with it. */
public final class Capability {
    public final String name;
    public final long version;

    public Capability(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
