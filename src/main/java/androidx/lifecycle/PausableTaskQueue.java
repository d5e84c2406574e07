package androidx.lifecycle;

import java.util.ArrayDeque;

/**
 * The queue of work a lifecycle-bound dispatcher holds while its lifecycle is paused: enqueue() queues
 * a task and runs the queue unless it is paused.
 */
public final class PausableTaskQueue {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public boolean paused = true;
    private boolean draining;

    public void enqueue(Runnable runnable) {
        queue.offer(runnable);
        drain();
    }

    public void drain() {
        if (draining) {
            return;
        }
        draining = true;
        try {
            while (!paused && !queue.isEmpty()) {
                queue.poll().run();
            }
        } finally {
            draining = false;
        }
    }
}
