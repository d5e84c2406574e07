package I2;

/** The audio format a cast device advertises, compared by its description. */
public final class CastAudioFormat {
    public final String format;

    public CastAudioFormat(String format) {
        this.format = format;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CastAudioFormat && java.util.Objects.equals(format, ((CastAudioFormat) o).format);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(format);
    }
}
