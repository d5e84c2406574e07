package I2;

/** The receiver application a cast device runs (its metadata), compared by id. */
public final class d_2 {
    public final String applicationId;
    public final String name;

    public d_2(String applicationId, String name) {
        this.applicationId = applicationId;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof d_2 && java.util.Objects.equals(applicationId, ((d_2) o).applicationId)
                && java.util.Objects.equals(name, ((d_2) o).name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(applicationId, name);
    }
}
