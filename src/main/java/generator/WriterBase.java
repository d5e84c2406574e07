package generator;

import com.fasterxml.jackson.core.io.e;
import com.fasterxml.jackson.core.j_2;

import json.writer.WriteContext;

import util.FontManager;

/**
 * The base of the app's JSON writers: the enabled feature bits, the nesting level being written
 * (a root context, with a duplicate-name check when STRICT_DUPLICATE_DETECTION is on) and the
 * flags derived from the features.
 */
public abstract class WriterBase {
    /** Features whose state is also cached in fields, so changing them needs more than the bit. */
    public static final int DERIVED_FEATURES_MASK = j_2.WRITE_NUMBERS_AS_STRINGS.getMask()
            | j_2.ESCAPE_NON_ASCII.getMask() | j_2.STRICT_DUPLICATE_DETECTION.getMask();

    public int features;
    public boolean numbersAsStrings;
    public WriteContext writeContext;

    public WriterBase(int features, e config) {
        this.features = features;
        this.numbersAsStrings = j_2.WRITE_NUMBERS_AS_STRINGS.enabledIn(features);
        FontManager dups = j_2.STRICT_DUPLICATE_DETECTION.enabledIn(features) ? new FontManager(this) : null;
        this.writeContext = new WriteContext(0, null, dups);
    }

    /** Fails the write with message. */
    public void reportError(String message) {
        throw new IllegalStateException(message);
    }
}
