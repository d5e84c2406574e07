package device;

/** Where a cast device plays sound (its audio route); two routes are the same when their names match. */
public final class AudioRoute {
    public final String name;

    public AudioRoute(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioRoute && java.util.Objects.equals(name, ((AudioRoute) o).name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(name);
    }
}
