package imageheader;

import java.io.IOException;

/** Thrown when an image header ends before the bytes a read asked for. */
public final class EndOfFileException extends IOException {
    public EndOfFileException() {
        super("Unexpectedly reached end of a file");
    }
}
