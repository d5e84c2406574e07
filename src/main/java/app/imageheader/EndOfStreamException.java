package app.imageheader;

import java.io.IOException;

/** Thrown by a ByteReader asked for a byte past the end of its data. */
public class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
