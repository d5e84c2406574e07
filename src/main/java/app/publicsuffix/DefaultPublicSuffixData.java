/*
 * Reads the bundled public-suffix data lazily: both getters call load first, which fills both
 * fields under the instance lock, so either getter may be called first and from any thread.
 */
package app.publicsuffix;

import app.comments.CommentsPanel;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * The public-suffix list that ships with OkHttp: a gzip file holding the rules, then the
 * exception rules, each as a 4-byte length followed by newline-separated entries. Read once, on
 * first use.
 */
public final class DefaultPublicSuffixData implements PublicSuffixData {
    private static final String PUBLIC_SUFFIX_RESOURCE = "publicsuffixes.gz";

    private CommentsPanel bytes;
    private CommentsPanel exceptionBytes;

    public static String getPublicSuffixResource() {
        return PUBLIC_SUFFIX_RESOURCE;
    }

    @Override
    public CommentsPanel getBytes() {
        load();
        return bytes;
    }

    @Override
    public CommentsPanel getExceptionBytes() {
        load();
        return exceptionBytes;
    }

    private synchronized void load() {
        // bytes is assigned last, so non-null bytes means both fields are filled; a failed read
        // throws and leaves bytes null, so a later call tries again.
        if (bytes != null) {
            return;
        }
        // The name is relative, so the file must sit in the package of OkHttp's
        // PublicSuffixDatabase class.
        InputStream resource = okhttp3.internal.publicsuffix.PublicSuffixDatabase.class.getResourceAsStream(PUBLIC_SUFFIX_RESOURCE);
        if (resource == null) {
            throw new IllegalStateException("Unable to load " + PUBLIC_SUFFIX_RESOURCE + " resource.");
        }
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(resource))) {
            // Each length is a big-endian int (bytes 00 00 01 00 give 256); a short stream makes
            // readFully throw EOFException, reported at 808.
            byte[] rules = new byte[in.readInt()];
            in.readFully(rules);
            byte[] exceptions = new byte[in.readInt()];
            in.readFully(exceptions);
            exceptionBytes = new CommentsPanel(exceptions);
            bytes = new CommentsPanel(rules);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to load " + PUBLIC_SUFFIX_RESOURCE + " resource.", e);
        }
    }
}
