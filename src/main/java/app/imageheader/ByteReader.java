package app.imageheader;

/** Reads an image header byte by byte, big-endian. */
public interface ByteReader {
    int readUInt16() throws EndOfStreamException;

    short readUInt8() throws EndOfStreamException;

    long skip(long count);

    int read(int length, byte[] bytes);
}
