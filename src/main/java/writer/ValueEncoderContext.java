package writer;

import java.io.IOException;

/**
 * Takes one bare value; each call returns the context.
 */
public interface ValueEncoderContext {
    ValueEncoderContext stringValue(String value) throws IOException;

    ValueEncoderContext booleanValue(boolean value) throws IOException;
}
