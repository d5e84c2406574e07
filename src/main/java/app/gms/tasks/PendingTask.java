package app.gms.tasks;

/** A task's outcome as its completion listeners read it. */
public interface PendingTask {
    boolean isSuccessful();

    Exception getException();

    Object getResult();
}
