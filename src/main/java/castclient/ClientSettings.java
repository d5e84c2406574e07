package castclient;

import android.content.Context;

import support.TaskApiCallBuilder;
import tasks.TaskResult;

/**
 * The cast API's client: runs remote calls against the cast service. Play services can't be
 * reached here, so every call's task fails as an unavailable API's does.
 */
public class ClientSettings {
    public final Context context;

    public ClientSettings(Context context) {
        this.context = context;
    }

    /** Runs call (method 0 reads, 1 writes) and returns its task. */
    public TaskResult execute(int method, TaskApiCallBuilder.Call call) {
        TaskResult result = new TaskResult();
        result.task.trySetException(new IllegalStateException("API: cast is not available on this device. Connection failed with: 17"));
        return result;
    }
}
