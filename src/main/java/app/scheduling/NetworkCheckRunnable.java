/*
 * Makes one delivery attempt for a transport context on behalf of a NetworkBackend. Under the
 * backend's guard it first runs an IndexedCallback over the event store. It then sends at once
 * when a network is connected, or hands the attempt to a RetryRunnable otherwise; onDone runs last
 * in every case.
 */
package app.scheduling;

import persistence.EventStore;
import persistence.LocalEventStore;

import synchronization.SynchronizationException;
import synchronization.SynchronizationGuard;

import transport.TransportContext;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class NetworkCheckRunnable implements Runnable {
    public final NetworkBackend backend;
    public final TransportContext callback;
    public final int attempt;
    public final Runnable onDone;

    public NetworkCheckRunnable(NetworkBackend backend, TransportContext callback, int attempt, Runnable onDone) {
        this.backend = backend;
        this.callback = callback;
        this.attempt = attempt;
        this.onDone = onDone;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TransportContext callback = this.callback;
        int attempt = this.attempt;
        Runnable onDone = this.onDone;
        NetworkBackend backend = this.backend;
        SynchronizationGuard guard = backend.guard;
        try {
            EventStore store = backend.eventStore;
            // Fails with NullPointerException before any critical section runs if the backend has
            // no event store.
            Objects.requireNonNull(store);
            IndexedCallback action = new IndexedCallback(1, store);
            ((LocalEventStore) guard).runCriticalSection(action);
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) backend.context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            // A null active network, as well as a disconnected one, takes the retry path.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                backend.send(callback, attempt);
                return;
            }
            // No connection: hand the attempt over to be retried later.
            ((LocalEventStore) guard).runCriticalSection(new RetryRunnable(backend, callback, attempt));
        } catch (SynchronizationException e) {
            // A SynchronizationException from the guarded steps reschedules the send with the
            // attempt number raised by one, so attempt 2 becomes 3.
            RetryScheduler scheduler = backend.scheduler;
            scheduler.schedule(callback, attempt + 1, false);
        } finally {
            // Runs on the send, retry and exception paths alike, so the caller is notified exactly
            // once.
            onDone.run();
        }
    }
}
