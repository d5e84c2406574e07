package lifecycle;

/** A lifecycle that is released when it is replaced. */
public interface ManagedLifecycle {
    void release();
}
