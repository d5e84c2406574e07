package scheduling;

import com.google.firebase.messaging.FirebaseMessaging;

import tasks.TaskSource;

/**
 * Work run on an executor that completes a task source. Kind 21: fetches the push token from
 * Firebase messaging; the source gets the token, or the failure.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object source;

    public TaskRunnable(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public void run() {
        switch (kind) {
            case 21:
            default: {
                TaskSource taskSource = (TaskSource) source;
                try {
                    taskSource.setResult(((FirebaseMessaging) target).blockingGetToken());
                } catch (Exception e) {
                    taskSource.setException(e);
                }
                break;
            }
        }
    }
}
