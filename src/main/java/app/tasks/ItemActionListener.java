package app.tasks;

/** Told when the lifecycle it listens to starts. */
public interface ItemActionListener {
    void onStart();
}
