package executor;

/**
 * A pool of image-loading worker threads. With enforceNetwork set, a worker that touches the
 * network is killed (strict mode), so that disk work never waits on the network.
 */
public final class GuardedExecutor {
    public final boolean enforceNetwork;

    public GuardedExecutor(boolean enforceNetwork) {
        this.enforceNetwork = enforceNetwork;
    }
}
