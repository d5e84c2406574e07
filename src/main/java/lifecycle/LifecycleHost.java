package lifecycle;

/** Something with a lifecycle observer, or none. */
public class LifecycleHost {
    public LifecycleObserver observer;
}
