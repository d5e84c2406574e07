package transportencoding;

/** The wire encoding of telemetry events, by name (e.g. "proto"). */
public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }
}
