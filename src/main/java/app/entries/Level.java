package app.entries;

/** The level part of a {@link app.locationmodel.LocationKey}; its value is what the key prints. */
public final class Level {
    public final String value;

    public Level(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Level && java.util.Objects.equals(value, ((Level) o).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }
}
