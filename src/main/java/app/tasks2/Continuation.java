package app.tasks2;

/**
 * Work run after a task finishes. It receives the finished task and returns either the value
 * for the dependent task or, in the chaining mode, the next task.
 */
public interface Continuation {
    Object then(Task task) throws Exception;
}
