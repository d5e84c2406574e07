package tasks;

import android.os.Handler;

/** Runs posted actions on the thread of its handler. */
public class MessageQueue {
    public final Handler handler;

    public MessageQueue(Handler handler) {
        this.handler = handler;
    }

    public void post(QueuedAction action) {
        handler.post(action);
    }
}
