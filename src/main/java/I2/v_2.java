package I2;

/** The audio format a cast device advertises, compared by its description. */
public final class v_2 {
    public final String format;

    public v_2(String format) {
        this.format = format;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof v_2 && java.util.Objects.equals(format, ((v_2) o).format);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(format);
    }
}
