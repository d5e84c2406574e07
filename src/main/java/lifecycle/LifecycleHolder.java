package lifecycle;

/** Holds the current lifecycle; setting another releases the one held. */
public interface LifecycleHolder {
    ManagedLifecycle getCurrent();

    void setCurrent(ManagedLifecycle lifecycle);

    void onCleared();
}
