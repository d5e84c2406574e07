/*
 * Holds a receiver application's id and name. Equality and hashing both use the two fields, so
 * instances match only when id and name both match, with nulls compared by Objects.equals.
 */
package I2;

/** The receiver application a cast device runs (its metadata), compared by id. */
public final class ApplicationMetadata {
    public final String applicationId;
    public final String name;

    public ApplicationMetadata(String applicationId, String name) {
        this.applicationId = applicationId;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ApplicationMetadata && java.util.Objects.equals(applicationId, ((ApplicationMetadata) o).applicationId)
                && java.util.Objects.equals(name, ((ApplicationMetadata) o).name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(applicationId, name);
    }
}
