package concurrent;

import futures.ResolvableFuture;

/** The future of a task handed to an executor: completed by the task's runner. */
public final class ExecutorFuture extends ResolvableFuture {
}
