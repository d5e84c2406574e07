package tasks;

/** A task's result side that listeners subscribe to (its answer lands in task). */
public class TaskResult extends app.tasks2.PendingTask {
}
