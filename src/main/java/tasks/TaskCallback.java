package tasks;

/** Takes the value a task or a step hands on. */
public interface TaskCallback {
    void accept(Object value);
}
