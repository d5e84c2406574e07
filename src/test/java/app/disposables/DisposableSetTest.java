/*
 * Fills a HashSlots with three DisposableHolders and calls DisposableSet.disposeAll on it. Every
 * holder's action runs even though one of them throws. The same exception instance is rethrown
 * afterwards. A holder disposed a second time does not run its action again.
 */
package app.disposables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.util.HashSlots;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Disposing a set of disposables. */
public class DisposableSetTest {

    /**
     * The fields are set by hand: a capacity of 16 gives mask 15 and maxSize 12 (0.75 × 16), which
     * is well above the three entries added.
     */
    private static HashSlots slotsOf(Object... disposables) {
        HashSlots set = new HashSlots();
        int capacity = 16;
        set.mask = capacity - 1;
        set.maxSize = (int) (0.75F * capacity);
        set.values = new Object[capacity];
        for (Object disposable : disposables) {
            set.add(disposable);
        }
        return set;
    }

    @Test
    public void everyHolderIsDisposedOnceAndAFailureIsRethrownAfterwards() {
        final List<String> ran = new ArrayList<>();
        final IllegalStateException failure = new IllegalStateException("boom");
        DisposableHolder first = new DisposableHolder((Runnable) () -> ran.add("first"));
        DisposableHolder failing = new DisposableHolder((Runnable) () -> {
            ran.add("failing");
            throw failure;
        });
        DisposableHolder last = new DisposableHolder((Runnable) () -> ran.add("last"));

        try {
            DisposableSet.disposeAll(slotsOf(first, failing, last));
            fail("the failure is rethrown");
        } catch (IllegalStateException e) {
            assertSame(failure, e);
        }
        // All three actions ran despite the throw in the middle; only the count is checked,
        // because the order of a hashed set is not fixed.
        assertEquals(3, ran.size());
        assertTrue(first.isDisposed() && failing.isDisposed() && last.isDisposed());

        // a holder runs its action only the first time it is disposed
        first.dispose();
        assertEquals(3, ran.size());
    }
}
