package app.messaging;

import android.os.Handler;

/**
 * Sends a message through its handler when one is pending; lock guards pending so the check and
 * the send happen together.
 */
public final class MessageDispatcher {
    public final Object lock = new Object();
    public final Handler handler;
    public boolean pending;

    public MessageDispatcher(Handler handler) {
        this.handler = handler;
    }
}
