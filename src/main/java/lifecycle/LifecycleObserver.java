package lifecycle;

/** Watches a lifecycle; isAttached says whether it is registered with one. */
public interface LifecycleObserver {
    boolean isAttached();
}
