package glideutil;

import java.io.FilterInputStream;
import java.io.InputStream;

/** The stream an image is read from, as it comes from its source. */
public class SourceStream extends FilterInputStream {
    public SourceStream(InputStream in) {
        super(in);
    }
}
