package text;

/** A string buffer borrowed from the StringPool; buffer is cleared once handed back. */
public final class PooledBuffer {
    public StringBuilder buffer;

    public PooledBuffer(StringBuilder buffer) {
        this.buffer = buffer;
    }
}
