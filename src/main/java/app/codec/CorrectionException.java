package app.codec;

/** Thrown when error correction cannot restore the codewords. */
public final class CorrectionException extends Exception {
    public CorrectionException(String message) {
        super(message);
    }
}
