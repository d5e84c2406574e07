package app.features;

/** A feature an API call needs from the services, by name and version. */
public class ApiFeature {
    public final String name;
    public final long version;

    public ApiFeature(long version, String name) {
        this.name = name;
        this.version = version;
    }

    public long getVersion() {
        return version;
    }
}
