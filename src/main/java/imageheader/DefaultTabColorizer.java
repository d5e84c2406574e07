package imageheader;

/** Reads the bytes of an image header in order: single bytes, big-endian 16-bit values, runs. */
public interface DefaultTabColorizer {
    /** The next byte (0-255). */
    short readByte() throws EndOfFileException;

    /** Reads up to byteCount bytes into buffer; returns how many were read. */
    int readFully(int byteCount, byte[] buffer) throws EndOfFileException;

    /** The next two bytes as a big-endian value. */
    int readInt16() throws EndOfFileException;

    /** Skips up to count bytes; returns how many were skipped. */
    long skip(long count);
}
