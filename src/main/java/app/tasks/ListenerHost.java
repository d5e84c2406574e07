package app.tasks;

/** A lifecycle that listeners are added to and removed from. */
public interface ListenerHost {
    void addListener(ItemActionListener listener);

    void removeListener(ItemActionListener listener);
}
