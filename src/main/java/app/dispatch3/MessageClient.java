package app.dispatch3;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends requests to the device's push service, one client per process. No push service runs
 * here: a request is recorded as sent and its task completes at once with no answer.
 */
public final class MessageClient {
    private static MessageClient instance;

    public int requestCounter;
    public final List<MessageRequest> sent = new ArrayList<>();

    private MessageClient() {
    }

    public static synchronized MessageClient getInstance(Context context) {
        if (instance == null) {
            instance = new MessageClient();
        }
        return instance;
    }

    public synchronized Task enqueue(MessageRequest request) {
        sent.add(request);
        return Tasks.forResult(null);
    }
}
