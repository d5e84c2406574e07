package writer;

import java.io.IOException;

/**
 * Writes a value as one bare value into the context (a ValueEncoderContext) it is given.
 */
public interface FallbackEncoder {
    void encode(Object value, Object context) throws IOException;
}
