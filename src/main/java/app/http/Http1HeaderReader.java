/*
 * Reads HTTP/1 header lines from a buffered source until a blank line, adding each one leniently
 * to a Headers builder. All lines draw on one byte budget, so a header block longer than the
 * budget fails instead of growing without limit.
 */
package app.http;

import java.io.IOException;

import okhttp3.Headers;
import okio.BufferedSource;

public final class Http1HeaderReader {
    public static final Companion Companion = new Companion();
    // byte budget shared by all header lines (256 KiB)
    public long bytesRemaining;
    private final BufferedSource source;

    public Http1HeaderReader(BufferedSource source) {
        this.source = source;
        this.bytesRemaining = 262144L;
    }

    public final BufferedSource getSource() {
        return this.source;
    }

    public final Headers readHeaders() throws IOException {
        Headers.Builder builder = new Headers.Builder();
        while (true) {
            String readLine = readLine();
            // A blank line ends the header block.
            if (readLine.length() == 0) {
                return builder.build();
            }
            builder.addLenient$okhttp(readLine);
        }
    }

    public final String readLine() throws IOException {
        // Okio's strict line read throws EOFException if no newline is found within the remaining
        // budget.
        String readUtf8LineStrict = this.source.readUtf8LineStrict(this.bytesRemaining);
        // Only the characters of the line are subtracted; the line terminator is not counted
        // against the budget.
        this.bytesRemaining -= readUtf8LineStrict.length();
        return readUtf8LineStrict;
    }
}
