package encoding;

/** The name of an encoding an event is sent in, such as "proto" or "json". */
public final class TransportEncoding {
    public final String name;

    public TransportEncoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TransportEncoding && name.equals(((TransportEncoding) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
