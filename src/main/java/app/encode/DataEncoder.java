package app.encode;

import java.io.File;

/** Writes data into a file; returns whether the whole of it was written. */
public interface DataEncoder {
    boolean encode(Object data, File file, EncodeOptions options);
}
