/*
 * A single shared Closeable whose close does nothing, for callers that must supply one.
 */
package noop;

import java.io.Closeable;

public final class NoopCloseable implements Closeable {
    public static final NoopCloseable INSTANCE = new NoopCloseable();

    @Override
    public void close() {
        // Nothing to release.
    }
}
