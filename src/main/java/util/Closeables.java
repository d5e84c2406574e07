/*
 * Closes a resource through one helper and lets any failure escape without a throws clause.
 * closeFinally takes the resource plus any exception already in flight. With one pending, it
 * closes through j_2.t and keeps that exception primary; otherwise it closes the resource directly
 * and lets a close failure propagate as it is.
 */
package util;

import app.unsigned.collections.Throwables;

import io.realm.j_2;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class Closeables {
    // Closes the resource; if an exception is already pending, a failure while closing
    // is attached to it as suppressed.
    public static final void closeFinally(AutoCloseable resource, Throwable thrown) {
        try {
            // A null resource is skipped, even when an exception is pending.
            if (resource != null) {
                if (thrown != null) {
                    try {
                        j_2.t(resource);
                    } catch (Throwable suppressed) {
                        Throwables.addSuppressed(thrown, suppressed);
                    }
                    // Returns without throwing: the pending exception stays the caller's to throw,
                    // now carrying any close failure.
                    return;
                }
                if (resource instanceof AutoCloseable) {
                    resource.close();
                } else if (resource instanceof ExecutorService) {
                    ExecutorService service = (ExecutorService) resource;
                    if (service != ForkJoinPool.commonPool() && !service.isTerminated()) {
                        service.shutdown();
                        boolean terminated = false;
                        boolean interrupted = false;
                        while (!terminated) {
                            try {
                                terminated = service.awaitTermination(1, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    service.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                } else if (resource instanceof TypedArray) {
                    ((TypedArray) resource).recycle();
                } else if (resource instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) resource).release();
                } else if (resource instanceof MediaDrm) {
                    ((MediaDrm) resource).release();
                } else {
                    throw new IllegalArgumentException();
                }
            }
        } catch (Throwable failure) {
            // Every failure, checked or unchecked, leaves unchanged rather than wrapped.
            throw rethrow(failure);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so with T inferred as an unchecked type the compiler
        // accepts throwing a checked exception here. The RuntimeException return type only lets
        // callers write throw rethrow(...), since this method never returns.
        throw (T) thrown;
    }
}
