package batch;

/** A set of changes handed to an updater; failureHandler runs when applying them throws. */
public final class BatchUpdate {
    public final Object updater;
    public final Runnable failureHandler;

    public BatchUpdate(Object updater, Runnable failureHandler) {
        this.updater = updater;
        this.failureHandler = failureHandler;
    }
}
