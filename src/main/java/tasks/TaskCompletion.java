package tasks;

/** The producer side of a task: completes it once with a result. */
public interface TaskCompletion extends app.gms.tasks.TaskCompletion {
}
