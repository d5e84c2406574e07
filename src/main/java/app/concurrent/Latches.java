package app.concurrent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Waiting for a remote answer, at most half a minute. */
public final class Latches {
    private Latches() {
    }

    /** Whether the latch opened in time; an interrupted wait counts as not. */
    public static boolean await(CountDownLatch latch) {
        try {
            return latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
