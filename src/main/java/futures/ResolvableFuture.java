/*
 * Holds one outcome in the volatile value field, which moves once from null to a result,
 * NULL_VALUE or a Failure by compare-and-set. Only the call that wins that step wakes the waiters
 * through complete. Readers block in get on the future's own monitor until value is non-null, and
 * unwrap then turns the stored form back into a returned value or a thrown exception.
 */
package futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A future completed from outside: its value is set once (compare-and-set from null), a null
 * result being stored as NULL_VALUE and a failure as a Failure; complete() wakes the waiters.
 */
public abstract class ResolvableFuture implements Future<Object> {
    /**
     * Stored in place of a null result, because a null in value means not yet done.
     */
    public static final Object NULL_VALUE = new Object();
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

    public volatile Object value;

    /** The failure a future completed with. */
    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    /** Sets a future's value atomically. */
    public static final class AtomicHelper {
        /**
         * The updater is bound to the volatile field named "value"; renaming that field makes this
         * lookup fail when the class loads.
         */
        private static final AtomicReferenceFieldUpdater<ResolvableFuture, Object> VALUE =
                AtomicReferenceFieldUpdater.newUpdater(ResolvableFuture.class, Object.class, "value");

        public boolean casValue(ResolvableFuture future, Object expect, Object update) {
            return VALUE.compareAndSet(future, expect, update);
        }
    }

    /** Wakes every thread waiting for the future. */
    public static void complete(ResolvableFuture future) {
        // Waiters sleep on this same monitor in get, so notifyAll has to run while holding it.
        synchronized (future) {
            future.notifyAll();
        }
    }

    /** Completes the future with a failure, unless it is already complete. */
    public static boolean setException(ResolvableFuture future, Throwable exception) {
        if (ATOMIC_HELPER.casValue(future, null, new Failure(exception))) {
            complete(future);
            return true;
        }
        return false;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Wins only if nothing was set before; after a result or failure it returns false and
        // changes nothing.
        if (ATOMIC_HELPER.casValue(this, null, new Failure(new CancellationException("Future.cancel() was called.")))) {
            complete(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean isCancelled() {
        Object current = value;
        return current instanceof Failure && ((Failure) current).exception instanceof CancellationException;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            // wait can return without a notify (a spurious wakeup), so the null check is repeated
            // each time.
            while (value == null) {
                wait();
            }
        }
        return unwrap(value);
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once: with a 2 s timeout and a wakeup after 1.5 s, the next wait
        // gets only 0.5 s, and at or past the deadline a TimeoutException is thrown.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (value == null) {
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, remaining);
            }
        }
        return unwrap(value);
    }

    private static Object unwrap(Object current) throws ExecutionException {
        if (current instanceof Failure) {
            Throwable exception = ((Failure) current).exception;
            // A cancellation is rethrown as it is; every other failure is wrapped in
            // ExecutionException.
            if (exception instanceof CancellationException) {
                throw (CancellationException) exception;
            }
            throw new ExecutionException(exception);
        }
        return current == NULL_VALUE ? null : current;
    }
}
