package device;

/** The output port of a cast device's sound; two ports are the same when their ids match. */
public final class AudioPort {
    public final String id;

    public AudioPort(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioPort && java.util.Objects.equals(id, ((AudioPort) o).id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(id);
    }
}
